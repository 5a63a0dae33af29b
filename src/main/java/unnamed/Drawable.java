/*
 * Paints into a given rectangle of the canvas; each Board's background is one of these.
 */
package unnamed;

public interface Drawable {
    void render(Canvas2 canvas, Bounds rect);
}
