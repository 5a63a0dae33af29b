/*
 * Keeps the text of an input and answers the renderer's questions about it. maxRows picks the
 * path: with 1, measureSelection measures it and drawSelectionLabel then drawCaret paint it;
 * otherwise measureChoice (preferred true) and drawChoiceItem do. getLineCount and getLine split
 * the text at '\n' for multi-row drawing. The remaining getters return fixed settings.
 */
package unnamed;

/**
 * A text input: with one row a text field drawn with its caret at the end of the text, with more
 * rows a text area of the text's lines. TextField.PASSWORD masks the text.
 */
public class ChoiceElement extends Board {
    private final int maxRows;
    private final int columns;
    private final int constraints;
    private String text = "";

    public ChoiceElement(final ItemRenderer renderer, final Sprite style, final int maxRows, final int columns, final int constraints) {
        super(style);
        this.renderer = renderer;
        this.maxRows = maxRows;
        this.columns = columns;
        this.constraints = constraints;
    }

    public Dimension getPreferredSize() {
        if (this.maxRows == 1) {
            return this.renderer.measureSelection(this);
        }
        return this.renderer.measureChoice(this, true);
    }

    public void paint(final Canvas2 canvas) {
        if (this.maxRows == 1) {
            this.renderer.drawSelectionLabel(canvas, this);
            this.renderer.drawCaret(canvas, this);
        }
        else {
            this.renderer.drawChoiceItem(canvas, this);
        }
    }

    public String getText() {
        return this.text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public int getCaretPosition() {
        // The caret is always the text's length, so after "abc" it is 3, past the last character.
        return this.text.length();
    }

    public int getMaxRows() {
        return this.maxRows;
    }

    /**
     * The preferred row count is the same as maxRows.
     */
    public int getPreferredRows() {
        return this.maxRows;
    }

    public int getColumns() {
        return this.columns;
    }

    public static char getColumnChar() {
        return 'M';
    }

    public int getConstraints() {
        return this.constraints;
    }

    public int getLineCount() {
        int count = 1;
        // Each newline found adds a line: "a\nb" finds one at 1, then none from 2, giving 2; a
        // trailing newline adds an empty last line.
        for (int i = this.text.indexOf('\n'); i >= 0; i = this.text.indexOf('\n', i + 1)) {
            ++count;
        }
        return count;
    }

    public String getLine(final int index) {
        // Each pass moves start just past the next newline. For "ab\ncd" and index 1, start
        // becomes 3, no newline follows, and "cd" is returned. Index 0 skips the loop.
        int start = 0;
        for (int i = 0; i < index; ++i) {
            start = this.text.indexOf('\n', start) + 1;
        }
        final int end = this.text.indexOf('\n', start);
        return (end < 0) ? this.text.substring(start) : this.text.substring(start, end);
    }

    public int getLineSpacing() {
        return 1;
    }

    // 1: text from the left
    public int getTextAlign() {
        return 1;
    }

    // a masked field shows the last typed character
    public boolean isLastCharRevealed() {
        return true;
    }

    public boolean isHorizontalScrollEnabled() {
        return true;
    }

    // one input mode: no input mode label is drawn
    public String[] getInputModes() {
        return null;
    }

    public String getInputModeLabel() {
        return "";
    }

    public boolean isInputModeLabelHidden() {
        return true;
    }

    public boolean isInputModeLabelShown() {
        return false;
    }

    public int getInputModeLabelSide() {
        return 3;
    }
}
