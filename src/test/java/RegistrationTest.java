/*
 * Drives the registration form that a launch shows while the record store is empty, calling
 * SMSSender's command handler directly. The tests check the form's title, items and commands, the
 * alerts for bad keys, and what ends up in the record store. The SMS text is read from standard
 * output, where the SMS connection prints each message it sends. Relaunching in the same emulator
 * keeps the record store, which is how the tests check whether registration was saved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The first-launch registration form that MenuMidlet starts through SMSSender. */
public class RegistrationTest {

    private MenuMidlet midlet;
    private SMSSender sender;

    @Before
    public void launch() throws Exception {
        midlet = Emulator.launch();
        sender = midlet.sender;
        assertSame(sender.form, Emulator.current());
    }

    @Test
    public void firstLaunchShowsRegisterFormWithCode() throws Exception {
        assertEquals("Register", sender.form.getTitle());
        assertEquals("Exit,Send", Emulator.commands(sender.form));
        // The generated code must be exactly 15 letters or digits; it is also passed as the
        // failure message.
        assertTrue(sender.arry.toString(), sender.arry.toString().matches("[A-Za-z0-9]{15}"));
    }

    @Test
    public void sendShowsKeyFieldAndTextsTheCodeWithTheDerivedKey() throws Exception {
        // Standard output must be copied before Send, and close restores it in the finally block
        // even when an assertion fails.
        Emulator.Output out = new Emulator.Output();
        try {
            sender.commandAction(sender.sendCommand, sender.form);
            // The wait is bounded, so when no SMS arrives the assertion below fails and shows what
            // was printed.
            String printed = out.await("SMS to ");
            // After Send the form holds only the key field, and Back and Register replace Exit and
            // Send.
            assertEquals("Back,Register", Emulator.commands(sender.form));
            assertEquals(1, sender.form.size());
            assertSame(SMSSender.userName, sender.form.get(0));
            String key = sender.serialCode.toString();
            assertTrue(key.length() > 0);
            // The message holds the code, a newline, "AutoFare NonPremium :" followed by the key
            // from serialCode, and a final newline.
            assertTrue(printed, printed.indexOf("SMS to sms://+10000000000: " + sender.arry
                    + "\nAutoFare NonPremium :" + key + "\n") >= 0);
            // The first and last matches being at the same position means exactly one SMS was
            // sent.
            assertEquals(printed.indexOf("SMS to "), printed.lastIndexOf("SMS to "));
        } finally {
            out.close();
        }
    }

    @Test
    public void wrongOrEmptyKeyFailsAndRecordsNothing() throws Exception {
        sender.commandAction(sender.sendCommand, sender.form);
        assertSame(sender.form, Emulator.current());
        // Both a wrong key and an empty key must alert, return to the form and clear the field.
        String[] keys = {"WRONG-KEY", ""};
        for (int i = 0; i < keys.length; i++) {
            SMSSender.userName.setString(keys[i]);
            sender.commandAction(sender.login, sender.form);
            Alert alert = (Alert) Emulator.current();
            assertEquals("Key Failed", alert.getString());
            assertSame(sender.form, Emulator.afterAlert());
            assertEquals("", SMSSender.userName.getString());
        }
        // Opening with create set to true succeeds even when nothing was ever stored, so zero
        // records means no failed attempt was saved.
        RecordStore store = RecordStore.openRecordStore(SMSSender.RECORD_STORE, true);
        assertEquals(0, store.getNumRecords());
        // With the store still empty, a relaunch must show the register form again.
        SMSSender again = Emulator.relaunch().sender;
        assertSame(again.form, Emulator.current());
    }

    @Test
    public void backAfterSendRestoresSendAndExit() throws Exception {
        sender.commandAction(sender.sendCommand, sender.form);
        // Back removes the key field and restores Exit and Send.
        sender.commandAction(sender.backCommand, sender.form);
        assertEquals(0, sender.form.size());
        assertEquals("Exit,Send", Emulator.commands(sender.form));
        assertSame(sender.form, Emulator.current());
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        sender.commandAction(sender.cancel, sender.form);
        // Once the midlet is destroyed the emulator holds neither it nor a context for it.
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        assertEquals(null, MIDletBridge.getMIDletContext(midlet));
    }

    @Test
    public void registeredLaunchGoesToSettings() throws Exception {
        RecordStore store = RecordStore.openRecordStore(SMSSender.RECORD_STORE, true);
        // A record holding the four bytes of "true" kept in the store makes the next launch skip
        // registration.
        store.addRecord("true".getBytes(), 0, 4);
        Emulator.relaunch();
        assertSame(MenuMidlet.mainForm, Emulator.current());
        assertEquals("Settings", MenuMidlet.mainForm.getTitle());
    }
}
