/*
 * Pairs a station's name and code with the ChoiceElement its details are written into, plus a
 * locked flag that callers set and clear.
 */
package unnamed;

/** The picture of one station's details; locked while it is rendered. */
public class Tile {
    private final String name;
    private final String code;
    private final ChoiceElement picture;
    /**
     * This class never changes the flag itself.
     */
    private boolean locked;

    public Tile(final String name, final String code, final ChoiceElement picture) {
        this.name = name;
        this.code = code;
        this.picture = picture;
    }

    public String getName() {
        return this.name;
    }

    public String getCode() {
        return this.code;
    }

    public ChoiceElement getPicture() {
        return this.picture;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setLocked(final boolean locked) {
        this.locked = locked;
    }
}
