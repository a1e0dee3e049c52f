import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs MenuMidlet in MicroEmulator's headless emulator inside the test JVM, with the system class
 * loader (so tests see the classes the emulator runs) and an empty in-memory record store.
 */
class Emulator {

    /**
     * Bounds every wait below. On timeout the caller still gets the current screen or the output
     * so far, so the test fails on its own assertion instead of hanging.
     */
    private static final long TIMEOUT = 5000;

    /** Starts a new emulator and the MIDlet in it; returns the running MIDlet. */
    static MenuMidlet launch() {
        Headless.main(new String[] {"--usesystemclassloader", "MenuMidlet"});
        return (MenuMidlet) MIDletBridge.getCurrentMIDlet();
    }

    /** Starts the MIDlet again in the same emulator, which keeps its record store. */
    static MenuMidlet relaunch() {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        return (MenuMidlet) MIDletBridge.getCurrentMIDlet();
    }

    /**
     * The current Displayable once the emulator has shown the screens asked for so far: it applies
     * Display.setCurrent a moment later, on its own thread, in order with callSerially.
     */
    static Displayable current() throws InterruptedException {
        // A one-element array, because the anonymous Runnable can only capture a final local. The
        // emulator's thread sets it.
        final boolean[] done = new boolean[1];
        MenuMidlet.display.callSerially(new Runnable() {
            public void run() {
                done[0] = true;
            }
        });
        long end = System.currentTimeMillis() + TIMEOUT;
        // Stops once the queued Runnable has run, which means every earlier setCurrent has been
        // applied, or once the timeout passes.
        while (!done[0] && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return MenuMidlet.display.getCurrent();
    }

    private static Vector commandsOf(Displayable d) throws Exception {
        // Displayable declares getCommands without public access, so it is called reflectively.
        // Its Vector holds Command objects.
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        return (Vector) getCommands.invoke(d);
    }

    /** The labels of the commands on d, sorted and joined by commas. */
    static String commands(Displayable d) throws Exception {
        Vector commands = commandsOf(d);
        String[] labels = new String[commands.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ((Command) commands.elementAt(i)).getLabel();
        }
        // Sorting makes the result independent of the order the commands were added, giving
        // "Back,Fare,Siren" for example.
        Arrays.sort(labels);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < labels.length; i++) {
            // There is no comma before the first label. A Displayable with no commands gives "".
            joined.append(i == 0 ? "" : ",").append(labels[i]);
        }
        return joined.toString();
    }

    /** Fires the command labelled label on d through d's own listener, as the user would. */
    static void fire(Displayable d, String label) throws Exception {
        Vector commands = commandsOf(d);
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            // Labels are compared exactly, and the first match wins.
            if (c.getLabel().equals(label)) {
                Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
                listener.setAccessible(true);
                ((CommandListener) listener.invoke(d)).commandAction(c, d);
                return;
            }
        }
        // Throws AssertionError so that a missing command fails the test.
        throw new AssertionError("no command " + label);
    }

    /** The screen that the current alert gives way to. */
    static Displayable afterAlert() throws Exception {
        Field next = Alert.class.getDeclaredField("nextDisplayable");
        next.setAccessible(true);
        // The field is static, so get takes null. It holds the screen after the most recent alert,
        // shared by all alerts.
        return (Displayable) next.get(null);
    }

    /** Graphics that paints into an image and writes down the text and images drawn. */
    static class Drawing extends Graphics {
        final StringBuffer drawn = new StringBuffer();
        /**
         * Each call is also drawn on a real 240x320 image, so bad arguments fail as they would on
         * a screen.
         */
        private final Graphics image = Image.createImage(240, 320).getGraphics();

        public void setColor(int red, int green, int blue) {
            image.setColor(red, green, blue);
        }

        public void setColor(int rgb) {
            image.setColor(rgb);
        }

        public void fillRect(int x, int y, int width, int height) {
            image.fillRect(x, y, width, height);
        }

        public void drawString(String str, int x, int y, int anchor) {
            image.drawString(str, x, y, anchor);
            // Each string is followed by '|', so "AutoFare" then "by" gives "AutoFare|by|".
            drawn.append(str).append('|');
        }

        public void drawImage(Image img, int x, int y, int anchor) {
            image.drawImage(img, x, y, anchor);
            drawn.append("image|");
        }
    }

    /** Standard output, copied while a test reads it. */
    static class Output extends OutputStream {
        /**
         * System.out as it was at construction. close puts it back, so callers close in a finally
         * block.
         */
        private final PrintStream original = System.out;
        private final ByteArrayOutputStream copy = new ByteArrayOutputStream();

        Output() {
            // Autoflush makes println bytes reach write at once.
            System.setOut(new PrintStream(this, true));
        }

        /**
         * Synchronized with toString, so a reader never sees the copy mid-write. Each byte also
         * still reaches the real output.
         */
        public synchronized void write(int b) {
            original.write(b);
            copy.write(b);
        }

        /** Waits, bounded, until the copied output holds text; returns all of it. */
        String await(String text) throws InterruptedException {
            long end = System.currentTimeMillis() + TIMEOUT;
            while (toString().indexOf(text) < 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            return toString();
        }

        public synchronized String toString() {
            return copy.toString();
        }

        public void close() {
            System.setOut(original);
        }
    }
}
