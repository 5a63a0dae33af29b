/*
 * Holds a label's text, optional icon, alignment and scroll state, and passes measuring and
 * painting to the renderer inherited from Board, so the result of getPreferredSize and paint
 * depends on the renderer set last. Scrolling needs a set order of calls: startScrolling stores
 * the animator and direction and registers with it, then each scroll call moves the offset by one,
 * and stopScrolling unregisters from the stored animator and puts the offset back to zero.
 */
package unnamed;

/**
 * A label: text with an optional icon before it. A focused label whose text is cut short scrolls
 * through it while the platform animates.
 */
public class TextElement extends Board {
    private final String text;
    protected Icon icon;
    private int horizontalAlign = 1;
    private boolean scrolling;
    private boolean leftward;
    private int scrollOffset;
    private Platform animator;

    public TextElement(final Sprite style, final String text) {
        super(style);
        this.text = text;
    }

    public void setRenderer(final ItemRenderer renderer) {
        this.renderer = renderer;
    }

    public Dimension getPreferredSize() {
        return this.renderer.measureText(this);
    }

    public void paint(final Canvas2 canvas) {
        this.renderer.drawTextItem(canvas, this);
    }

    public String getText() {
        return this.text;
    }

    public Icon getIcon() {
        return this.icon;
    }

    public int getGap() {
        return 2;
    }

    // 3: icon before the text
    public int getTextPosition() {
        return 3;
    }

    public int getHorizontalAlign() {
        return this.horizontalAlign;
    }

    /** 1 left, 3 right, 4 centre. */
    public void setHorizontalAlign(final int horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
    }

    // 4: text centred on the icon
    public int getVerticalAlign() {
        return 4;
    }

    public boolean isEllipsisEnabled() {
        return true;
    }

    public boolean isMarqueeEnabled() {
        return true;
    }

    public boolean isTextTruncated() {
        // Room is the width minus two of the style's paddings and minus the icon's width; for
        // example a width of 60, paddings of 2 and a 10-wide icon leave 46, so text wider than 46
        // counts as truncated.
        int room = this.getWidth() - this.getStyle().getPadding(false, 1) - this.getStyle().getPadding(false, 3);
        if (this.icon != null) {
            room -= this.icon.getWidth();
        }
        // Null text is never reported as truncated.
        return this.text != null && this.getStyle().getFont().stringWidth(this.text) > room;
    }

    public boolean isScrolling() {
        return this.scrolling;
    }

    public int getScrollOffset() {
        return this.scrollOffset;
    }

    public void setScrollOffset(final int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public void startScrolling(final Platform animator, final boolean leftward) {
        this.animator = animator;
        this.leftward = leftward;
        this.scrolling = true;
        // The flag and direction are set before registering, so the animator sees a scrolling
        // element from its first step.
        animator.startScrolling(this);
    }

    public void stopScrolling() {
        // Needs a prior startScrolling, because the animator it unregisters from is the one stored
        // there.
        this.animator.stopScrolling(this);
        this.scrolling = false;
        this.scrollOffset = 0;
    }

    void scroll() {
        // A leftward scroll makes the offset negative, one step per call.
        this.scrollOffset += this.leftward ? -1 : 1;
    }
}
