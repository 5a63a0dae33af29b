/*
 * Builds the widgets in the constructor, lays them out once from the canvas size, then acts as the
 * list's cell factory. A key press changes the search text or the selection. filter rebuilds the
 * list from StationStore and select shows the chosen station's Tile on the shared layer, then
 * tells the Dispatcher's listeners. A timer exists only while the screen is shown and repaints
 * when the Platform scrolls text.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The stations screen, top to bottom: title, search field, station list, the selected station's
 * name and code, and the "To top" button. Typed characters search, UP and DOWN select, FIRE
 * moves the selected station to the top of the saved order.
 */
public class StationScreen extends javax.microedition.lcdui.Canvas implements ElementFactory {
    /**
     * A negative key code that removes the last search character instead of being typed.
     */
    private static final int CLEAR_KEY = -8;
    private final ItemPainter painter;
    private final Sprite cellStyle;
    private final Sprite selectedStyle;
    /**
     * One TextElement per list value, reused on each paint; only its style changes.
     */
    private final Hashtable cells = new Hashtable();
    /**
     * One Tile per station name, made on first selection and kept.
     */
    private final Hashtable tiles = new Hashtable();
    /**
     * The layer shared by the StationView attached to it and the detail background's fill; select
     * puts the chosen station's Tile on it.
     */
    private final Canvas layer = new Canvas();
    private final TextElement title;
    private final ChoiceElement search;
    final ContainerElement list;
    private final TextElement detail;
    /**
     * Its preferred height sets the detail row's height, and each new Tile is given it.
     */
    final ChoiceElement picture;
    private final FormItem button;
    /**
     * Made in showNotify and cancelled in hideNotify.
     */
    private Timer timer;

    public StationScreen(final ItemPainter painter) {
        this.painter = painter;
        final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        final Font large = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        this.cellStyle = style(large, 0x000000, 0xFFFFFF);
        this.selectedStyle = style(large, 0xFFFFFF, 0x3070C0);
        this.title = new TextElement(style(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xFFFFFF, 0x004080), "Stations");
        // The title's horizontal align is set to 4.
        this.title.setHorizontalAlign(4);
        this.search = new ChoiceElement(painter, style(font, 0x000000, 0xE0E0E0), 1, 0, 0);
        this.list = new ContainerElement(painter, style(font, 0x000000, 0xFFFFFF), this);
        this.detail = new TextElement(style(font, 0x000000, 0xFFFFFF), "");
        // The detail's background is a TileRenderer given the list's background, with the shared
        // layer as its fill.
        final TileRenderer fill = new TileRenderer(this.detail, null, this.list.getBackground());
        fill.setFill(this.layer);
        this.detail.setBackground(fill);
        this.picture = new ChoiceElement(painter, style(font, 0x000000, 0xFFF0C0), 2, 0, 0);
        final Icon blank = new Icon(Image.createImage(8, 8));
        this.button = new FormItem(style(font, 0x000000, 0xC0C0C0), "To top", blank, blank, blank);
        // The button rests in SELECTED; FIRE sets PRESSED and any key release returns it to
        // SELECTED.
        this.button.setState(FormItem.SELECTED);
        // The search field, list and picture got the painter through their constructors; these
        // three are handed to it here, and list cells are handed to it when made.
        painter.accept(this.title);
        painter.accept(this.detail);
        painter.accept(this.button);
        // Layout must come before filter, since selecting a row makes cellAt read the list's
        // width.
        this.layout();
        new StationView().onAttach(this.layer);
        // Fills the list with every station, since an empty search matches all names, and selects
        // the first one.
        this.filter();
    }

    private static Sprite style(final Font font, final int textColor, final int color) {
        // Every style gets the same highlight colour, an opaque colour fill (kind 0, alpha -1) and
        // 2 pixels of padding on each side.
        final Sprite style = new Sprite(font, textColor, 0x0000FF);
        style.setBackground(0, color, (byte)-1);
        style.setPadding(2, 2, 2, 2);
        return style;
    }

    private void layout() {
        final int width = this.getWidth();
        final int height = this.getHeight();
        this.title.setBounds(0, 0, width, this.title.getPreferredHeight());
        this.search.setBounds(0, this.title.getHeight(), width, this.search.getPreferredHeight());
        final int buttonHeight = this.button.getPreferredHeight();
        final int detailHeight = this.picture.getPreferredHeight();
        // The bottom rows are placed from the bottom up. For example, with a screen 320 high,
        // title and search 20 each, button 24 and detail 40, the button is at 296, the detail at
        // 256, and the list takes the 216 pixels from 40 down.
        this.button.setBounds(0, height - buttonHeight, width, buttonHeight);
        this.detail.setBounds(0, height - buttonHeight - detailHeight, width, detailHeight);
        // The picture shares the detail's rectangle.
        this.picture.setBounds(0, this.detail.getY(), width, detailHeight);
        final int top = this.search.getY() + this.search.getHeight();
        this.list.setBounds(0, top, width, this.detail.getY() - top);
    }

