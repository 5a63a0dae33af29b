/*
 * Forwards a frame change to its StationView, which updates its frame only while it is enabled.
 */
package unnamed;

public class Listener {
    private final StationView view;

    public Listener(final StationView view) {
        this.view = view;
    }

    public void frameChanged() {
        if (this.view.isEnabled()) {
            this.view.updateFrame(true);
        }
    }
}
