package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * The style of an element: font, colours, padding and margin per side (0 top, 1 left, 2 bottom,
 * 3 right) and the background that TileRenderer paints. Background kinds: 0 colour fill, 1 icon
 * scaled to the bounds, 2 icon tiled, 3 tiled down, 4 tiled across, 5 icon placed by align, 6 to 8
 * a region of the image.
 */
public class Sprite {
    private final Font font;
    private final int textColor;
    private final int highlightColor;
    private final int[] padding = new int[4];
    private final int[] margin = new int[4];
    private int kind;
    private int color;
    private byte alpha;
    private Icon icon;
    int align;
    Image image;
    Bounds region;
    int anchorX;
    int anchorY;
    int flags;

    public Sprite(final Font font, final int textColor, final int highlightColor) {
        this.font = font;
        this.textColor = textColor;
        this.highlightColor = highlightColor;
    }

    public Font getFont() {
        return this.font;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getHighlightColor() {
        return this.highlightColor;
    }

    public void setPadding(final int top, final int left, final int bottom, final int right) {
        this.padding[0] = top;
        this.padding[1] = left;
        this.padding[2] = bottom;
        this.padding[3] = right;
    }

    // right-to-left swaps the left (1) and right (3) sides
    private static int side(final boolean rightToLeft, final int side) {
        if (rightToLeft && (side == 1 || side == 3)) {
            return 4 - side;
        }
        return side;
    }

    public int getPadding(final boolean rightToLeft, final int side) {
        return this.padding[side(rightToLeft, side)];
    }

    public int getMargin(final boolean rightToLeft, final int side) {
        return this.margin[side(rightToLeft, side)];
    }

    public void setBackground(final int kind, final int color, final byte alpha) {
        this.kind = kind;
        this.color = color;
        this.alpha = alpha;
    }

    public int getKind() {
        return this.kind;
    }

    public int getColor() {
        return this.color;
    }

    public byte getAlpha() {
        return this.alpha;
    }

    public Icon getIcon() {
        return this.icon;
    }

    /** scaled is set when the icon is the style's own one rescaled to the bounds it fills. */
    public void setIcon(final Icon icon, final boolean scaled) {
        this.icon = icon;
    }

    public int getAlign() {
        return this.align;
    }

    public Image getImage() {
        return this.image;
    }

    public Bounds getRegion() {
        return this.region;
    }

    public int getAnchorX() {
        return this.anchorX;
    }

    public int getAnchorY() {
        return this.anchorY;
    }

    public int getFlags() {
        return this.flags;
    }
}
