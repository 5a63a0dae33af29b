/*
 * Holds what every element shares: an immutable Bounds that is replaced on each setBounds, a
 * style, a right-to-left flag and a background Drawable. Subclasses set the renderer field and
 * route measuring and painting through it. Bounds start at zero, so widths and heights read 0
 * until a layout sets them.
 */
package unnamed;

/**
 * Base of the elements: bounds, style, reading direction and background. The preferred size and
 * the painting come from the element's renderer.
 */
public abstract class Board {
    /**
     * Left null by this constructor; ChoiceElement and ContainerElement assign it in their own
     * constructors.
     */
    protected ItemRenderer renderer;
    private Sprite style;
    private Bounds bounds = new Bounds(0, 0, 0, 0);
    private boolean rightToLeft;
    private Drawable background;

    protected Board(final Sprite style) {
        this.style = style;
        // The style is stored first, so the default TileRenderer is built over a board whose style
        // is already set.
        this.background = new TileRenderer(this);
    }

    public abstract Dimension getPreferredSize();

    public abstract void paint(Canvas2 canvas);

    public int getPreferredWidth() {
        return this.getPreferredSize().getWidth();
    }

    public int getPreferredHeight() {
        return this.getPreferredSize().getHeight();
    }

    public Sprite getStyle() {
        return this.style;
    }

    public void setStyle(final Sprite style) {
        this.style = style;
    }

    public Bounds getBounds() {
        return this.bounds;
    }

    /**
     * A new Bounds replaces the old one, so a Bounds got earlier keeps the old values.
     */
    public void setBounds(final int x, final int y, final int width, final int height) {
        this.bounds = new Bounds(x, y, width, height);
    }

    public int getX() {
        return this.bounds.getX();
    }

    public int getY() {
        return this.bounds.getY();
    }

    public int getWidth() {
        return this.bounds.getSize().getWidth();
    }

    public int getHeight() {
        return this.bounds.getSize().getHeight();
    }

    public boolean isRightToLeft() {
        return this.rightToLeft;
    }

    public void setRightToLeft(final boolean rightToLeft) {
        this.rightToLeft = rightToLeft;
    }

    public Drawable getBackground() {
        return this.background;
    }

    public void setBackground(final Drawable background) {
        this.background = background;
    }
}
