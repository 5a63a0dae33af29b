/*
 * An immutable rectangle: a top-left point and a Dimension size.
 */
package unnamed;

public class Bounds {
    private final int x;
    private final int y;
    private final Dimension size;

    public Bounds(final int x, final int y, final int width, final int height) {
        this.x = x;
        this.y = y;
        this.size = new Dimension(width, height);
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public Dimension getSize() {
        return this.size;
    }

    public static boolean intersects(final int x, final int y, final int width, final int height, final int x2, final int y2, final int width2, final int height2) {
        // Edges only touching do not count: x=0, width=10 against x2=10 gives 10 < 10, which is
        // false.
        return x < x2 + width2 && x2 < x + width && y < y2 + height2 && y2 < y + height;
    }
}
