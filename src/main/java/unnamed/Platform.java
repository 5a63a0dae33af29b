package unnamed;

import java.util.Vector;

/**
 * What the phone sets for every element: animation of scrolling text, break characters, the
 * input mode label and the display order of right-to-left text.
 */
public class Platform {
    private static final Platform instance = new Platform();
    private final Vector scrolling = new Vector();
    private boolean animating = true;

    public static Platform getInstance() {
        return instance;
    }

    public boolean isAnimating() {
        return this.animating;
    }

    public void setAnimating(final boolean animating) {
        this.animating = animating;
    }

    synchronized void startScrolling(final TextElement textElement) {
        if (!this.scrolling.contains(textElement)) {
            this.scrolling.addElement(textElement);
        }
    }

    synchronized void stopScrolling(final TextElement textElement) {
        this.scrolling.removeElement(textElement);
    }

    /** Moves every scrolling text one step while animating; true when the screen needs a repaint. */
    public synchronized boolean step() {
        if (!this.animating || this.scrolling.isEmpty()) {
            return false;
        }
        for (int i = 0; i < this.scrolling.size(); ++i) {
            ((TextElement)this.scrolling.elementAt(i)).scroll();
        }
        return true;
    }

    public boolean isBreakChar(final char c) {
        return c == '-' || c == '\n';
    }

    public boolean hidesInputModeLabel() {
        return false;
    }

    // lcdui draws strings in logical order, so no reordering is needed
    public boolean isReorderingEnabled() {
        return false;
    }

    /** The display position of a logical index in reversed order, or -1 for none. */
    public int toDisplayIndex(final String text, final int index) {
        if (index < 0 || index >= text.length()) {
            return -1;
        }
        return text.length() - 1 - index;
    }

    public String toDisplayText(final String text) {
        return new StringBuffer(text).reverse().toString();
    }
}
