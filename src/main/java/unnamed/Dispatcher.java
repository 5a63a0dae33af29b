/*
 * A single shared instance keeps a list of listeners, and dispatch calls frameChanged on each one
 * in the order they were added. No listener is ever removed.
 */
package unnamed;

import java.util.Vector;

/** Tells its listeners that the shown station has changed. */
public class Dispatcher {
    private static final Dispatcher instance = new Dispatcher();
    private final Vector listeners = new Vector();

    public static Dispatcher get() {
        return instance;
    }

    public void add(final Listener listener) {
        // Nothing checks for duplicates, so a listener added twice is called twice.
        this.listeners.addElement(listener);
    }

    public void dispatch() {
        for (int i = 0; i < this.listeners.size(); ++i) {
            ((Listener)this.listeners.elementAt(i)).frameChanged();
        }
    }
}
