/*
 * Exercises the Settings form by calling the midlet's command handler with each Settings command
 * and checking the screen the emulator shows next. Each test launches a fresh emulator and sets
 * Settings current directly, skipping registration. The Help and About screens are left through
 * their own Back commands, fired with Emulator.fire through each screen's own listener.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The Settings form and the screens its commands open. */
public class SettingsTest {

    private MenuMidlet midlet;
    private Form settings;

    @Before
    public void showSettings() throws Exception {
        midlet = Emulator.launch();
        settings = MenuMidlet.mainForm;
        MenuMidlet.display.setCurrent(settings);
        assertSame(settings, Emulator.current());
    }

    @Test
    public void nextShowsMeterFormForCityAndVehicle() throws Exception {
        // Index 1 is Pune, and the vehicle stays at its first choice, which the title shows as
        // Rikshaw.
        midlet.cityGroup.setSelectedIndex(1, true);
        midlet.commandAction(midlet.nextCommand, settings);
        Displayable meter = Emulator.current();
        assertEquals("Pune:Rikshaw", meter.getTitle());
        assertEquals("Back,Fare,Siren", Emulator.commands(meter));
    }

    @Test
    public void taxiOutsideMumbaiIsAbsent() throws Exception {
        // Taxi is selected once, then tried with cities 1 and 2 (Pune and Kolhapur); each must
        // alert and lead back to Settings.
        midlet.vehicleGroup.setSelectedIndex(1, true);
        for (int city = 1; city <= 2; city++) {
            midlet.cityGroup.setSelectedIndex(city, true);
            midlet.commandAction(midlet.nextCommand, settings);
            Alert alert = (Alert) Emulator.current();
            assertEquals("Vehicle type is absent", alert.getString());
            assertSame(settings, Emulator.afterAlert());
        }
    }

    @Test
    public void helpShowsTextAndBackReturns() throws Exception {
        midlet.commandAction(midlet.helpCommand, settings);
        Form help = (Form) Emulator.current();
        assertEquals("Help", help.getTitle());
        // The help text is the form's first item.
        assertTrue(((StringItem) help.get(0)).getText().startsWith("-:About AutoFare:-"));
        Emulator.fire(help, "Back");
        assertSame(settings, Emulator.current());
    }

    @Test
    public void aboutPaintsLogoAndLinesAndBackReturns() throws Exception {
        midlet.commandAction(midlet.aboutCommand, settings);
        Displayable about = Emulator.current();
        Emulator.Drawing g = new Emulator.Drawing();
        // The canvas class is known only at run time, and setAccessible lets the call through even
        // when that class is not public.
        Method paint = about.getClass().getMethod("paint", Graphics.class);
        paint.setAccessible(true);
        paint.invoke(about, g);
        // The expected order is the logo image first, then the four lines of text as they are
        // drawn.
        assertEquals("image|AutoFare|Version 1.0|by|www.vendor.example|", g.drawn.toString());
        Emulator.fire(about, "Back");
        assertSame(settings, Emulator.current());
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        // Exit fires the midlet's static exitCommand from Settings.
        midlet.commandAction(MenuMidlet.exitCommand, settings);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
