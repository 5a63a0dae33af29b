package unnamed;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the app once in MicroEmulator, headless, with its record store in memory. */
final class Emulator {
    private static boolean started;

    static synchronized StationScreen start() throws InterruptedException {
        if (!started) {
            Headless.main(new String[] { "--appclassloader", "system", "unnamed.StationMidlet" });
            started = true;
        }
        // startApp runs on the emulator's own thread
        for (int i = 0; i < 100 && current() == null; ++i) {
            Thread.sleep(50);
        }
        return (StationScreen)current();
    }

    private static Object current() {
        return (MIDletBridge.getCurrentMIDlet() == null) ? null : Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    /** The colours of a run of pixels, each repeat of a colour written as "+". */
    static String runs(final int[] pixels) {
        final StringBuffer out = new StringBuffer();
        for (int i = 0; i < pixels.length; ++i) {
            if (i > 0 && pixels[i] == pixels[i - 1]) {
                if (out.charAt(out.length() - 1) != '+') {
                    out.append('+');
                }
            }
            else {
                out.append((i > 0) ? " " : "").append(Integer.toHexString(pixels[i] | 0xFF000000).substring(2));
            }
        }
        return out.toString();
    }
}
