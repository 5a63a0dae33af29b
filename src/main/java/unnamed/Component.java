package unnamed;

/** A part of the screen that works on a layer once attached to it. */
public abstract class Component {
    private Canvas canvas;

    public void onAttach(final Object context) {
        this.canvas = (Canvas)context;
    }

    public Canvas getCanvas() {
        return this.canvas;
    }

    public abstract boolean isEnabled();
}
