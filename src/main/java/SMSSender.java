/*
 * Runs a one-time registration flow. At start it checks the record store for a saved "true" flag,
 * and if none can be read it builds a 15-character random code and shows the Register form.
 * Pressing Send derives the expected key from a fixed digit string plus that code. It then swaps
 * in a key field with Register and Back, and starts a thread that texts the code and key to the
 * destination. Entering the matching key stores "true" as a record, so later starts go straight to
 * the main form. The buffers are shared between the command handler and the sending thread.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.apache.commons.lang.RandomStringUtils;

public class SMSSender implements CommandListener, Runnable {

    Command sendCommand = new Command("Send", Command.OK, 1);
    RecordStore rs = null;
    static final String RECORD_STORE = "rec63";
    Command backCommand = new Command("Back", Command.BACK, 2);
    Command login = new Command("Register", Command.OK, 2);
    Command cancel = new Command("Exit", Command.CANCEL, 2);
    Display display;
    boolean smssend;
    String destinationAddress;
    /**
     * Holds the random code built in promptAndSend; it must be exactly 15 characters for Send to
     * derive a key.
     */
    StringBuffer arry = new StringBuffer();
    /**
     * Copy of the derived key placed in the SMS payload; emptied by Back and at the end of run
     * when smssend is false.
     */
    StringBuffer arry1 = new StringBuffer();
    Form mainForm;
    /**
     * Cleared on the first Send, so the key is derived and the SMS sent once; later Send presses
     * only remove Back.
     */
    boolean iner = true;
    Form form;
    MenuMidlet mn;
    int txtindex;
    static TextField userName;
    Displayable backScreen;
    int indtxt;
    Displayable sendingScreen;
    /**
     * Digit string fed to KeyGen; unless it holds 15 characters at that call, KeyGen returns it
     * unchanged as the key.
     */
    final StringBuffer IMEI = new StringBuffer(40);
    /**
     * The text the user must type into the Key field to register.
     */
    StringBuffer serialCode=new StringBuffer();

    public SMSSender(MenuMidlet m1, Display disp, Displayable back,
            Displayable sending) {
        this.mn = m1;
        display = disp;
        destinationAddress = "+15550100000";
        this.backScreen = back;
        this.sendingScreen = sending;
        form = new Form("Register");
        mainForm = new Form("Settings");
        userName = new TextField("Key:", "", 22, TextField.ANY);
        form.addCommand(cancel);
        form.addCommand(sendCommand);
        form.setCommandListener(this);
    }

    public void promptAndSend(String destinationAddress) {
        this.destinationAddress = destinationAddress;
       int indtxt=1;
        System.out.println("in prompt");
        try {

            openRMS();
            byte abc[] = new byte[5];
            // Reads record 1, which is the record the Register handler writes into a fresh store;
            // a missing record or store throws and falls into the registration path below.
            byte test[] = new byte[rs.getRecordSize(indtxt)];
            int size1 = rs.getRecord(indtxt, test, 0);
            System.out.println("Rec1#:"+new String(test, 0, size1));
            // extracts the String value from the byte[]
            String rec1 = new String(test, 0, size1);


            // Any other record content leaves the current screen as it is.
            if (rec1.equals("true")) {
                MenuMidlet.display.setCurrent(MenuMidlet.mainForm);
            }

        } catch (Exception e) {
            int i,j;
            new RandomStringUtils();
            // Five 3-character alphanumeric chunks give the 15-character code that the Send
            // handler splits apart again.
            for(j=0;j<5;j++)
            {
                arry.append(RandomStringUtils.randomAlphanumeric(3));
            }
            
            MenuMidlet.display.setCurrent(form);
            System.out.println(""+e);
        }
    }
    
    
    public void openRMS() {

        try {

            // Creates the store if it is missing; on failure rs is left as it was, possibly null,
            // and the next record call throws into its caller's catch.
            rs = RecordStore.openRecordStore(RECORD_STORE, true);
        } catch (Exception e) {
            System.out.println("error1");
        }
    }

    public void closeRMS() {
        try {
            rs.closeRecordStore();
        } catch (Exception e) {
            db(e.toString());
        }
    }

    /** Deletes the RecordStore if it exists */
    public void deleteRMS() {
        // listRecordStores returns null when the suite owns no stores, so deletion is only tried
        // when at least one exists.
        if (RecordStore.listRecordStores() != null) {
            try {
                RecordStore.deleteRecordStore(RECORD_STORE);
            } catch (Exception e) {
                db(e.toString());
            }
        }
    }

    /** Write records into RecordStore */
    public void writeRMS(String str) {
        byte[] rec = str.getBytes();
        try {
            rs.addRecord(rec, 0, rec.length);
            System.out.println("Writing record: " + str);
        } catch (Exception e) {
            System.err.println(e.toString());
        }
    }

    public void readRMS() {

        try {
            // Each record is copied into a fixed 50-byte buffer; a longer record throws and ends
            // the loop through the catch.
            byte[] rec = new byte[50];
            ByteArrayInputStream bain = new ByteArrayInputStream(rec);
            DataInputStream din = new DataInputStream(bain);
            
            for (int i = 1; i <= rs.getNumRecords(); ++i) {
                rs.getRecord(i, rec, 0);
                System.out.println("Record #" + i);
                // Prints the byte count that getRecord returns, not the record text.
                System.out.println(""+rs.getRecord(i, rec, 0));

                bain.reset();
            }

            bain.close();
            din.close();
        } catch (Exception e) {
            db(e.toString());
        }
    }

    private void db(String str) {
        System.err.println("Msg: " + str);
    }

    public void commandAction(Command c, Displayable d) {
        try {

            if (c == cancel) {

                mn.exit();

            } else if (c == backCommand) {
                // Back restores the Send/Exit commands and drops the key field, so the form looks
                // as it did before Send.
                form.removeCommand(backCommand);
                form.removeCommand(login);
                form.delete(txtindex);
                IMEI.delete(0, arry1.length());
                arry1.delete(0, arry1.length());
                form.addCommand(sendCommand);
                form.addCommand(cancel);
                MenuMidlet.display.setCurrent(form);

            } else if (c == sendCommand) {
                if (iner) {
                    iner = false;

                    
                    
                    IMEI.append("177711735181396");
                    generateKey keyGen=new generateKey();
                    
                    String[] random={"CSC","TC1","RKN","TPU","UUX","RNK","HZC","7XM","GBJ","YGP","MPZ","8SA","TVN"};
                    
                    if(arry.toString().length()==15){
                    String x=arry.toString().substring(0, 3);
                    String y=arry.toString().substring(3, 6);
                    String z=arry.toString().substring(6, 9);
                    String w=arry.toString().substring(9, 12);
                    String v=arry.toString().substring(12, 15);
                    System.out.println(""+x);
                    System.out.println(""+y);
                    System.out.println(""+z);
                    System.out.println(""+w);
                    System.out.println(""+v);
                    
                    // The five chunks come first and the fixed codes follow, giving KeyGen an
                    // 18-entry table that it indexes by adjusted digit values.
                    String[] rndmCode={""+x,""+y,""+z,""+w,""+v};
                    String[] rnd = new String[random.length + rndmCode.length];
                    System.arraycopy(rndmCode, 0, rnd, 0, rndmCode.length);
                    System.arraycopy(random, 0, rnd, rndmCode.length, random.length);
                    
                    serialCode=keyGen.KeyGen(IMEI,rnd);
                    
                    }

                    // This is the same length check as above; without a 15-character code no key
                    // was derived, so an error alert is shown over the form instead.
                    if(arry.toString().length()==15){
                        form.removeCommand(sendCommand);

                        form.removeCommand(cancel);

                        form.addCommand(login);

                        userName.setString("");
                        txtindex = form.append(userName);
                        form.addCommand(backCommand);
                        MenuMidlet.display.setCurrent(form);
                        // The SMS is sent on its own thread so the UI callback does not wait on
                        // the network.
                        new Thread(this).start();
                    }
                    else{
                    Alert alert=new Alert("","Key Failed",null,AlertType.ERROR);
                    alert.setTimeout(Alert.FOREVER);
                    MenuMidlet.display.setCurrent(alert,form);
                        
                    }
                } else {
                    form.removeCommand(backCommand);
                }

            } else if (c == login) {
                System.out.println("" + userName.getString().equals(""+serialCode));
                
                // serialCode is compared as text; on a match "true" is added as a new record,
                // which is record 1 in a fresh store and is what promptAndSend reads at the next
                // start.
                if (userName.getString().equals(""+serialCode)) {
                    int i = 0;
                    openRMS();

                    String rf = "true";
                    writeRMS(rf);

                    readRMS();
                    closeRMS();
                    System.out.println("innnnnnnnnnnn");
                    serialCode.append("");

                    MenuMidlet.display.setCurrent(MenuMidlet.mainForm);

                } else {

                    userName.setString("");
                    Alert alert=new Alert("","Key Failed",null,AlertType.ERROR);
                    alert.setTimeout(Alert.FOREVER);
                    MenuMidlet.display.setCurrent(alert,form);

                }
            }

        } catch (Exception e) {
        }

    }

    public void run() {

    
        String destinationAddress = this.destinationAddress;
        MessageConnection messageConnection = null;
        try {
            // destinationAddress serves both as the connection string and as the message address.
            messageConnection = (MessageConnection) Connector.open(destinationAddress);

            TextMessage tmsg = (TextMessage) messageConnection.newMessage(MessageConnection.TEXT_MESSAGE);
            tmsg.setAddress(destinationAddress);
            
            arry1.append(serialCode);
            // The payload is the random code, a newline, a label and the derived key.
            tmsg.setPayloadText(arry.toString().concat(("\nAutoFare NonPremium :"+arry1.toString())));
            System.out.println(""+arry.toString());
            messageConnection.send(tmsg);

            smssend = false;
        } catch (Throwable t) {
            // Any failure puts the form back in its Send/Exit state.
            System.out.println("Send caught: ");
            form.removeCommand(backCommand);

            form.removeCommand(login);

            form.addCommand(sendCommand);
            form.addCommand(cancel);
            MenuMidlet.display.setCurrent(form);

        }

        // The connection is closed on both paths; it is null only when Connector.open failed.
        if (messageConnection != null) {
            try {
                messageConnection.close();
            } catch (IOException ioe) {
                System.out.println("Closing connection caught: ");
                ioe.printStackTrace();
            }
        }

        // After a successful send smssend is false, so IMEI and arry1 are emptied.
        if (smssend == false) {
            System.out.println(""+smssend);
            IMEI.delete(0,IMEI.length());
            arry1.delete(0,arry1.length());
        }
    }

   
}
