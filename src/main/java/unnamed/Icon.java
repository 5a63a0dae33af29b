/*
 * Wraps an lcdui Image and can make a rescaled copy by nearest-pixel sampling of its ARGB pixels.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class Icon {
    private final Image image;

    public Icon(final Image image) {
        this.image = image;
    }

    public Image getImage() {
        return this.image;
    }

    public int getWidth() {
        return this.image.getWidth();
    }

    public int getHeight() {
        return this.image.getHeight();
    }

    // nearest pixel rescaling
    public Icon scaled(final int width, final int height) {
        final int w = this.getWidth();
        final int h = this.getHeight();
        final int[] source = new int[w * h];
        this.image.getRGB(source, 0, w, 0, 0, w, h);
        final int[] target = new int[width * height];
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                // Integer division picks the nearest source pixel to the left and above. From 4
                // wide to 8 wide, x=5 reads column 5*4/8 = 2, so each source pixel repeats twice.
                target[y * width + x] = source[(y * h / height) * w + x * w / width];
            }
        }
        // Passing true keeps the alpha of the source pixels.
        return new Icon(Image.createRGBImage(target, width, height, true));
    }
}
