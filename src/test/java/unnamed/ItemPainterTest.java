/*
 * Checks ItemPainter pixel for pixel by painting labels, buttons, text fields and a list into
 * images and comparing them with what lcdui draws for the bare text. Each test uses the same
 * style: black text, red as the second colour, which the field test uses for the caret, an opaque
 * white background and a padding of 2 on every side. The expected images can leave the background
 * undrawn because new mutable lcdui images start white.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

public class ItemPainterTest {
    private static final int WIDTH = 60;
    private ItemPainter painter;
    private Sprite style;
    private Font font;
    private int height;

    @Before
    public void setUp() throws Exception {
        // The emulator must be running before lcdui fonts and images can be made.
        Emulator.start();
        this.painter = new ItemPainter();
        this.font = Font.getDefaultFont();
        this.style = new Sprite(this.font, 0x000000, 0xFF0000);
        this.style.setBackground(0, 0xFFFFFF, (byte)-1);
        this.style.setPadding(2, 2, 2, 2);
        // Font height plus 2 of padding above and below.
        this.height = this.font.getHeight() + 4;
    }

    private static int[] pixels(final Image image) {
        final int[] rgb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return rgb;
    }

    private int[] paint(final Board element) {
        final Image image = Image.createImage(WIDTH, element.getHeight());
        element.paint(new Canvas2(image.getGraphics()));
        // Row-major pixels, so two results are equal only if every pixel matches.
        return pixels(image);
    }

    // what lcdui draws for the text alone at x, y
    private Graphics text(final Image image, final String s, final int x, final int y) {
        final Graphics g = image.getGraphics();
        g.setFont(this.font);
        g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
        return g;
    }

    private TextElement label(final String s, final int align, final boolean rightToLeft) {
        final TextElement label = new TextElement(this.style, s);
        // The painter is attached before the label's bounds are set.
        this.painter.accept(label);
        label.setHorizontalAlign(align);
        label.setRightToLeft(rightToLeft);
        label.setBounds(0, 0, WIDTH, this.height);
        return label;
    }

    private int[] expectedText(final String s, final int x) {
        final Image image = Image.createImage(WIDTH, this.height);
        this.text(image, s, x, 2);
        return pixels(image);
    }

    @Test
    public void labelIsAlignedAndMeasured() {
        final int width = this.font.stringWidth("Cork");
        // Left align puts the text at the padding, x 2; right align at 60 - 2 - width; centre at 2
        // + (56 - width) / 2, so a text 24 wide sits at 34 and at 18.
        assertArrayEquals(this.expectedText("Cork", 2), this.paint(this.label("Cork", 1, false)));
        assertArrayEquals(this.expectedText("Cork", WIDTH - 2 - width), this.paint(this.label("Cork", 3, false)));
        assertArrayEquals(this.expectedText("Cork", 2 + (WIDTH - 4 - width) / 2), this.paint(this.label("Cork", 4, false)));
        // Preferred width is the text width plus both paddings.
        assertEquals(width + 4, this.label("Cork", 1, false).getPreferredWidth());
        assertEquals(this.height, this.label("Cork", 1, false).getPreferredHeight());
    }

    @Test
    public void rightToLeftMirrorsTheAlignment() {
        // Right-to-left with left align paints exactly what right align does without it.
        assertArrayEquals(this.paint(this.label("Cork", 3, false)), this.paint(this.label("Cork", 1, true)));
    }

    @Test
    public void labelCutShortEndsInEllipsis() {
        final String name = "Cherry Orchard and Park West";
        // The ellipsis must fit inside the 56 pixels left after padding.
        final int room = WIDTH - 4 - this.font.stringWidth("...");
        int kept = 0;
        // Counts how many leading characters stay narrower than the room; the painter is expected
        // to keep that many and then add "...".
        while (this.font.substringWidth(name, 0, kept + 1) < room) {
            ++kept;
        }
        final TextElement label = this.label(name, 1, false);
        assertTrue(label.isTextTruncated());
        assertArrayEquals(this.expectedText(name.substring(0, kept) + "...", 2), this.paint(label));
    }

    private Icon icon(final int width, final int height, final int color) {
        final Image image = Image.createImage(width, height);
        final Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        return new Icon(image);
    }

    private static int count(final int[] pixels, final int color) {
        int count = 0;
        for (int i = 0; i < pixels.length; ++i) {
            if ((pixels[i] & 0xFFFFFF) == color) {
                ++count;
            }
        }
        return count;
    }

    @Test
    public void buttonDrawsTheIconOfItsStateAndMeasuresTheLargest() {
        final FormItem button = new FormItem(this.style, "Go", this.icon(6, 6, 0x00FF00), this.icon(6, 6, 0x0000FF), this.icon(10, 30, 0xFF0000));
        this.painter.accept(button);
        button.setBounds(0, 0, WIDTH, 34);
        // The default state draws the 6 by 6 green icon, 36 pixels.
        assertEquals(36, count(this.paint(button), 0x00FF00));
        button.setState(FormItem.PRESSED);
        final int[] pressed = this.paint(button);
        // When pressed, the 10 by 30 red icon is drawn, 300 pixels, and the green one is not drawn
        // at all.
        assertEquals(300, count(pressed, 0xFF0000));
        assertEquals(0, count(pressed, 0x00FF00));
        // Width uses the widest icon, 10, plus a gap of 2, the text and both paddings; height 34
        // is the tallest icon, 30, plus 4.
        assertEquals(10 + 2 + this.font.stringWidth("Go") + 4, button.getPreferredWidth());
        assertEquals(34, button.getPreferredHeight());
    }

    private ChoiceElement field(final int rows, final int constraints, final String s) {
        final ChoiceElement field = new ChoiceElement(this.painter, this.style, rows, 4, constraints);
        field.setText(s);
        field.setBounds(0, 0, WIDTH, field.getPreferredHeight());
        return field;
    }

    @Test
    public void searchFieldDrawsItsTextAndCaretAndMasksAllButTheLastCharacter() {
        // Case 0 passes no constraints and shows the text as typed; case 1 passes PASSWORD, so
        // "abc" shows as "**c".
        final String[][] cases = { { "ab", "ab" }, { "abc", "**c" } };
        for (int i = 0; i < cases.length; ++i) {
            final ChoiceElement field = this.field(1, i * TextField.PASSWORD, cases[i][0]);
            final Image image = Image.createImage(WIDTH, field.getHeight());
            final Graphics g = this.text(image, cases[i][1], 2, 2);
            // The caret is a red vertical line just after the shown text, as tall as the font.
            final int caret = 2 + this.font.stringWidth(cases[i][1]);
            g.setColor(0xFF0000);
            g.drawLine(caret, 2, caret, 2 + this.font.getHeight());
            assertArrayEquals(pixels(image), this.paint(field));
            // One row takes the font height plus 2, and the padding adds 4.
            assertEquals(this.font.getHeight() + 2 + 4, field.getHeight());
        }
    }

    @Test
    public void textAreaDrawsItsLinesMaskedAsAsterisks() {
        final ChoiceElement area = this.field(3, TextField.PASSWORD, "ab\ncde");
        // Three rows of font height plus 2 each, plus the padding.
        assertEquals((this.font.getHeight() + 2) * 3 + 4, area.getHeight());
        // The preferred width is four "M" widths plus the padding.
        assertEquals(this.font.stringWidth("MMMM") + 4, area.getPreferredWidth());
        final Image image = Image.createImage(WIDTH, area.getHeight());
        this.text(image, "**", 2, 2);
        // The second line starts one font height plus 1 below the first; in the area every
        // character is masked, the last included.
        this.text(image, "***", 2, 2 + this.font.getHeight() + 1);
        assertArrayEquals(pixels(image), this.paint(area));
    }

    @Test
    public void listIsMeasuredFromTheCellsOfItsFactoryAndEmptyIsPaddingOnly() throws Exception {
        final ContainerElement list = new ContainerElement(this.painter, this.style, Emulator.start());
        // An empty list measures as its padding alone.
        assertEquals(4, list.getPreferredWidth());
        assertEquals(4, list.getPreferredHeight());
        final ItemList items = new ItemList();
        items.addElement("Cork");
        items.addElement("Cherry Orchard and Park West");
        list.setItems(items);
        final Board cell = list.getCellFactory().getCellElement(list, "Cherry Orchard and Park West", 1, false);
        // Width comes from the cell of the longest name and height from one cell per item, two
        // here, each plus the padding.
        assertEquals(cell.getPreferredWidth() + 4, list.getPreferredWidth());
        assertEquals(cell.getPreferredHeight() * 2 + 4, list.getPreferredHeight());
    }
}