    public Board getCellElement(final ContainerElement container, final Object value, final int index, final boolean selected) {
        // Cells are keyed by value, so a name listed twice shares one cell, whose style reflects
        // the last call.
        TextElement cell = (TextElement)this.cells.get(value);
        if (cell == null) {
            cell = new TextElement(this.cellStyle, (String)value);
            this.painter.accept(cell);
            this.cells.put(value, cell);
        }
        cell.setStyle(selected ? this.selectedStyle : this.cellStyle);
        return cell;
    }

    // the list shows the names that contain the search text, in their saved order
    private void filter() {
        // Matching ignores case and finds the text anywhere in the name; indexOf of an empty
        // string is 0, so an empty search matches every name.
        final String text = this.search.getText().toLowerCase();
        final ItemList items = new ItemList();
        for (int i = 0; i < StationStore.stationNames.size(); ++i) {
            final String name = (String)StationStore.stationNames.elementAt(i);
            if (name.toLowerCase().indexOf(text) >= 0) {
                items.addElement(name);
            }
        }
        this.list.setItems(items);
        // The tile is cleared first, so an empty result leaves the layer with no tile, because
        // select then returns at once.
        this.layer.setTile(null);
        this.select(0);
    }

    private void select(final int index) {
        // Out-of-range indexes are ignored, so UP on the first row or DOWN on the last does
        // nothing.
        if (index < 0 || index >= this.list.getItems().size()) {
            return;
        }
        this.list.setSelectedIndex(index);
        final String name = (String)this.list.getItems().elementAt(index);
        Tile tile = (Tile)this.tiles.get(name);
        if (tile == null) {
            tile = new Tile(name, (String)StationStore.stationCodes.get(name), this.picture);
            this.tiles.put(name, tile);
        }
        this.layer.setTile(tile);
        // Listeners are notified only after the layer holds the new tile.
        Dispatcher.get().dispatch();
    }

    private void moveToTop() {
        final int index = this.list.getSelectedIndex();
        if (index < 0) {
            return;
        }
        final Object name = this.list.getItems().elementAt(index);
        // The selected name moves to the front of the saved order and is stored. The filter that
        // follows lists it first and selects index 0, so it stays selected.
        StationStore.stationNames.removeElement(name);
        StationStore.stationNames.insertElementAt(name, 0);
        StationStore.saveStations();
        this.filter();
    }

    protected void keyPressed(final int keyCode) {
        final String text = this.search.getText();
        // A positive key code is taken as a typed character and added to the search.
        if (keyCode > 0) {
            this.search.setText(text + (char)keyCode);
            this.filter();
        }
        else if (keyCode == CLEAR_KEY) {
            if (text.length() > 0) {
                this.search.setText(text.substring(0, text.length() - 1));
                this.filter();
            }
        }
        else {
            switch (this.getGameAction(keyCode)) {
                case UP: {
                    this.select(this.list.getSelectedIndex() - 1);
                    break;
                }
                case DOWN: {
                    this.select(this.list.getSelectedIndex() + 1);
                    break;
                }
                case FIRE: {
                    this.button.setState(FormItem.PRESSED);
                    this.moveToTop();
                    break;
                }
            }
        }
        // Every key press repaints, even one that changed nothing.
        this.repaint();
    }

    protected void keyReleased(final int keyCode) {
        // Any key release returns the button to SELECTED, not only a release of FIRE.
        this.button.setState(FormItem.SELECTED);
        this.repaint();
    }

    protected void paint(final Graphics g) {
        g.setColor(0xFFFFFF);
        // The whole screen is cleared to white, then the widgets are painted top to bottom, each
        // over its own bounds.
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        final Canvas2 canvas = new Canvas2(g);
        this.title.paint(canvas);
        this.search.paint(canvas);
        this.list.paint(canvas);
        this.detail.paint(canvas);
        this.button.paint(canvas);
    }

    // scrolling text moves only while the screen is shown
    protected void showNotify() {
        // A new Timer is made on each show, since a cancelled Timer cannot schedule again. It
        // first runs after 100 ms, then every 100 ms.
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            public void run() {
                // step is false when animation is off or nothing scrolls, so no repaint is asked
                // for then.
                if (Platform.getInstance().step()) {
                    StationScreen.this.repaint();
                }
            }
        }, 100, 100);
    }

    protected void hideNotify() {
        this.timer.cancel();
    }
}
