/*
 * Drives the running app's StationScreen with key presses and checks the screen's drawing, the
 * station list, the detail picture and the marquee of a cut-short name. The emulator starts only
 * once, so search text typed in one test would carry into the next; setUp presses key code -8,
 * which removes the last typed character, until the list is full again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class StationScreenTest {
    private StationScreen screen;

    @Before
    public void startApp() throws Exception {
        this.screen = Emulator.start();
        while (this.screen.list.getItems().size() < StationStore.stationNames.size()) {
            this.screen.keyPressed(-8);
        }
    }

    private void type(final String text) {
        for (int i = 0; i < text.length(); ++i) {
            this.screen.keyPressed(text.charAt(i));
        }
    }

    private void press(final int gameAction) {
        // Sends both press and release for the key code mapped to the game action.
        this.screen.keyPressed(this.screen.getKeyCode(gameAction));
        this.screen.keyReleased(this.screen.getKeyCode(gameAction));
    }

    @Test
    public void startShowsTitleSearchListDetailAndButton() {
        final Image image = Image.createImage(this.screen.getWidth(), this.screen.getHeight());
        this.screen.paint(image.getGraphics());
        final int[] column = new int[image.getHeight()];
        // Reads one column three pixels in from the right edge, top to bottom.
        image.getRGB(column, 0, 1, image.getWidth() - 3, 0, 1, image.getHeight());
        final String colours = Emulator.runs(column);
        // Seven colour bands from top to bottom, with each repeated pixel folded into "+".
        assertEquals("004080+ e0e0e0+ ffffff+ 3070c0+ ffffff+ fff0c0+ c0c0c0+", colours);
    }

    @Test
    public void listShowsStationsInOrderAndDetailShowsSelectedCode() {
        assertEquals(StationStore.stationNames, this.screen.list.getItems());
        assertEquals(StationStore.stationNames.elementAt(0) + "\n" + StationStore.stationCodes.get(StationStore.stationNames.elementAt(0)), this.screen.picture.getText());
        this.type("galway");
        // The stored name "Galway " keeps its trailing space.
        assertEquals("Galway \nGALWY", this.screen.picture.getText());
    }

    @Test
    public void toTopMovesSelectedStationFirstAndNextStartLoadsIt() {
        final Object third = this.screen.list.getItems().elementAt(2);
        this.press(javax.microedition.lcdui.Canvas.DOWN);
        this.press(javax.microedition.lcdui.Canvas.DOWN);
        // Two DOWN presses select the third station, and FIRE moves it to the top.
        this.press(javax.microedition.lcdui.Canvas.FIRE);
        assertEquals(third, StationStore.stationNames.elementAt(0));
        assertEquals(third, this.screen.list.getItems().elementAt(0));
        final int count = StationStore.stationNames.size();
        StationStore.stationNames = null;
        // Clearing the names and building a new StationStore reloads them from the record store,
        // so the new order is shown to have been saved.
        new StationStore();
        assertEquals(third, StationStore.stationNames.elementAt(0));
        assertEquals(count, StationStore.stationNames.size());
    }

    @Test
    public void searchNarrowsListAndNoMatchEmptiesIt() {
        this.type("dub");
        // "dub" matches five names, all starting with "Dublin".
        assertEquals(5, this.screen.list.getItems().size());
        for (int i = 0; i < 5; ++i) {
            assertTrue(((String)this.screen.list.getItems().elementAt(i)).startsWith("Dublin"));
        }
        this.type("x");
        assertEquals(0, this.screen.list.getItems().size());
        // Removing the "x" brings back the five matches.
        this.screen.keyPressed(-8);
        assertEquals(5, this.screen.list.getItems().size());
    }

    @Test
    public void cutShortSelectedNameScrollsUntilSelectionMoves() throws Exception {
        this.type("park");
        // Asking for the selected cell of a name too long for its row starts its scrolling.
        final TextElement cell = (TextElement)this.screen.getCellElement(this.screen.list, "Cherry Orchard and Park West", 0, true);
        assertTrue(cell.isScrolling());
        // Waits up to 40 times 50 ms for the animation to move the offset.
        for (int i = 0; i < 40 && cell.getScrollOffset() == 0; ++i) {
            Thread.sleep(50);
        }
        // A negative offset means the text moved left.
        assertTrue(cell.getScrollOffset() < 0);
        this.press(javax.microedition.lcdui.Canvas.DOWN);
        assertEquals("Phoenix Park\nPHNPK", this.screen.picture.getText());
        // Moving the selection stops the scrolling and resets the offset.
        assertFalse(cell.isScrolling());
        assertEquals(0, cell.getScrollOffset());
    }
}
