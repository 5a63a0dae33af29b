/*
 * Attaches a StationView to a layer in state 7 and dispatches once, then checks that the picture
 * holds the tile's name and code and that the layer state, the animating flag and the tile's lock
 * are as they were before. A second dispatch with animating on and the tile locked leaves both
 * set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.Test;

public class StationViewTest {
    @Test
    public void renderPutsLayerStateAnimationAndLockBack() throws Exception {
        Emulator.start();
        final ChoiceElement picture = new ChoiceElement(new ItemPainter(), new Sprite(Font.getDefaultFont(), 0, 0), 2, 0, 0);
        final Tile tile = new Tile("Cork", "CORK", picture);
        final Canvas layer = new Canvas();
        layer.setTile(tile);
        layer.setState(7);
        new StationView().onAttach(layer);
        Platform.getInstance().setAnimating(false);
        Dispatcher.get().dispatch();
        assertEquals("Cork\nCORK", picture.getText());
        assertEquals(7, layer.getState());
        assertFalse(Platform.getInstance().isAnimating());
        assertFalse(tile.isLocked());
        Platform.getInstance().setAnimating(true);
        tile.setLocked(true);
        Dispatcher.get().dispatch();
        assertTrue(Platform.getInstance().isAnimating());
        assertTrue(tile.isLocked());
    }
}
