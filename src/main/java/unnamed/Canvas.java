package unnamed;

/** A layer of the screen that shows one tile's picture. */
public class Canvas {
    public static final int SHOWN = 0;
    public static final int RENDERING = 1;
    private Tile tile;
    private int state = SHOWN;

    public Tile getTile() {
        return this.tile;
    }

    public void setTile(final Tile tile) {
        this.tile = tile;
    }

    public int getState() {
        return this.state;
    }

    public void setState(final int state) {
        this.state = state;
    }

    // a picture being rendered is not drawn
    public void draw(final Canvas2 canvas) {
        if (this.tile != null && this.state == SHOWN && !this.tile.isLocked()) {
            this.tile.getPicture().paint(canvas);
        }
    }
}
