/*
 * A list that measures and paints its frame through the renderer, then paints only the rows that
 * fit. Each row's element comes from the cell factory through cellAt, which also fits the cell to
 * the list's inner width. paint scrolls firstVisible so the selected row stays in view.
 * setSelectedIndex sends exitFocus to the old cell and enterFocus to the new one.
 */
package unnamed;

/**
 * A list: its items stacked in rows, each drawn by the cell element its factory gives. The
 * selected row is kept in view, and its cell has the focus.
 */
public class ContainerElement extends Board {
    private final ElementFactory cellFactory;
    private ItemList items = new ItemList();
    /**
     * -1 means no selection; it is also set while the items are being replaced.
     */
    private int selectedIndex = -1;
    /**
     * The index of the top painted row; paint changes it.
     */
    private int firstVisible;

    public ContainerElement(final ItemRenderer renderer, final Sprite style, final ElementFactory cellFactory) {
        super(style);
        this.renderer = renderer;
        this.cellFactory = cellFactory;
    }

    public Dimension getPreferredSize() {
        return this.renderer.measureContainer(this);
    }

    public ItemList getItems() {
        return this.items;
    }

    public void setItems(final ItemList items) {
        // Clearing the selection first sends exitFocus to the old cell while the old items are
        // still in place.
        this.setSelectedIndex(-1);
        this.items = items;
        this.firstVisible = 0;
    }

    public ElementFactory getCellFactory() {
        return this.cellFactory;
    }

    public int getMinimumRows() {
        return 0;
    }

    public Object getPrototypeValue() {
        return null;
    }

    // 0: rows stacked top to bottom
    public int getLayoutOrientation() {
        return 0;
    }

    public int getGap() {
        return 0;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /** Moves the focus from the selected cell to the cell at index. */
    public void setSelectedIndex(final int index) {
        // Focus calls happen only for an index inside the list, so -1 or an index past the end
        // changes the selection without any renderer call.
        if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
            this.renderer.exitFocus(this.cellAt(this.selectedIndex, false));
        }
        this.selectedIndex = index;
        if (index >= 0 && index < this.items.size()) {
            this.renderer.enterFocus(this.cellAt(index, true));
        }
    }

    // the cell for index, laid out across the list's width
    private Board cellAt(final int index, final boolean selected) {
        final Board cell = this.cellFactory.getCellElement(this, this.items.elementAt(index), index, selected);
        final Sprite style = cell.getStyle();
        // Left padding and margin are read with right-to-left false, whatever the board's
        // direction.
        final int x = this.getX() + this.getStyle().getPadding(false, 1) + style.getMargin(false, 1);
        // For example, a list 240 wide with padding 2 on each side and cell margins 0 gives cells
        // 236 wide.
        final int width = this.getWidth() - this.getStyle().getPadding(false, 1) - this.getStyle().getPadding(false, 3) - style.getMargin(false, 1) - style.getMargin(false, 3);
        cell.setBounds(x, cell.getY(), width, cell.getPreferredHeight());
        return cell;
    }

    public void paint(final Canvas2 canvas) {
        this.renderer.drawContainer(canvas, this);
        if (this.items.size() == 0) {
            return;
        }
        final Sprite style = this.getStyle();
        final Board first = this.cellAt(0, false);
        // Every row is given the height of the first cell plus its top and bottom margins and the
        // gap.
        final int rowHeight = first.getHeight() + first.getStyle().getMargin(false, 0) + first.getStyle().getMargin(false, 2) + this.getGap();
        // For example, a list 100 high with padding 2 top and bottom, gap 0 and rows 20 high gives
        // (100 - 4) / 20 = 4 rows. When not even one row fits, one is still painted.
        final int rows = Math.max(1, (this.getHeight() - style.getPadding(false, 0) - style.getPadding(false, 2) + this.getGap()) / rowHeight);
        if (this.selectedIndex >= 0 && this.selectedIndex < this.firstVisible) {
            this.firstVisible = this.selectedIndex;
        }
        else if (this.selectedIndex >= this.firstVisible + rows) {
            this.firstVisible = this.selectedIndex - rows + 1;
        }
        int y = this.getY() + style.getPadding(false, 0);
        for (int i = this.firstVisible; i < Math.min(this.items.size(), this.firstVisible + rows); ++i) {
            final Board cell = this.cellAt(i, i == this.selectedIndex);
            // cellAt set x, width and height; only y is placed here, offset by the cell's top
            // margin.
            cell.setBounds(cell.getX(), y + cell.getStyle().getMargin(false, 0), cell.getWidth(), cell.getHeight());
            cell.paint(canvas);
            y += rowHeight;
        }
    }
}
