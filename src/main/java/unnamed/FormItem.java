/*
 * A button that keeps three icons and a state set by its owner. getStateIcon picks the icon for
 * that state, and measuring and painting go to the renderer.
 */
package unnamed;

/** A button: a label whose icon follows its state. */
public class FormItem extends TextElement {
    public static final int NORMAL = 0;
    public static final int SELECTED = 1;
    public static final int PRESSED = 2;
    private final Icon selectedIcon;
    private final Icon pressedIcon;
    /**
     * It starts NORMAL, which picks the plain icon.
     */
    private int state = NORMAL;

    public FormItem(final Sprite style, final String text, final Icon icon, final Icon selectedIcon, final Icon pressedIcon) {
        super(style, text);
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.pressedIcon = pressedIcon;
    }

    public Dimension getPreferredSize() {
        return this.renderer.measureItem(this);
    }

    public void paint(final Canvas2 canvas) {
        this.renderer.drawItem(canvas, this);
    }

    public Icon getSelectedIcon() {
        return this.selectedIcon;
    }

    public Icon getPressedIcon() {
        return this.pressedIcon;
    }

    public void setState(final int state) {
        this.state = state;
    }

    public Icon getStateIcon() {
        // PRESSED is checked before SELECTED. Any value other than those two falls back to the
        // plain icon.
        if (this.state == PRESSED) {
            return this.pressedIcon;
        }
        if (this.state == SELECTED) {
            return this.selectedIcon;
        }
        return this.icon;
    }
}
