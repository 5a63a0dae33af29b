/*
 * Renders element backgrounds and TileRenderers into an 8 by 8 image that starts white, then reads
 * single pixels back. The tests cover an opaque or blended colour fill, a scaled icon that is
 * cached in the style, a zero width that draws nothing, and a renderer with a parent that draws
 * its fill layer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class TileRendererTest {
    private Sprite style;
    private TextElement element;
    private Image image;

    @Before
    public void setUp() throws Exception {
        Emulator.start();
        this.style = new Sprite(Font.getDefaultFont(), 0x000000, 0x000000);
        this.element = new TextElement(this.style, "");
        this.image = Image.createImage(8, 8);
    }

    private int pixel(final int x, final int y) {
        final int[] rgb = new int[1];
        this.image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Alpha is masked off so only the colour is compared.
        return rgb[0] & 0xFFFFFF;
    }

    private void render(final Drawable background, final int x, final int y, final int width, final int height) {
        background.render(new Canvas2(this.image.getGraphics()), new Bounds(x, y, width, height));
    }

    @Test
    public void colourFillIsOpaqueOrBlendedByAlpha() {
        // Alpha byte -1 is 0xFF, fully opaque.
        this.style.setBackground(0, 0x004080, (byte)-1);
        this.render(this.element.getBackground(), 0, 0, 4, 8);
        this.style.setBackground(0, 0x000000, (byte)-128);
        this.render(this.element.getBackground(), 4, 0, 4, 8);
        assertEquals(0x004080, this.pixel(3, 7));
        // Black at alpha 0x80 over white gives about 0x7F in each channel; masking the low bit
        // accepts 0x7E or 0x7F.
        assertEquals(0x7E7E7E, this.pixel(4, 0) & 0xFEFEFE);
    }

    @Test
    public void iconIsScaledToTheBoundsAndKeptScaled() {
        this.style.setBackground(1, 0, (byte)-1);
        final int[] red = { 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000 };
        this.style.setIcon(new Icon(Image.createRGBImage(red, 2, 2, true)), false);
        // The 2 by 2 icon is stretched over 6 by 6 from (1, 1), so it covers up to pixel 6 and
        // pixel 7 stays white.
        this.render(this.element.getBackground(), 1, 1, 6, 6);
        final Icon scaled = this.style.getIcon();
        assertEquals(6, scaled.getWidth());
        assertEquals(0xFF0000, this.pixel(6, 6));
        assertEquals(0xFFFFFF, this.pixel(7, 7));
        this.render(this.element.getBackground(), 1, 1, 6, 6);
        // A second render at the same size reuses the scaled icon instead of scaling again.
        assertSame(scaled, this.style.getIcon());
    }

    @Test
    public void zeroSizeDrawsNothing() {
        this.style.setBackground(0, 0x000000, (byte)-1);
        // With a width of 0 the image stays white.
        this.render(this.element.getBackground(), 0, 0, 0, 8);
        assertEquals(0xFFFFFF, this.pixel(0, 0));
    }

    @Test
    public void withParentOnlyTheFillLayerIsDrawn() {
        this.style.setBackground(0, 0x000000, (byte)-1);
        final TileRenderer renderer = new TileRenderer(this.element, null, new TileRenderer(this.element));
        // With a parent and no fill layer set, the style's black background is not drawn.
        this.render(renderer, 0, 0, 8, 8);
        assertEquals(0xFFFFFF, this.pixel(0, 0));
        final Sprite pictureStyle = new Sprite(Font.getDefaultFont(), 0x000000, 0x000000);
        pictureStyle.setBackground(0, 0x00FF00, (byte)-1);
        final ChoiceElement picture = new ChoiceElement(new ItemPainter(), pictureStyle, 2, 0, 0);
        picture.setBounds(0, 0, 4, 4);
        final Canvas layer = new Canvas();
        layer.setTile(new Tile("Cork", "CORK", picture));
        renderer.setFill(layer);
        this.render(renderer, 0, 0, 8, 8);
        // The layer's 4 by 4 picture is drawn in green, while (7, 7), outside the picture, stays
        // white.
        assertEquals(0x00FF00, this.pixel(0, 0));
        assertEquals(0xFFFFFF, this.pixel(7, 7));
    }
}
