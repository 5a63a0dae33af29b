package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** Starts the app: the station list, one painter for every widget, and the stations screen. */
public class StationMidlet extends MIDlet {
    private StationScreen screen;

    protected void startApp() {
        if (this.screen == null) {
            new StationStore();
            this.screen = new StationScreen(new ItemPainter());
        }
        Display.getDisplay(this).setCurrent(this.screen);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(final boolean unconditional) {
    }
}
