package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The drawing surface of the widgets, over an lcdui Graphics. Strings and icons are placed by
 * their top-left corner.
 */
public class Canvas2 {
    private static final int TOP_LEFT = Graphics.TOP | Graphics.LEFT;
    private final Graphics g;

    public Canvas2(final Graphics g) {
        this.g = g;
    }

    public int getClipX() {
        return this.g.getClipX();
    }

    public int getClipY() {
        return this.g.getClipY();
    }

    public int getClipWidth() {
        return this.g.getClipWidth();
    }

    public int getClipHeight() {
        return this.g.getClipHeight();
    }

    public void setClip(final int x, final int y, final int width, final int height) {
        this.g.setClip(x, y, width, height);
    }

    public void clipRect(final int x, final int y, final int width, final int height) {
        this.g.clipRect(x, y, width, height);
    }

    public int getColor() {
        return this.g.getColor();
    }

    public void setColor(final int color) {
        this.g.setColor(color);
    }

    public void setFont(final Font font) {
        this.g.setFont(font);
    }

    public void drawString(final String s, final int x, final int y) {
        this.g.drawString(s, x, y, TOP_LEFT);
    }

    public void drawLine(final int x1, final int y1, final int x2, final int y2) {
        this.g.drawLine(x1, y1, x2, y2);
    }

    public void drawIcon(final Icon icon, final int x, final int y) {
        this.g.drawImage(icon.getImage(), x, y, TOP_LEFT);
    }

    /**
     * Fills with the current colour; alpha -1 is opaque, any other value is blended, e.g. -116
     * covers 140 of 255.
     */
    public void fillRect(final int x, final int y, final int width, final int height, final byte alpha) {
        if (alpha == -1) {
            this.g.fillRect(x, y, width, height);
            return;
        }
        final int[] argb = new int[width * height];
        final int pixel = ((alpha & 0xFF) << 24) | (this.g.getColor() & 0xFFFFFF);
        for (int i = 0; i < argb.length; ++i) {
            argb[i] = pixel;
        }
        this.g.drawImage(Image.createRGBImage(argb, width, height, true), x, y, TOP_LEFT);
    }

    /** Draws the region once at the top-left of the bounds, or tiled to fill them. */
    public void drawRegion(final Image image, final Bounds region, final int x, final int y, final int width, final int height, final boolean tiled) {
        final int w = region.getSize().getWidth();
        final int h = region.getSize().getHeight();
        final int clipX = this.getClipX();
        final int clipY = this.getClipY();
        final int clipWidth = this.getClipWidth();
        final int clipHeight = this.getClipHeight();
        this.g.clipRect(x, y, width, height);
        for (int fy = 0; fy < (tiled ? height : 1); fy += h) {
            for (int fx = 0; fx < (tiled ? width : 1); fx += w) {
                this.g.drawRegion(image, region.getX(), region.getY(), w, h, 0, x + fx, y + fy, TOP_LEFT);
            }
        }
        this.g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * Draws the region with a Sprite transform (flags), anchored in the bounds by anchorX (LEFT,
     * HCENTER or RIGHT) and anchorY (TOP, VCENTER or BOTTOM).
     */
    public void drawRegionTransformed(final Image image, final Bounds region, final int x, final int y, final int width, final int height, final int anchorX, final int anchorY, final int flags) {
        final int pointX = (anchorX == Graphics.RIGHT) ? x + width : (anchorX == Graphics.HCENTER) ? x + width / 2 : x;
        final int pointY = (anchorY == Graphics.BOTTOM) ? y + height : (anchorY == Graphics.VCENTER) ? y + height / 2 : y;
        this.g.drawRegion(image, region.getX(), region.getY(), region.getSize().getWidth(), region.getSize().getHeight(), flags, pointX, pointY, anchorX | anchorY);
    }
}
