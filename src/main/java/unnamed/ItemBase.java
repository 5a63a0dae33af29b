package unnamed;

public abstract class ItemBase {
    /**
     * Paints the board's background into its bounds and leaves the canvas set to the style's font
     * and text colour.
     */
    protected void drawBackground(final Canvas2 canvas2, final Board board) {
        board.getBackground().render(canvas2, board.getBounds());
        canvas2.setFont(board.getStyle().getFont());
        canvas2.setColor(board.getStyle().getTextColor());
    }

    protected Platform getAnimator() {
        return Platform.getInstance();
    }
}
