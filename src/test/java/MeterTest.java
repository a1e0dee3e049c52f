/*
 * Checks the fare each city and vehicle yields for a typed meter reading, and what the meter form
 * does with readings it rejects. Each test starts a fresh emulator, jumps to Settings and calls
 * fare, which picks the choices, opens the meter form and presses Fare. Invalid readings come back
 * as the alert text prefixed with "alert: ", so valid and invalid results compare as plain
 * strings.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.junit.Test;

/** The meter form: the Fare rules of each city and vehicle, and Back. */
public class MeterTest {

    /**
     * Indexes into cityGroup and vehicleGroup, in the order the midlet lists its choices.
     */
    private static final int MUMBAI = 0, PUNE = 1, KOLHAPUR = 2;
    private static final int RIKSHAW = 0, TAXI = 1;
    /**
     * Carries the same "alert: " prefix that fare adds, so it equals fare's result for a rejected
     * reading.
     */
    private static final String INVALID = "alert: Invalid Meter reading";

    private MenuMidlet midlet;
    private Displayable meter;

    /**
     * A fresh launch opens on the register form because the record store starts empty, so Settings
     * is set current directly and awaited through the emulator's display thread.
     */
    @Before
    public void showSettings() throws Exception {
        midlet = Emulator.launch();
        MenuMidlet.display.setCurrent(MenuMidlet.mainForm);
        assertSame(MenuMidlet.mainForm, Emulator.current());
    }

    /** Opens the meter form for city and vehicle, types reading and presses Fare. */
    private String fare(int city, int vehicle, String reading) throws Exception {
        midlet.cityGroup.setSelectedIndex(city, true);
        midlet.vehicleGroup.setSelectedIndex(vehicle, true);
        // Calls the midlet's listener directly, naming mainForm as the source, as a Next press on
        // Settings would.
        midlet.commandAction(midlet.nextCommand, MenuMidlet.mainForm);
        // Kept in a field so that backEmptiesFareAndShowsSettings can press Back on the same form.
        meter = Emulator.current();
        midlet.meterField.setString(reading);
        midlet.commandAction(midlet.calCommand, meter);
        Displayable shown = Emulator.current();
        // A rejected reading must return to the meter form and clear both the typed reading and
        // the previous fare.
        if (shown instanceof Alert) {
            assertSame(meter, Emulator.afterAlert());
            assertEquals("", midlet.meterField.getString());
            assertEquals("", midlet.it1.getText());
            return "alert: " + ((Alert) shown).getString();
        }
        assertSame(meter, shown);
        return midlet.it1.getText();
    }

    @Test
    public void mumbaiRikshawChargesTenPerTenthLessOne() throws Exception {
        // Both expected values equal ten times the reading less one: 10 × 1.5 − 1 = 14 and 10 × 25
        // − 1 = 249.
        assertEquals("14.0", fare(MUMBAI, RIKSHAW, "1.5"));
        assertEquals("249.0", fare(MUMBAI, RIKSHAW, "25"));
    }

    @Test
    public void mumbaiTaxiReadsTheFareTable() throws Exception {
        assertEquals("13.0", fare(MUMBAI, TAXI, "1"));
        assertEquals("34.0", fare(MUMBAI, TAXI, "2.5"));
        // A reading of 10 is accepted, while 10.1 is rejected in
        // readingsOutsideEachRuleAreInvalid.
        assertEquals("140.5", fare(MUMBAI, TAXI, "10"));
    }

    @Test
    public void puneRikshawRoundsToTheHalfPlusTwo() throws Exception {
        assertEquals("11.0", fare(PUNE, RIKSHAW, "1.5"));
        assertEquals("16.0", fare(PUNE, RIKSHAW, "2.3"));
    }

    @Test
    public void kolhapurRikshawAddsSixPerTenthToTheBase() throws Exception {
        assertEquals("10.0", fare(KOLHAPUR, RIKSHAW, "2"));
        // 3.4 is 14 tenths above 2, and 10 + 14 × 0.6 = 18.4.
        assertEquals("18.4", fare(KOLHAPUR, RIKSHAW, "3.4"));
    }

    @Test
    public void readingsOutsideEachRuleAreInvalid() throws Exception {
        // Covers an empty field and, for each rule, readings below, above or between the accepted
        // values.
        assertEquals(INVALID, fare(MUMBAI, RIKSHAW, ""));
        assertEquals(INVALID, fare(MUMBAI, RIKSHAW, "0.5"));
        assertEquals(INVALID, fare(MUMBAI, TAXI, "10.1"));
        assertEquals(INVALID, fare(PUNE, RIKSHAW, "123"));
        assertEquals(INVALID, fare(KOLHAPUR, RIKSHAW, "3.3"));
        assertEquals(INVALID, fare(KOLHAPUR, RIKSHAW, "1.0"));
    }

    /**
     * Back after a valid fare must empty the fare text before Settings shows again.
     */
    @Test
    public void backEmptiesFareAndShowsSettings() throws Exception {
        fare(PUNE, RIKSHAW, "1.5");
        midlet.commandAction(midlet.bkCommand, meter);
        assertEquals("", midlet.it1.getText());
        assertSame(MenuMidlet.mainForm, Emulator.current());
    }
}
