/*
 * Covers the siren screen reached from Settings through Next and then the meter form's Siren
 * command. The tests press keys on the canvas directly, watch which Player the midlet holds, and
 * read the midlet's private Timer tm by reflection to see whether Stop cancelled it. played
 * listens for the end of a clip so that a key pressed afterwards can be checked against the same
 * player.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.junit.Before;
import org.junit.Test;

/** The siren screen that the meter form's Siren command opens. */
public class SirenTest {

    private MenuMidlet midlet;
    private Displayable meter;
    private MenuMidlet.MyCanvas siren;

    @Before
    public void showSiren() throws Exception {
        midlet = Emulator.launch();
        MenuMidlet.display.setCurrent(MenuMidlet.mainForm);
        midlet.commandAction(midlet.nextCommand, MenuMidlet.mainForm);
        meter = Emulator.current();
        midlet.commandAction(midlet.sirenCommand, meter);
        siren = MenuMidlet.canvas;
        assertSame(siren, Emulator.current());
    }

    /** Waits, bounded, until the player has played its clip through once. */
    private static boolean played(Player player) throws InterruptedException {
        // A one-element array lets the listener, which runs on the player's thread, report back to
        // this method.
        final boolean[] ended = new boolean[1];
        player.addPlayerListener(new PlayerListener() {
            public void playerUpdate(Player p, String event, Object data) {
                // OR-ing the result keeps the flag set once END_OF_MEDIA has been seen, whatever
                // events follow.
                ended[0] |= END_OF_MEDIA.equals(event);
            }
        });
        // At most 150 waits of 20 ms, so about three seconds.
        for (int i = 0; i < 150 && !ended[0]; i++) {
            Thread.sleep(20);
        }
        return ended[0];
    }

    /**
     * Timer.schedule throws IllegalStateException once the timer has been cancelled; on a live
     * timer the empty task is set a minute out, so it does not run during the test.
     */
    private boolean timerCancelled() throws Exception {
        Field tm = MenuMidlet.class.getDeclaredField("tm");
        tm.setAccessible(true);
        try {
            ((Timer) tm.get(midlet)).schedule(new TimerTask() {
                public void run() {
                }
            }, 60000);
            return false;
        } catch (IllegalStateException cancelled) {
            return true;
        }
    }

    @Test
    public void showsTheDangerImage() throws Exception {
        Emulator.Drawing g = new Emulator.Drawing();
        siren.paint(g);
        assertEquals("image|", g.drawn.toString());
        assertEquals("Back,Stop", Emulator.commands(siren));
    }

    @Test
    public void oneSirenAtATimeUntilStop() throws Exception {
        // Star starts a player, and pound, pressed after that clip has played, must keep the same
        // player rather than start another.
        siren.keyPressed(Canvas.KEY_STAR);
        Player police = midlet.player;
        assertNotNull(police);
        assertTrue(played(police));
        siren.keyPressed(Canvas.KEY_POUND);
        assertSame(police, midlet.player);

        // Stop must cancel the midlet's timer, after which pound starts a new, different player
        // and star keeps it.
        Emulator.fire(siren, "Stop");
        assertTrue(timerCancelled());

        siren.keyPressed(Canvas.KEY_POUND);
        Player ambulance = midlet.player;
        assertNotNull(ambulance);
        assertNotSame(police, ambulance);
        assertTrue(played(ambulance));
        siren.keyPressed(Canvas.KEY_STAR);
        assertSame(ambulance, midlet.player);
        Emulator.fire(siren, "Stop");
        assertTrue(timerCancelled());
    }

    @Test
    public void backShowsTheMeterForm() throws Exception {
        // Back returns to the meter form the siren was opened from.
        Emulator.fire(siren, "Back");
        assertSame(meter, Emulator.current());
    }
}
