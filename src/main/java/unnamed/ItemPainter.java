/*
 * Draws and measures form items on a canvas: plain items and text elements as text with optional
 * icons, containers as a list of sampled cells, and choice elements either as multi-line text or
 * as one editable line with a caret and an input-mode label. For each element kind, the draw and
 * measure methods share one geometry: style padding goes around the content, text positions 0 and
 * 2 stack text and icon vertically, and positions 1 and 3 place them side by side. Text drawing
 * runs from paintTextWithIcons through drawTextClipped to drawFittedText, which clip the text,
 * wrap the marquee scroll offset and shorten overflowing text with an ellipsis. enterFocus and
 * exitFocus start and stop that marquee, and the element's scroll offset is the state the drawing
 * path reads and resets.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.TextField;

public class ItemPainter extends ItemBase implements ItemRenderer {
    /**
     * Starts true and nothing in this class changes it, so accept attaches this painter to each
     * text element it receives.
     */
    private boolean registerOnAccept = true;

    public void accept(final Board element) {
        if (this.registerOnAccept) {
            // Only TextElement instances get this painter as their renderer; any other Board
            // passed in is left as it is.
            if (element instanceof TextElement) {
                ((TextElement)element).setRenderer(this);
            }
        }
    }

    public void drawItem(final Canvas2 canvas2, final FormItem formItem) {
        // Uses the item's current state icon, with no small icon and no indent, so items follow
        // the same layout path as plain text elements.
        paintTextWithIcons(canvas2, formItem, formItem.getStateIcon(), null, 0);
    }

    public void drawTextItem(final Canvas2 canvas2, final TextElement textElement) {
        // Same path as drawItem, but with the text element's single icon.
        paintTextWithIcons(canvas2, textElement, textElement.getIcon(), null, 0);
    }

    public void drawContainer(final Canvas2 canvas2, final ContainerElement containerElement) {
    }

    public void drawChoiceItem(final Canvas2 canvas2, final ChoiceElement choiceElement) {
        // The background goes first so that the text lines are painted over it.
        drawBackground(canvas2, choiceElement);
        final int lineCount = choiceElement.getLineCount();
        final int clipX = canvas2.getClipX();
        final int clipY = canvas2.getClipY();
        final int clipWidth = canvas2.getClipWidth();
        final int clipHeight = canvas2.getClipHeight();
        final Font font = choiceElement.getStyle().getFont();
        final int lineHeight = font.getHeight();
        final int txtAlign = choiceElement.getTextAlign();
        final int left = choiceElement.getStyle().getPadding(choiceElement.isRightToLeft(), 1);
        final int right = choiceElement.getStyle().getPadding(choiceElement.isRightToLeft(), 3);
        final int top = choiceElement.getStyle().getPadding(false, 0);
        boolean drawn = false;
        for (int i = 0; i < lineCount; ++i) {
            int x = choiceElement.getX() + left;
            final int y = choiceElement.getY() + top + (choiceElement.getLineSpacing() + lineHeight) * i;
            // A line is drawn only if its full-width strip meets the current clip rectangle, so
            // redrawing a small clip touches few lines.
            if (Bounds.intersects(x, y, choiceElement.getWidth(), lineHeight, clipX, clipY, clipWidth, clipHeight)) {
                String line = choiceElement.getLine(i);
                String s = "";
                // masked input: every character is shown as an asterisk
                if ((choiceElement.getConstraints() & TextField.PASSWORD) != 0) {
                    for (int j = 0; j < line.length(); ++j) {
                        s = s + "*";
                    }
                }
                else {
                    s = line;
                }
                // Alignment 3 places the line against the right padding and 4 centres it between
                // both paddings; any other value keeps x at the left padding. The width used is
                // that of the masked string, so asterisks are placed by their own width.
                switch (txtAlign) {
                    case 3: {
                        x = choiceElement.getX() + choiceElement.getWidth() - right - font.stringWidth(s);
                        break;
                    }
                    case 4: {
                        x += (choiceElement.getWidth() - left - right - font.stringWidth(s)) / 2;
                        break;
                    }
                }
                canvas2.drawString(s, x, y);
                drawn = true;
            }
            else {
                // lines below the visible area once drawing has started need no further work
                if (drawn) {
                    return;
                }
                continue;
            }
        }
    }

    public Dimension measureItem(final FormItem formItem) {
        // Measures against the largest of the plain, selected and pressed icons, so the size
        // reserved fits whichever of them is shown, while drawItem draws the state icon.
        return this.measureTextWithIcons(formItem, new Icon[] { formItem.getIcon(), formItem.getSelectedIcon(), formItem.getPressedIcon() }, null);
    }

    public Dimension measureText(final TextElement textElement) {
        return this.measureTextWithIcons(textElement, new Icon[] { textElement.getIcon() }, null);
    }

    /**
     * The icons in the array are not added together: they share one spot, so only the widest width
     * and the tallest height count. Example: a 16x16 icon with 40x12 text and gap 4 gives 40x32
     * for positions 0 or 2 (stacked) and 60x16 for positions 1 or 3 (side by side), before
     * padding.
     */
    private Dimension measureTextWithIcons(final TextElement textElement, final Icon[] icons, final Icon icon) {
        int width = 0;
        int height = 0;
        final Sprite style = textElement.getStyle();
        final int gap = textElement.getGap();
        for (int j = 0; j < icons.length; ++j) {
            final Icon entry = icons[j];
            if (entry != null) {
                width = Math.max(width, entry.getWidth());
                height = Math.max(height, entry.getHeight());
            }
        }
        final String text = textElement.getText();
        Font font = style.getFont();
        // A style without a font falls back to the platform default and logs the element, so
        // measuring goes on instead of stopping on the null font.
        if (font == null) {
            System.out.println("Missing font for " + textElement);
            font = Font.getDefaultFont();
        }
        if (text != null && text.length() > 0) {
            switch (textElement.getTextPosition()) {
                case 0:
                case 2: {
                    width = Math.max(width, font.stringWidth(text));
                    height += font.getHeight();
                    break;
                }
                case 1:
                case 3: {
                    width += font.stringWidth(text);
                    height = Math.max(height, font.getHeight());
                    break;
                }
            }
        }
        // The optional extra icon is placed beside the content, adding its width plus the gap.
        if (icon != null) {
            width += icon.getWidth() + gap;
            height = Math.max(height, icon.getHeight());
        }
        // The gap between icon and text is added only when the first icon exists and there is
        // text; icons must hold at least one entry.
        if (icons[0] != null && text != null && text.length() > 0) {
            switch (textElement.getTextPosition()) {
                case 0:
                case 2: {
                    height += gap;
                    break;
                }
                case 1:
                case 3: {
                    width += gap;
                    break;
                }
            }
        }
        // Padding is added only on an axis that already has content, so an element with no icons
        // and no text measures 0 by 0.
        if (height != 0) {
            height += style.getPadding(false, 0) + style.getPadding(false, 2);
        }
        if (width != 0) {
            width += style.getPadding(textElement.isRightToLeft(), 3) + style.getPadding(textElement.isRightToLeft(), 1);
        }
        return new Dimension(width, height);
    }

    public Dimension measureContainer(final ContainerElement containerElement) {
        // Rows are sized from sample cells made by the cell factory. The unselected size counts
        // for all rows but one, and the selected size, which may be larger, counts once.
        int width = 0;
        int height = 0;
        final ItemList items = containerElement.getItems();
        // The row count never drops below the minimum rows, so empty rows are still reserved; 3
        // items with a minimum of 6 give 6 rows.
        final int rowCount = Math.max(items.size(), containerElement.getMinimumRows());
        final Object prototype = containerElement.getPrototypeValue();
        Sprite cellStyle = null;
        Sprite selectedStyle;
        int maxHeight;
        int maxWidth;
        // With a prototype value, both sizes come from it alone: it is built at index 0 once
        // unselected and once selected, and the item list is not read.
        if (prototype != null) {
            final ElementFactory factory = containerElement.getCellFactory();
            final Board cell = factory.getCellElement(containerElement, prototype, 0, false);
            height = cell.getPreferredHeight();
            width = cell.getPreferredWidth();
            cellStyle = cell.getStyle();
            final Board selectedCell = factory.getCellElement(containerElement, prototype, 0, true);
            selectedStyle = selectedCell.getStyle();
            maxHeight = Math.max(height, selectedCell.getPreferredHeight());
            maxWidth = Math.max(width, selectedCell.getPreferredWidth());
        }
        else {
            // only the first few cells are sampled
            final int sampleCount = Math.min(5, rowCount);
            // Rows past the end of the list are sampled with the first item; with 3 items and 6
            // rows, samples 3 and 4 use item 0. With no items and no prototype, the factory gets
            // null for those rows.
            Object fallback = containerElement.getPrototypeValue();
            if (items.size() > 0 && fallback == null) {
                fallback = items.elementAt(0);
            }
            final ElementFactory factory = containerElement.getCellFactory();
            for (int i = 0; i < sampleCount; ++i) {
                final Object value;
                if (i < items.size()) {
                    value = items.elementAt(i);
                }
                else {
                    value = fallback;
                }
                final Board cell = factory.getCellElement(containerElement, value, i, false);
                cellStyle = cell.getStyle();
                height = Math.max(height, cell.getPreferredHeight());
                width = Math.max(width, cell.getPreferredWidth());
            }
            selectedStyle = cellStyle;
            maxHeight = height;
            maxWidth = width;
            // The selected size comes only from item 0; an empty list keeps the unselected size
            // for both.
            if (items.size() > 0) {
                final Board selectedCell = factory.getCellElement(containerElement, items.elementAt(0), 0, true);
                maxHeight = Math.max(height, selectedCell.getPreferredHeight());
                maxWidth = Math.max(width, selectedCell.getPreferredWidth());
                selectedStyle = selectedCell.getStyle();
            }
        }
        // cellStyle stays null only when no cell was sampled, and then no margins are added.
        if (cellStyle != null) {
            maxWidth += selectedStyle.getMargin(false, 1) + selectedStyle.getMargin(false, 3);
            maxHeight += selectedStyle.getMargin(false, 0) + selectedStyle.getMargin(false, 2);
            width += cellStyle.getMargin(false, 1) + cellStyle.getMargin(false, 3);
            height += cellStyle.getMargin(false, 0) + cellStyle.getMargin(false, 2);
        }
        final Sprite style = containerElement.getStyle();
        final int verticalPadding = style.getPadding(false, 0) + style.getPadding(false, 2);
        final int horizontalPadding = style.getPadding(false, 3) + style.getPadding(false, 1);
        // An empty container still takes up its padding.
        if (rowCount == 0) {
            return new Dimension(horizontalPadding, verticalPadding);
        }
        // Orientations above 1 show a single row, with 2 pixels plus one font height of extra
        // width beside it.
        if (containerElement.getLayoutOrientation() > 1) {
            return new Dimension(2 + containerElement.getStyle().getFont().getHeight() + maxWidth + horizontalPadding, maxHeight + verticalPadding);
        }
        if (containerElement.getLayoutOrientation() == 0) {
            // Stacked rows: the selected height once, plus row height and gap for each other row.
            // Example: 4 rows, row height 20, selected height 24, gap 2 and 6 pixels of padding
            // give 24 + 22 * 3 + 6 = 96.
            return new Dimension(maxWidth + horizontalPadding, maxHeight + (height + containerElement.getGap()) * (rowCount - 1) + verticalPadding);
        }
        // Any other orientation lays the rows out side by side, with the same sum applied to
        // widths.
        return new Dimension(maxWidth + (width + containerElement.getGap()) * (rowCount - 1) + horizontalPadding, maxHeight + verticalPadding);
    }

    public Dimension measureChoice(final ChoiceElement choiceElement, final boolean preferred) {
        final Font font = choiceElement.getStyle().getFont();
        int textWidth;
        // A single-row choice is as wide as its current text; a multi-row one is as wide as its
        // column count times the width of the column character.
        if (choiceElement.getMaxRows() == 1) {
            textWidth = font.stringWidth(choiceElement.getText());
        }
        else {
            textWidth = font.charWidth(ChoiceElement.getColumnChar()) * choiceElement.getColumns();
        }
        int rows;
        // preferred picks the preferred row count; otherwise the current line count sets the
        // height.
        if (preferred) {
            rows = choiceElement.getPreferredRows();
        }
        else {
            rows = choiceElement.getLineCount();
        }
        // Each row takes the font height plus 2 pixels, so 3 rows of a 12-pixel font need 42
        // pixels before padding.
        final int linesHeight = (font.getHeight() + 2) * rows;
        final int columns = choiceElement.getColumns();
        String sample = "";
        for (int l = 0; l < columns; ++l) {
            sample = sample + ChoiceElement.getColumnChar();
        }
        // The wider of the per-character product and the measured width of the full column string
        // is kept.
        if (columns > 0) {
            textWidth = Math.max(textWidth, font.stringWidth(sample));
        }
        final int contentHeight = Math.max(linesHeight, rows * font.getHeight());
        return new Dimension(textWidth + choiceElement.getStyle().getPadding(false, 3) + choiceElement.getStyle().getPadding(false, 1), contentHeight + choiceElement.getStyle().getPadding(false, 0) + choiceElement.getStyle().getPadding(false, 2));
    }

    // swaps the left and right sides for right-to-left elements
    private int mirrorAlign(final Board board, final int align) {
        // Values other than 1 and 3 pass through unchanged, and so do all values for left-to-right
        // boards.
        if (board.isRightToLeft()) {
            switch (align) {
                case 1: {
                    return 3;
                }
                case 3: {
                    return 1;
                }
            }
        }
        return align;
    }

    /**
     * indent is the horizontal room reserved before the text; when smallIcon is given it is replaced
     * by the small icon's width plus the gap.
     */
    private void paintTextWithIcons(Canvas2 canvas, TextElement textElement, Icon icon, Icon smallIcon, int indent) {
        drawBackground(canvas, textElement);
        int gap = textElement.getGap();
        String value = textElement.getText();
        Sprite sprite = textElement.getStyle();
        int left = sprite.getPadding(textElement.isRightToLeft(), 1);
        int right = sprite.getPadding(textElement.isRightToLeft(), 3);
        Font font = sprite.getFont();
        int textHeight = 0;
        // A null text is treated as empty; textHeight stays 0 for empty text, so the centring and
        // icon placement below leave out the text row.
        if (value == null) {
            value = "";
        }
        if (value.length() > 0) {
            textHeight = font.getHeight();
        }
        // The small icon is drawn on the start side (after the left padding, or before the right
        // edge for right-to-left), and its width plus the gap replaces the caller's indent.
        if (smallIcon != null) {
            int smallIconWidth = smallIcon.getWidth();
            int iconY = textElement.getY() + textElement.getStyle().getPadding(false, 0) + (textElement.getHeight() - textElement.getStyle().getPadding(false, 0) - textElement.getStyle().getPadding(false, 2)) / 2 - smallIconWidth / 2;
            indent = smallIconWidth + gap;
            int elementX = textElement.getX();
            int iconX;
            if (textElement.isRightToLeft()) {
                iconX = elementX + textElement.getWidth() - sprite.getPadding(textElement.isRightToLeft(), 1) - smallIcon.getWidth();
            }
            else {
                iconX = elementX + sprite.getPadding(textElement.isRightToLeft(), 1);
            }
            canvas.drawIcon(smallIcon, iconX, iconY);
        }
        // x and y start at the top-left of the content area after the indent; alignments other
        // than 1, 3 and 4 draw from there.
        int x = textElement.getX() + textElement.getStyle().getPadding(textElement.isRightToLeft(), 1) + indent;
        int y = textElement.getY() + textElement.getStyle().getPadding(false, 0);
        // Both values are mirrored for right-to-left elements, so an icon beside the text switches
        // sides along with the alignment.
        final int align = this.mirrorAlign(textElement, textElement.getHorizontalAlign());
        final int position = this.mirrorAlign(textElement, textElement.getTextPosition());
        // Alignment 1 keeps x and only centres vertically. Stacked positions centre icon height
        // plus gap plus text height; side-by-side positions centre the taller of icon and text.
        if (align == 1) {
            switch (position) {
                case 0:
                case 2: {
                    y += (textElement.getHeight() - (textElement.getStyle().getPadding(false, 0) + textElement.getStyle().getPadding(false, 2) + ((icon != null) ? (icon.getHeight() + gap) : 0) + textHeight)) / 2;
                    break;
                }
                case 1:
                case 3: {
                    y += (textElement.getHeight() - (textElement.getStyle().getPadding(false, 0) + textElement.getStyle().getPadding(false, 2) + Math.max((icon != null) ? icon.getHeight() : 0, textHeight))) / 2;
                    break;
                }
            }
        }
        else if (align == 4) {
            switch (position) {
                case 0:
                case 2: {
                    x = Math.max(x + (textElement.getWidth() - (indent + left + right + Math.max((icon != null) ? icon.getWidth() : 0, font.stringWidth(value)))) / 2, textElement.getX() + left + indent);
                    y += (textElement.getHeight() - (sprite.getPadding(false, 0) + sprite.getPadding(false, 2) + ((icon != null) ? (icon.getHeight() + gap) : 0) + textHeight)) / 2;
                    break;
                }
                case 1:
                case 3: {
                    x = Math.max(x + (textElement.getWidth() - (indent + left + right + ((icon != null) ? icon.getWidth() : 0) + font.stringWidth(value))) / 2, textElement.getX() + left + indent);
                    y += (textElement.getHeight() - (sprite.getPadding(false, 0) + sprite.getPadding(false, 2) + Math.max((icon != null) ? icon.getHeight() : 0, textHeight))) / 2;
                    break;
                }
            }
        }
        else if (align == 3) {
            switch (position) {
                case 0:
                case 2: {
                    x = Math.max(textElement.getX() + textElement.getWidth() - right - Math.max((icon != null) ? icon.getWidth() : 0, font.stringWidth(value)), textElement.getX() + left + indent);
                    y += (textElement.getHeight() - (sprite.getPadding(false, 0) + sprite.getPadding(false, 2) + ((icon != null) ? (icon.getHeight() + gap) : 0) + textHeight)) / 2;
                    break;
                }
                case 1:
                case 3: {
                    int rightX = textElement.getX() + textElement.getWidth() - right - (((icon != null) ? (icon.getWidth() + gap) : 0) + font.stringWidth(value));
                    // For right-to-left text the reserved indent comes off the right-aligned
                    // position instead of being added to the start.
                    if (textElement.isRightToLeft()) {
                        x = Math.max(rightX - indent, textElement.getX() + left);
                    }
                    else {
                        x = Math.max(rightX, textElement.getX() + left + indent);
                    }
                    y += (textElement.getHeight() - (sprite.getPadding(false, 0) + sprite.getPadding(false, 2) + Math.max((icon != null) ? icon.getHeight() : 0, textHeight))) / 2;
                    break;
                }
            }
        }
        // The text may use the inner width, minus the icon's width when the icon sits beside it.
        int available = textElement.getWidth() - sprite.getPadding(false, 3) - sprite.getPadding(false, 1);
        if (icon != null && (position == 3 || position == 1)) {
            available -= icon.getWidth();
        }
        int maxTextWidth;
        // A small icon takes its own width out of the text width, otherwise the reserved indent
        // does.
        if (smallIcon != null) {
            maxTextWidth = available - smallIcon.getWidth();
        }
        else {
            maxTextWidth = available - indent;
        }
        // Without an icon, the text is drawn alone at the computed point.
        if (icon == null) {
            this.drawTextClipped(canvas, textElement, value, x, y, maxTextWidth, indent);
        }
        else {
            int textWidth = textElement.getStyle().getFont().stringWidth(value);
            int iconWidth = icon.getWidth();
            int iconHeight = icon.getHeight();
            // Position 0 draws text above the icon, 2 the icon above the text, 1 text then icon,
            // and 3 icon then text; the narrower of icon and text is centred on the wider. Example
            // for position 0: a 30-pixel icon and 20-pixel text put the text at x + 5 and the icon
            // at x.
            switch (position) {
                case 0: {
                    if (iconWidth > textWidth) {
                        this.drawTextClipped(canvas, textElement, value, x + (iconWidth - textWidth) / 2, y, maxTextWidth, indent);
                        canvas.drawIcon(icon, x, y + textHeight + gap);
                        break;
                    }
                    // When the text is the wider part, the icon is centred under its clipped
                    // width, so it stays under the visible text.
                    int offset = (Math.min(textWidth, maxTextWidth) - iconWidth) / 2;
                    this.drawTextClipped(canvas, textElement, value, x, y, maxTextWidth, indent);
                    canvas.drawIcon(icon, x + offset, y + textHeight + gap);
                    break;
                }
                case 1: {
                    if (iconHeight > textHeight) {
                        // The icon goes after the width the text actually used, as returned by the
                        // text drawing, plus the gap.
                        canvas.drawIcon(icon, x + this.drawTextVerticallyAligned(canvas, textElement, value, x, y, (iconHeight - textHeight) / 2, iconHeight, maxTextWidth, textHeight, indent) + gap, y);
                        break;
                    }
                    int offset = (textHeight - iconHeight) / 2;
                    canvas.drawIcon(icon, x + this.drawTextClipped(canvas, textElement, value, x, y, maxTextWidth, indent) + gap, y + offset);
                    break;
                }
                case 2: {
                    if (iconWidth > textWidth) {
                        int offset = (iconWidth - textWidth) / 2;
                        canvas.drawIcon(icon, x, y);
                        this.drawTextClipped(canvas, textElement, value, x + offset, y + iconHeight + gap, maxTextWidth, indent);
                        break;
                    }
                    canvas.drawIcon(icon, x + (Math.min(textWidth, maxTextWidth) - iconWidth) / 2, y);
                    this.drawTextClipped(canvas, textElement, value, x, y + iconHeight + gap, maxTextWidth, indent);
                    break;
                }
                case 3: {
                    if (iconHeight > textHeight) {
                        int offset = (iconHeight - textHeight) / 2;
                        canvas.drawIcon(icon, x, y);
                        this.drawTextVerticallyAligned(canvas, textElement, value, x + iconWidth + gap, y, offset, iconHeight, maxTextWidth, textHeight, indent);
                        break;
                    }
                    canvas.drawIcon(icon, x, y + (textHeight - iconHeight) / 2);
                    this.drawTextClipped(canvas, textElement, value, x + iconWidth + gap, y, maxTextWidth, indent);
                    break;
                }
            }
        }
    }

    /**
     * Used when the icon is taller than the text. Vertical align 4 centres the text on the icon's
     * height, 0 puts it at the top, and other values use the caller's offset. Returns the drawn
     * width, as drawTextClipped does.
     */
    private int drawTextVerticallyAligned(final Canvas2 canvas2, final TextElement textElement, final String s, final int x, final int y, final int centerOffset, final int iconHeight, final int maxWidth, final int textHeight, final int indent) {
        switch (textElement.getVerticalAlign()) {
            case 4: {
                return this.drawTextClipped(canvas2, textElement, s, x, y + iconHeight / 2 - textHeight / 2, maxWidth, indent);
            }
            case 0: {
                return this.drawTextClipped(canvas2, textElement, s, x, y, maxWidth, indent);
            }
            default: {
                return this.drawTextClipped(canvas2, textElement, s, x, y + centerOffset, maxWidth, indent);
            }
        }
    }

    private int drawTextClipped(final Canvas2 canvas2, final TextElement textElement, final String s, final int x, final int y, final int maxWidth, final int indent) {
        final Sprite style = textElement.getStyle();
        final int clipX = canvas2.getClipX();
        final int clipY = canvas2.getClipY();
        final int clipWidth = canvas2.getClipWidth();
        final int clipHeight = canvas2.getClipHeight();
        // Narrows the clip to a column maxWidth wide starting at x, spanning the old clip's
        // height, so the text cannot spill into neighbouring items; the saved clip is restored
        // after drawing.
        canvas2.clipRect(x, clipY, maxWidth, clipHeight);
        if (textElement.isScrolling()) {
            // wrap the scrolling text around once it has left the visible area
            if (textElement.getScrollOffset() > 0) {
                // An offset past maxWidth is reset to x minus the element's x minus the text
                // width. A negative offset beyond the text width is reset to maxWidth, so the text
                // re-enters from the column's right edge.
                if (textElement.getScrollOffset() > maxWidth) {
                    textElement.setScrollOffset(x - textElement.getX() - style.getFont().stringWidth(s));
                }
            }
            else if (textElement.getScrollOffset() + style.getFont().stringWidth(s) < 0) {
                textElement.setScrollOffset(maxWidth);
            }
        }
        final int drawnWidth = this.drawFittedText(canvas2, textElement, s, x, y, maxWidth);
        canvas2.setClip(clipX, clipY, clipWidth, clipHeight);
        return drawnWidth;
    }

    /**
     * Text that fits, and marquee text in left-to-right elements, is drawn as is at x plus the
     * scroll offset. Overflowing right-to-left text is shifted so that its end meets the column's
     * end, and overflowing left-to-right text is cut and ended with an ellipsis when that is
     * enabled. Returns the drawn width capped at maxWidth.
     */
    protected int drawFittedText(final Canvas2 canvas2, final TextElement textElement, String s, int x, final int y, final int maxWidth) {
        final Font font = textElement.getStyle().getFont();
        if (!textElement.isScrolling() || textElement.isRightToLeft()) {
            final int textWidth = font.stringWidth(s);
            // A maxWidth of 0 or less skips all fitting.
            if (textWidth > maxWidth && maxWidth > 0) {
                if (textElement.isRightToLeft()) {
                    // For right-to-left text the ellipsis is drawn at the start and the clip is
                    // narrowed past it, so the hidden start of the text lies under the ellipsis.
                    if (!textElement.isScrolling() && textElement.isEllipsisEnabled()) {
                        final String ellipsis = "...";
                        final int ellipsisWidth = font.stringWidth(ellipsis);
                        canvas2.drawString(ellipsis, textElement.getScrollOffset() + x, y);
                        canvas2.clipRect(ellipsisWidth + textElement.getScrollOffset() + x, y, maxWidth - ellipsisWidth, font.getHeight());
                    }
                    x = x - textWidth + maxWidth;
                }
                else if (textElement.isEllipsisEnabled()) {
                    final String ellipsis = "...";
                    int count = 1;
                    final int wideCharWidth = font.charWidth('W');
                    final int ellipsisWidth = font.stringWidth(ellipsis);
                    // count grows until the first count characters no longer fit in the room left
                    // after the ellipsis, and count - 1 characters are kept. Example: room 41 and
                    // a 'W' width of 8 skip measuring up to count 5 (40 < 41); if 6 characters
                    // measure 38 and 7 measure 44, count stops at 7 and 6 characters plus the
                    // ellipsis are drawn. The loop ends because the whole text is wider than
                    // maxWidth.
                    while (this.needsMoreChars(s, count, maxWidth - ellipsisWidth, wideCharWidth, font)) {
                        ++count;
                    }
                    s = s.substring(0, count - 1) + ellipsis;
                }
            }
        }
        canvas2.drawString(s, textElement.getScrollOffset() + x, y);
        return Math.min(font.stringWidth(s), maxWidth);
    }

    private boolean needsMoreChars(final String s, final int count, final int maxWidth, final int charWidth, final Font font) {
        // quick estimate with the widest character before measuring the prefix
        if (count * charWidth < maxWidth) {
            return true;
        }
        // Past the estimate, the real prefix width decides, with the prefix capped at the text
        // length.
        return font.substringWidth(s, 0, Math.min(s.length(), count)) < maxWidth;
    }

    protected String getDisplayText(final ChoiceElement choiceElement) {
        // The text is read without a null check, so the choice element must return a non-null
        // text.
        final String text = choiceElement.getText();
        String s = "";
        // TextField.PASSWORD masks the text; with the last character revealed "abc" shows as
        // "**c". An empty masked text stays empty.
        if ((choiceElement.getConstraints() & TextField.PASSWORD) != 0) {
            if (choiceElement.isLastCharRevealed()) {
                if (text.length() > 0) {
                    for (int i = 0; i < text.length() - 1; ++i) {
                        s = s + "*";
                    }
                    s += text.charAt(text.length() - 1);
                }
            }
            else {
                for (int j = 0; j < text.length(); ++j) {
                    s = s + "*";
                }
            }
        }
        else {
            s = text;
        }
        return s;
    }

    public void drawSelectionLabel(final Canvas2 canvas2, final ChoiceElement choiceElement) {
        // Draws the choice element's single line, scrolled so the caret stays visible, then the
        // input-mode label over one end of the element.
        drawBackground(canvas2, choiceElement);
        final String displayText = this.getDisplayText(choiceElement);
        final Sprite style = choiceElement.getStyle();
        int scroll = 0;
        final int caretPos = choiceElement.getCaretPosition();
        final Font font = choiceElement.getStyle().getFont();
        final int txtAlign = choiceElement.getTextAlign();
        String labelText = choiceElement.getInputModeLabel();
        int labelWidth = font.stringWidth(labelText);
        // A label hidden by the element or by the platform takes no width and is not drawn.
        if (choiceElement.isInputModeLabelHidden() || Platform.getInstance().hidesInputModeLabel()) {
            labelText = "";
            labelWidth = 0;
        }
        int textX;
        // For alignment 1 the text starts at the left padding and is shifted left one pixel at a
        // time while the caret would pass the right limit. Example: width 100, no label and
        // paddings 2 and 2 give a limit of 96; a caret 120 pixels into the text yields scroll -25,
        // since -25 + 120 = 95 is the first sum below 96.
        if (txtAlign == 1) {
            if (caretPos > 0) {
                final int caretWidth = font.stringWidth(displayText.substring(0, caretPos));
                final int caretX = choiceElement.getX() + style.getPadding(choiceElement.isRightToLeft(), 1) + caretWidth;
                // With exactly one input mode the label is not drawn, so it reserves no room when
                // scrolling.
                if (labelWidth > 0 && choiceElement.getInputModes() != null && choiceElement.getInputModes().length == 1) {
                    labelWidth = 0;
                }
                // Scrolling happens only when it is enabled and the element is wider than two font
                // heights.
                if (choiceElement.isHorizontalScrollEnabled() && choiceElement.getWidth() > font.getHeight() * 2 && caretX >= choiceElement.getWidth() - labelWidth - style.getPadding(choiceElement.isRightToLeft(), 1)) {
                    // shift the text left until the caret is visible
                    while (scroll + caretWidth >= choiceElement.getWidth() - labelWidth - style.getPadding(false, 1) - style.getPadding(false, 3)) {
                        --scroll;
                    }
                }
            }
            textX = choiceElement.getX() + scroll + style.getPadding(choiceElement.isRightToLeft(), 1);
        }
        else {
            // Other alignments right-align the text and shift it so that the caret x from
            // computeTextX falls between the end of the label and the right padding.
            int shift = 0;
            final int caretX = this.computeTextX(choiceElement);
            final int minX = choiceElement.getX() + style.getPadding(false, 1) + labelWidth;
            final int maxX = choiceElement.getX() + choiceElement.getWidth() - style.getPadding(false, 3);
            if (caretX < minX) {
                shift = minX - caretX;
            }
            else if (caretX > maxX) {
                shift = maxX - caretX;
            }
            textX = choiceElement.getX() + choiceElement.getWidth() - style.getPadding(false, 3) - font.stringWidth(displayText) + shift;
        }
        canvas2.drawString(displayText, textX, choiceElement.getY() + style.getPadding(false, 0));
        // The label is drawn only with more than one input mode, when it is shown, and when it is
        // narrower than half the element.
        if (labelWidth > 0 && choiceElement.getInputModes() != null && choiceElement.getInputModes().length > 1 && choiceElement.isInputModeLabelShown() && choiceElement.getWidth() / 2 > labelWidth) {
            int labelX = choiceElement.getX() + style.getPadding(choiceElement.isRightToLeft(), 1);
            // Side 1 for left-to-right or side 3 for right-to-left moves the label to the far end;
            // otherwise it stays at the start padding.
            if ((!choiceElement.isRightToLeft() && choiceElement.getInputModeLabelSide() == 1) || (choiceElement.isRightToLeft() && choiceElement.getInputModeLabelSide() == 3)) {
                labelX = labelX + choiceElement.getWidth() - labelWidth - style.getPadding(false, 3) - style.getPadding(false, 1);
            }
            // The label box is filled in the highlight color and its text drawn in the text color,
            // which leaves the canvas set to the text color.
            canvas2.setColor(style.getHighlightColor());
            canvas2.fillRect(labelX, choiceElement.getY() + style.getPadding(false, 0), labelWidth, choiceElement.getHeight(), (byte)(-116));
            canvas2.setColor(style.getTextColor());
            canvas2.drawString(labelText, labelX, choiceElement.getY() + style.getPadding(false, 0));
        }
    }

    private boolean isSeparator(final char c) {
        // Used by computeTextX to decide whether the caret goes past the character at its display
        // index.
        return Platform.getInstance().isBreakChar(c) || c == ' ';
    }

    private int computeTextX(final ChoiceElement choiceElement) {
        // Returns the caret's on-screen x for the current text, label and alignment, using the
        // same scrolling rule as drawSelectionLabel so the caret and the text stay in step.
        final Sprite style = choiceElement.getStyle();
        final Font font = style.getFont();
        String displayText = this.getDisplayText(choiceElement);
        int labelWidth = font.stringWidth(choiceElement.getInputModeLabel());
        if (choiceElement.isInputModeLabelHidden() || Platform.getInstance().hidesInputModeLabel()) {
            labelWidth = 0;
        }
        int caretOffset = 0;
        final int caretPos = choiceElement.getCaretPosition();
        int scroll = 0;
        int x;
        // For alignment 3 the text is right-aligned, and when the platform reorders text the caret
        // offset is measured in display order; without reordering the offset stays 0, which puts
        // the caret at the start of the text.
        if (choiceElement.getTextAlign() == 3) {
            if (Platform.getInstance().isReorderingEnabled()) {
                int index = Platform.getInstance().toDisplayIndex(displayText, caretPos - 1);
                // An index of -1 puts the caret after the whole text. Otherwise the caret goes
                // after the character at that display index, or before it when that character is a
                // separator.
                if (index == -1) {
                    caretOffset = font.stringWidth(displayText);
                }
                else {
                    displayText = Platform.getInstance().toDisplayText(displayText);
                    if (!this.isSeparator(displayText.charAt(index))) {
                        ++index;
                    }
                    caretOffset = font.stringWidth(displayText.substring(0, index));
                }
            }
            x = choiceElement.getX() + choiceElement.getWidth() - style.getPadding(choiceElement.isRightToLeft(), 1) - font.stringWidth(displayText) + caretOffset;
            scroll = 0;
        }
        else {
            // Other alignments measure the logical prefix up to the caret, then scroll exactly as
            // drawSelectionLabel does.
            if (caretPos > 0) {
                caretOffset = font.stringWidth(displayText.substring(0, caretPos));
            }
            x = choiceElement.getX() + style.getPadding(choiceElement.isRightToLeft(), 1) + caretOffset;
            if (choiceElement.isHorizontalScrollEnabled() && choiceElement.getWidth() > font.getHeight() * 2 && x >= choiceElement.getWidth() - labelWidth - style.getPadding(choiceElement.isRightToLeft(), 1)) {
                while (scroll + caretOffset >= choiceElement.getWidth() - labelWidth - style.getPadding(false, 1) - style.getPadding(false, 3)) {
                    --scroll;
                }
            }
        }
        return x + scroll;
    }

    public Dimension measureSelection(final ChoiceElement choiceElement) {
        // Always measures with the preferred row count.
        return this.measureChoice(choiceElement, true);
    }

    public void drawCaret(final Canvas2 canvas2, final ChoiceElement choiceElement) {
        // Draws the caret as a vertical line one font height tall in the highlight color, then
        // restores the previous color. For alignment 3, a caret that would fall left of the
        // label's end is pushed right by the difference.
        final Sprite style = choiceElement.getStyle();
        final Font font = style.getFont();
        final int y = choiceElement.getY() + style.getPadding(false, 0);
        final int caretX = this.computeTextX(choiceElement);
        final int txtAlign = choiceElement.getTextAlign();
        int shift = 0;
        if (txtAlign == 3) {
            final int labelWidth = font.stringWidth(choiceElement.getInputModeLabel());
            final int minX = choiceElement.getX() + style.getPadding(false, 1) + labelWidth;
            if (caretX < minX) {
                shift = minX - caretX;
            }
        }
        final int color = canvas2.getColor();
        canvas2.setColor(style.getHighlightColor());
        canvas2.drawLine(caretX + shift, y, caretX + shift, y + font.getHeight());
        canvas2.setColor(color);
    }

    public void enterFocus(final Board board) {
        if (board instanceof TextElement) {
            final TextElement textElement = (TextElement)board;
            // The marquee starts only when it is enabled and the text is truncated;
            // drawTextClipped and drawFittedText then move the text by the element's scroll
            // offset.
            if (textElement.isMarqueeEnabled() && textElement.isTextTruncated()) {
                textElement.startScrolling(this.getAnimator(), true);
            }
        }
    }

    public void exitFocus(final Board board) {
        if (board instanceof TextElement) {
            final TextElement textElement = (TextElement)board;
            // Stops a running marquee when focus leaves; boards that are not text elements are
            // ignored.
            if (textElement.isScrolling()) {
                textElement.stopScrolling();
            }
        }
    }
}
