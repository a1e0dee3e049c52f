/*
 * Runs a phone fare calculator for rickshaws and taxis in three cities, along with a siren screen
 * and helpers for the record store, keys and dates. The constructor builds every form and choice
 * group, startApp attaches items and commands once and starts the SMS prompt, and commandAction
 * moves between the settings form, the meter form, help and about screens. The Fare command reads
 * the meter text, normalises it to two whole digits and one tenth, and turns it into a fare by
 * arithmetic or a fixed table chosen by city and vehicle. The nested MyCanvas starts a repeating
 * Timer whose AlarmTimer task plays the player field it shares with the MIDlet. Stop and
 * destroyApp release that timer and player.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Acts as its own CommandListener for the settings, meter, about, help and alert screens.
 * commandAction picks a branch by object identity (==), so each Command field must stay a distinct
 * object even where two labels are the same.
 */
public class MenuMidlet extends MIDlet implements CommandListener
{
    /**
     * Positions of the logo image and the text in the about form, as returned by append in
     * showAbout. The aboutBackCommand branches use them to delete those items again.
     */
    int imindex;
    int copyindex;

    SMSSender sender;
    Alert errorMessageAlert;
    Alert sendingMessageAlert;

    Command sendCommand = new Command("Send", Command.OK, 1);
    static Command exitCommand= new Command("Exit",Command.EXIT,1);
    Command stopCommand;
    Command nextCommand= new Command("Next",Command.OK,1);
    Command bkCommand= new Command("Back",Command.BACK,2);
    Command calCommand= new Command("Fare",Command.BACK,1);
    Command helpCommand= new Command("Help", Command.HELP,1);
    Command aboutCommand = new Command("About", Command.OK, 3);
    /**
     * helpBackCommand, aboutBackCommand and sirenBackCommand all carry the label "Back" but are
     * separate objects, so a handler can tell which screen the press came from.
     */
    Command helpBackCommand = new Command("Back", Command.BACK, 1);
    Command aboutBackCommand = new Command("Back", Command.BACK, 1);
    Command sirenBackCommand = new Command("Back", Command.BACK, 1);
    Command sirenCommand = new Command("Siren", Command.BACK, 1);

    /**
     * Back command for the help form opened from MyCanvas. MyCanvas handles it by returning to the
     * siren canvas.
     */
    private Command backCommand = new Command("Back", Command.BACK, 2);

    /**
     * Static so MyCanvas and its handlers can return to the latest siren screen. It is replaced
     * each time Siren is chosen.
     */
    static MyCanvas canvas;
    Command exit;
    Form form;
    /**
     * player and in are set by MyCanvas when a siren key is pressed, and they are read by
     * playFromResource, Stop and destroyApp. Both stay null until the first siren key press.
     */
    Player player;
    InputStream in;
    /**
     * tm runs tt once a second while a siren is active. Both are replaced each time a siren
     * starts.
     */
    private Timer tm;
    private AlarmTimer tt;
    /**
     * Password-masked key entry on the register form, up to 50 characters.
     */
    static TextField userName;
    /**
     * Shows the computed fare on mainForm1. Every failure path and the Back command blank it.
     */
    StringItem it1= new StringItem("","");
    Image im1=null;
    /**
     * Number of '1' characters that dty last appended as padding.
     */
    int rev=0;
    /**
     * Read and written by writeRMS, readRMS and validateUser. validateUser treats record 1 as the
     * stored key and record 2 as the expiry text.
     */
    RecordStore rs = null;
    static final String RECORD_STORE = "rec61";
    private DateField dt;
    private Alert alHelp;
    /**
     * Makes startApp attach items and commands only on the first start, not again after a pause.
     * validateUser also clears it.
     */
    private boolean firstTime;
    Form about;
    /**
     * Static so the nested AboutDisplay can return to it without holding the MIDlet.
     */
    static Form mainForm;
    /**
     * Meter screen with the meter field, the fare item, and the Back, Fare and Siren commands.
     * Next sets its title to "City:Vehicle".
     */
    private Form mainForm1;
    /**
     * Static because the nested static classes call setCurrent on it directly.
     */
    static Display display;
    /**
     * Index order matters, because commandAction tests raw indices. City 0 is Mumbai, 1 is Pune
     * and 2 is Kolhapur; vehicle 0 is Rikshaw and 1 is Taxi.
     */
    ChoiceGroup cityGroup;
    ChoiceGroup vehicleGroup;
    TextField meterField;
    /**
     * Receives the same fare text as it1 whenever a fare is computed.
     */
    TextField tx;
    String cty;
    String vht;
    /**
     * Result of the last dty call.
     */
    String dty3=null;

    StringItem stry=new StringItem("","");
    Calendar cal= Calendar.getInstance();
    java.util.Date date= new java.util.Date();

    MenuMidlet mn;
    /**
     * Anchor combinations for drawString and drawImage in AboutDisplay.
     */
    private static final int TOPLEFT = Graphics.TOP | Graphics.LEFT;
    private static final int CENTERED = Graphics.HCENTER | Graphics.TOP;
    VolumeControl vc;
    int vol;

    /**
     * Builds every screen object up front, and startApp then attaches them to forms. The meter and
     * fare fields hold at most five characters, which bounds every reading the Fare branches
     * parse, for example "12.55".
     */
    public MenuMidlet()
    {
        display=Display.getDisplay(this);
        firstTime = true;
        about = new Form("About");
        mainForm = new Form("Settings");
        mainForm1 = new Form("");
        form = new Form("Register");
        userName = new TextField("Key:", "", 50, TextField.PASSWORD);
        meterField=new TextField("Meter:","",5,TextField.ANY);
        tx=new TextField("Fare:","",5,TextField.ANY);
        sender = new SMSSender(this,display,form,sendingMessageAlert);
        errorMessageAlert = new Alert("SMS", null, null, AlertType.ERROR);
        errorMessageAlert.setTimeout(5000);
        sendingMessageAlert = new Alert("SMS", null, null, AlertType.INFO);
        sendingMessageAlert.setTimeout(5000);
        sendingMessageAlert.setCommandListener(this);

        cityGroup= new ChoiceGroup("City:",Choice.EXCLUSIVE);
        vehicleGroup=new ChoiceGroup("Vehicle:",Choice.EXCLUSIVE);

        cityGroup.append("Mumbai",null);
        cityGroup.append("Pune",null);
        cityGroup.append("Kolhapur",null);
        // Index 0 is selected in both groups, so Next finds a priced pair (Mumbai, Rikshaw) on
        // first use.
        cityGroup.setSelectedIndex(0,true);
        vehicleGroup.append("Rikshaw",null);
        vehicleGroup.append("Taxi",null);
        vehicleGroup.setSelectedIndex(0,true);
    }

    /**
     * The platform may call startApp again after pauseApp, and the firstTime check keeps items and
     * commands from being appended twice. After the three forms are wired, the SMS prompt starts.
     * Any exception from the prompt is only printed, so the app keeps running on the current
     * screen.
     */
    protected void startApp()
    {
        if (firstTime) {
            firstTime = false;

            mainForm.append(cityGroup);
            mainForm.append(vehicleGroup);
            mainForm.addCommand(nextCommand);
            mainForm.addCommand(helpCommand);
            mainForm.addCommand(aboutCommand);
            mainForm.addCommand(exitCommand);
            mainForm.setCommandListener(this);

            mainForm1.append(meterField);

            it1.setLabel("Fare:");
            mainForm1.append(it1);
            mainForm1.addCommand(bkCommand);
            mainForm1.addCommand(calCommand);
            mainForm1.addCommand(sirenCommand);
            mainForm1.setCommandListener(this);

            // Register screen: the masked key field with the Exit and Send commands.
            form.append(userName);
            form.addCommand(exitCommand);
            form.addCommand(sendCommand);
            form.setCommandListener(this);

            try {
                promptAndSend();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Releases the siren through destroyApp, then tells the platform the MIDlet has ended.
     */
    public void exit()
    {
        destroyApp(false);
        notifyDestroyed();
    }
    /**
     * Does the same as exit. MyCanvas calls this name when its exit command fires.
     */
    public void exitMIDlet()
    {
        destroyApp(false);
        notifyDestroyed();
    }

    /**
     * Fills the about form with an optional logo and the text each time it is shown.
     * aboutBackCommand is removed and added again so it appears only once on repeat visits. The
     * logo is tried only on displays that report more than one colour, and a failed load leaves
     * only the text. The aboutBackCommand branch later removes both items by their stored indices.
     */
    public void showAbout()
    {
        about.removeCommand(aboutBackCommand);
        if (display.numColors() > 1)
        {
            String imagePath;

            if (display.isColor()) {
                imagePath = "/logo.png";
            }
            else {
                imagePath = "/logo.png";
            }
            try
            {
                Image img = Image.createImage(imagePath);
                imindex = about.append(new ImageItem(null,img,ImageItem.LAYOUT_CENTER,null));
            }
            catch (IOException e)
            {
            }
        }
        copyindex=about.append("AutoFare\nVersion 1.0\nby\nwww.vendor.example");
        about.addCommand(aboutBackCommand);
        about.setCommandListener(this);
        display.setCurrent(about);
    }

    /**
     * Called from the timer thread once a second. Realize and prefetch bring the player to a state
     * where start can play it. When the player exposes a VolumeControl, the level is set to 100,
     * the top of that control's 0–100 range. Any failure, including a null player when none could
     * be created, is printed and that tick ends.
     */
    private void playFromResource() {

        try
        {
            player.realize();

            vc=(VolumeControl)player.getControl("VolumeControl");
            if(vc!=null)
            {
                vc.setLevel(100);
            }
            player.prefetch();
            player.start();
        }
        catch (Exception et)
        {
            System.out.println(""+et);
        }
    }

    /**
     * Dispatches on the identity of the Command object, and the first matching branch wins. Fare
     * reads the current city and vehicle selections rather than anything Next stored. Next and
     * Back are the only ways to change screens between them, so the selections Fare sees are the
     * ones Next accepted.
     */
    public void commandAction(Command c, Displayable s)
    {
        if (c == exitCommand)
        {
            destroyApp(false);
            notifyDestroyed();
        }
        else if (c == aboutCommand)
        {
            // AboutDisplay makes itself the current screen in its constructor, so no reference to
            // it is kept here.
            new AboutDisplay(this);
        }
        else if (c == helpBackCommand)
        {
            display.setCurrent(mainForm);
        }
        else if (c == aboutBackCommand)
        {
            // The text was appended after the logo, so deleting the text first keeps imindex
            // pointing at the logo.
            about.delete(copyindex);
            about.delete(imindex);

            display.setCurrent(mainForm);
        }
        else if (c == sirenCommand)
        {
            // Creates a new canvas on each press. Storing it in the static field lets MyCanvas's
            // Back handlers return to this instance.
            canvas = new MyCanvas(this, this);
            display.setCurrent(canvas);
        }
        else if(c==helpCommand)
        {
            String text = "-:About AutoFare:-\n   AutoFare is a smart Softawre which gives Exact Fare for Mumbai, Pune and Kolhapur.\n  \n" +
                    "How to Use?\n" +
                    "Just follow the steps given below.\n " +
                    "1.Choose apropriate City and Vechicle type and press next button from option menu.\n Eg.City:Pune,Vechicle:Riksha.\n" +
                    " 2.Default Meter reading is set for respective City.\n  Eg.Pune  Meter: 01.0.\n Enter the meter reading of(Auto) Rikshaw in Meter.\n" +
                    " 3.Now Press Fare button for Correct  Fare calculation of selected City.\n" +
                    " 4.Use Back Button to navigate main screen where City and Vehicle type is Present.\n  \n" +
                    "Options:\n  \n Option includes Next,Help,About,Exit menu\n" +
                    " 1.Next  navigates application for Fare calculation.\n2.Help provides how to use the application.\n 3.About provides application version " +
                    "  and company name.\n 4.Exit - to exit from application.\n  Note:- Outside Corporation area,fare will be change."+
                    "  50% Extra From 12 Mid-Night till Morning 5.00AM. \n" +
                    " For using Siren option use follwing Procedure\n Go to Options and select 'Next' option.You will get a screen for " +
                    " calcualting the fair.Again go to Options menu and select 'Siren' Option ,here you will get the screen of siren.If you want to" +
                    "  use siren Press '*' key for Police siren and" +
                    "  Press '#'key for Ambulance siren. To stop the siren go to Option menu " +
                    " press 'Stop' option.\n How to Register Application?\n  " +
                    "After downloading the jar file  Install the application.Lauch the application." +
                    " You will get a screen with 'Send' and 'Exit' button." +
                    " Press 'Send' button which ask confirmation to Send SMS.After confirmation you will be reverted " +
                    "back with a Registration Code which you  have to enter in Registration Key box,  then press Register " +
                    "Button.  Please note that this Code is  case sensitive. ";

            // Builds a fresh form on each request. Its only command is helpBackCommand, which
            // returns to mainForm.
            Form help = new Form("Help");
            help.append(text);
            help.removeCommand(helpBackCommand);
            help.addCommand(helpBackCommand);
            help.setCommandListener(this);
            display.setCurrent(help);
        }
        else if (c == nextCommand)
        {
            System.out.println("innnn");
            try
            {
                // Pune and Kolhapur have no taxi tariff here, so those pairs stop at an error
                // alert that returns to the settings form. Because && binds tighter than ||, the
                // test reads as (Pune and Taxi) or (Kolhapur and Taxi).
                if(cityGroup.isSelected(1)&&vehicleGroup.isSelected(1)||cityGroup.isSelected(2)&&vehicleGroup.isSelected(1))
                {
                    Alert alert=new Alert("","Vehicle type is absent",null,AlertType.ERROR);
                    alert.setTimeout(Alert.FOREVER);
                    display.setCurrent(alert,mainForm);
                }
                else
                {
                    if(cityGroup.isSelected(0)&&vehicleGroup.isSelected(0))
                    {
                        // Sets the title to the two selected labels, for example "Pune:Rikshaw".
                        mainForm1.setTitle(cityGroup.getString(cityGroup.getSelectedIndex()).concat(":"+vehicleGroup.getString(vehicleGroup.getSelectedIndex())));
                        // The default meter text is three digits. The insert after these branches
                        // turns "010" into "01.0".
                        meterField.setString("010");
                    }
                    else if(cityGroup.isSelected(1)&&vehicleGroup.isSelected(0))
                    {
                        mainForm1.setTitle(cityGroup.getString(cityGroup.getSelectedIndex()).concat(":"+vehicleGroup.getString(vehicleGroup.getSelectedIndex())));
                        meterField.setString("010");
                    }
                    else if(cityGroup.isSelected(2)&&vehicleGroup.isSelected(0))
                    {
                        mainForm1.setTitle(cityGroup.getString(cityGroup.getSelectedIndex()).concat(":"+vehicleGroup.getString(vehicleGroup.getSelectedIndex())));
                        // Kolhapur starts at "020", which becomes "02.0", the lowest whole part
                        // its Fare table accepts.
                        meterField.setString("020");
                    }
                    else if(cityGroup.isSelected(0)&&vehicleGroup.isSelected(1))
                    {
                        mainForm1.setTitle(cityGroup.getString(cityGroup.getSelectedIndex()).concat(":"+vehicleGroup.getString(vehicleGroup.getSelectedIndex())));
                        meterField.setString("010");
                    }
                    // Each choice group is exclusive with one selection, so exactly one of the
                    // four branches above has run. The default reading therefore always has the
                    // form dd.d.
                    meterField.insert(".",2);
                    display.setCurrent(mainForm1);
                }
            }
            catch(Exception e)
            {
                System.out.println(""+e);
            }
        }
        else if(c==bkCommand)
        {
            // Clears the fare so a stale result is not shown when the meter form is opened again.
            it1.setText("");
            display.setCurrent(mainForm);
        }
        else if(c==calCommand)
        {
            // An empty meter field is rejected before any branch parses it, and the alert returns
            // to the meter form.
            if (meterField.getString().length() == 0) {
                Alert alert=new Alert("","Invalid Meter reading",null,AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                meterField.setString("");
                it1.setText("");
                display.setCurrent(alert,mainForm1);
            }
            else if(cityGroup.isSelected(1)&&vehicleGroup.isSelected(0))
            {
                try{
                    String str1;
                    // The chain below normalises the text to two whole digits, a point and a tenth
                    // (dd.d), so the fixed substring positions further down line up. Only the
                    // first matching rule applies. Text of three or more characters with no point
                    // reaches substring(0, -1) in a later test, throws, and ends in the catch as
                    // an invalid reading.
                    str1=meterField.getString();

                    if(str1.equals(".0"))
                    {
                        // A lone ".0" counts as a zero reading.
                        str1="00.0";
                    }
                    else if(2>str1.length()&&str1.length()>0)
                    {
                        System.out.println("11");
                        // A single character gains a leading zero and a tenth, for example "5"
                        // becomes "05.0".
                        str1="0".concat(str1.concat(".0"));
                        System.out.println(""+str1);
                    }
                    else if(3>str1.length()&&str1.length()>0)
                    {
                        System.out.println("22");
                        // Two characters gain a tenth, for example "12" becomes "12.0". Text such
                        // as "5." becomes "5..0" and later fails to parse.
                        str1=str1.concat(".0");
                    }
                    else if((str1.substring(str1.indexOf(".")+1,str1.length())).equals("00"))
                    {
                        System.out.println("33");
                        System.out.println("0000");
                        // Two zero decimals are cut to one, so "12.00" becomes "12.0". "1.00"
                        // becomes "1.0" and is then padded to "01.0" below.
                        str1=(str1.substring(0,str1.indexOf(".")+1)).concat("0");
                        System.out.println("Fare::"+str1);
                        if(4>str1.length())
                        {
                            str1="0".concat(str1);
                        }
                    }
                    else if((((str1.substring(0,str1.indexOf(".")).equals("0")))||(str1.equals("0"))))
                    {
                        System.out.println("innnnn10");
                        // A whole part of "0", such as "0.5", becomes "00.0". That gives a zero
                        // fare, which cannot be formatted and so reaches the catch.
                        str1="00.0";
                    }
                    else
                    if((str1.substring(0,str1.indexOf("."))).length()>3)
                    {
                        System.out.println("innnnn11");
                        // Whole parts longer than three digits, such as "1234.", also collapse to
                        // "00.0".
                        str1="00.0";
                    }
                    else if((str1.substring(0,str1.indexOf("."))).length()==1)
                    {
                        System.out.println("innnnn5");
                        System.out.println(""+str1);
                        // A one-digit whole part is padded, for example "5.5" becomes "05.5".
                        str1="0".concat(str1);
                        System.out.println(""+str1);
                    }
                    else if((str1.substring(0,1)).equals("0")&&(str1.substring(0,str1.indexOf("."))).length()==3)
                    {
                        System.out.println("innnnn9");
                        // A three-digit whole part starting with 0 loses that zero, for example
                        // "012.5" becomes "12.5".
                        str1 =str1.substring(1,str1.length());
                    }
                    System.out.println("Val:"+str1);

                    // Joins the whole digits with the character at index 3, which is the tenth
                    // when the text is dd.d. For example, "12.5" becomes "125", the reading
                    // counted in tenths. Any digits after the first decimal are dropped.
                    String str2=str1.substring(0,str1.indexOf("."));
                    String str21=str1.substring(str1.indexOf(".")+1,4);
                    str2=str2.concat(str21);

                    System.out.println(str2);
                    int mtr=Integer.parseInt(str2);
                    int decfig=1;
                    int charge=6;
                    int pos = 0;
                    int fare1=0;
                    // Charges 6 per tenth, and the product is itself in tenths. For example,
                    // "12.5" gives 125 × 6 = 750, meaning 75.0.
                    mtr=mtr*charge;
                    System.out.println("fare::"+mtr);
                    // round the fare to the nearest half rupee
                    if(((mtr%10)==6)||((mtr%10)==7)||((mtr%10)==9)||((mtr%10)==4))
                    {
                        // Last digits 4, 6, 7 and 9 become 5. For example, "07.4" gives 74 × 6 =
                        // 444, which becomes 445.
                        fare1=mtr-(mtr%10) +5;
                    }
                    else if((((mtr%10)==1))||((mtr%10)==2))
                    {
                        // Last digits 1 and 2 drop to 0.
                        fare1=mtr-(mtr%10);
                    }
                    else if((((mtr%10)==3))||((mtr%10)==8))
                    {
                        // Last digits 3 and 8 go up to the next ten. For example, "01.3" gives 13
                        // × 6 = 78, which becomes 80.
                        fare1=mtr-(mtr%10)+10;
                    }
                    else if((((mtr%10)==5))||((mtr%10)==0))
                    {
                        fare1=mtr;
                    }
                    // Putting the point before the last digit turns tenths into a decimal string,
                    // so 750 becomes "75.0". A fare of 0 gives ".0", whose empty whole part makes
                    // parseInt throw, so a zero reading ends in the catch.
                    StringBuffer sb  = new StringBuffer(String.valueOf(fare1));
                    String decimal  = sb.insert((sb.length()-(decfig+pos)),'.').toString();

                    String fare=decimal.substring(0,decimal.indexOf("."));

                    // Adds two whole units. For example, "75.0" becomes "77.0", 445 ends as
                    // "46.5", and the 80 from "01.3" ends as "10.0".
                    int fare11=Integer.parseInt(fare)+2;

                    String str=fare11+decimal.substring(decimal.indexOf("."),decimal.length());
                    tx.setString(str);
                    it1.setText(str);
                    display.setCurrent(mainForm1);
                }
                catch(Exception e)
                {
                    // Any parse or substring failure above is shown as an invalid reading, and
                    // both the meter field and the fare are blanked.
                    Alert alert=new Alert("","Invalid Meter reading",null,AlertType.ERROR);
                    alert.setTimeout(Alert.FOREVER);
                    meterField.setString("");
                    it1.setText("");
                    display.setCurrent(alert,mainForm1);
                }
            }
            else if(cityGroup.isSelected(2)&&vehicleGroup.isSelected(0))
            {
                try{
                    String str1;
                    // Applies the same dd.d normalisation as the Pune branch. It then prices the
                    // whole part from a table and the tenth separately.
                    str1=meterField.getString();

                    if(str1.equals(".0"))
                    {
                        str1="00.0";
                    }
                    else if(2>str1.length()&&str1.length()>0)
                    {
                        str1="0".concat(str1.concat(".0"));
                        System.out.println(""+str1);
                    }
                    else if(3>str1.length()&&str1.length()>0)
                    {
                        str1=str1.concat(".0");
                    }
                    else if((str1.substring(str1.indexOf(".")+1,str1.length())).equals("00"))
                    {
                        System.out.println("0000");
                        str1=(str1.substring(0,str1.indexOf(".")+1)).concat("0");
                        System.out.println("Fare::"+str1);
                        if(4>str1.length())
                        {
                            str1="0".concat(str1);
                        }
                    }
                    else if((((str1.substring(0,str1.indexOf(".")).equals("0")))||(str1.equals("0"))))
                    {
                        str1="00.0";
                    }
                    else
                    if((str1.substring(0,str1.indexOf("."))).length()>3)
                    {
                        str1="00.0";
                    }
                    else if((str1.substring(0,str1.indexOf("."))).length()==1)
                    {
                        System.out.println("innnnn5");
                        System.out.println(""+str1);
                        str1="0".concat(str1);
                        System.out.println(""+str1);
                    }
                    else if((str1.substring(0,1)).equals("0")&&(str1.substring(0,str1.indexOf("."))).length()==3)
                    {
                        str1=str1.substring(1,str1.length());
                        System.out.println("Val:"+str1);
                    }

                    // strd is the reading in tenths, for example "05.4" becomes "054". wholeKm
                    // keeps the whole part as text ("05") for the table lookup.
                    String strd=str1.substring(0,str1.indexOf("."));
                    String strd1=str1.substring(str1.indexOf(".")+1,4);
                    strd=strd.concat(strd1);
                    System.out.println("de"+strd);
                    int str10=Integer.parseInt(strd.substring(0,1));

                    String wholeKm=str1.substring(0,str1.indexOf("."));
                    System.out.println("org"+wholeKm);
                    System.out.println("Fre"+str10);

                    // feq is the reading in tenths, and its last digit is the tenth. For example,
                    // "05.4" gives 54, whose tenth 4 passes, while "05.3" has tenth 3 and raises
                    // the alert.
                    int feq=Integer.parseInt(strd);

                    System.out.println("mt"+feq%10);

                    // only even tenths are valid readings
                    if(feq%10%2!=0)
                    {
                        Alert alert=new Alert("","Invalid Meter reading",null,AlertType.ERROR);
                        alert.setTimeout(Alert.FOREVER);
                        meterField.setString("");
                        it1.setText("");
                        display.setCurrent(alert,mainForm1);
                    }
                    else
                    {
                        int decfig=1;
                        int charge=6;
                        int pos = 0;
                        int fare1=0;
                        // Only the tenth is charged here, at 6 per tenth, so tenth 4 gives 24. The
                        // whole part is priced by the table below.
                        int mtr=feq%10;
                        mtr=mtr*charge;

                        if((((wholeKm.compareTo("2"))==0))||(((wholeKm.compareTo("02"))==0)))
                        {
                            // Table values are in tenths and rise by 60 per whole unit, from 100
                            // at 2 up to 1240 at 21. For example, "02.4" gives 24 + 100 = 124,
                            // shown as "12.4".
                            fare1=mtr+100;
                            System.out.println("actkol"+fare1);
                        }
                        else if((((wholeKm.compareTo("3"))==0))||(((wholeKm.compareTo("03"))==0)))
                        {
                            fare1=mtr+160;
                        }
                        else if((((wholeKm.compareTo("4"))==0))||(((wholeKm.compareTo("04"))==0)))
                        {
                            fare1=mtr+220;
                        }
                        else if((((wholeKm.compareTo("5"))==0))||((wholeKm.compareTo("05"))==0))
                        {
                            fare1=mtr+280;
                        }
                        else if((((wholeKm.compareTo("6"))==0))||((wholeKm.compareTo("06"))==0))
                        {
                            fare1=mtr+340;
                        }
                        else if((((wholeKm.compareTo("7"))==0))||((wholeKm.compareTo("07"))==0))
                        {
                            fare1=mtr+400;
                        }
                        else if((((wholeKm.compareTo("8"))==0))||((wholeKm.compareTo("08"))==0))
                        {
                            fare1=mtr+460;
                        }
                        else if((((wholeKm.compareTo("9"))==0))||((wholeKm.compareTo("09"))==0))
                        {
                            fare1=mtr+520;
                        }
                        else if((((wholeKm.compareTo("10"))==0))||((wholeKm.compareTo("010"))==0))
                        {
                            fare1=mtr+580;
                        }
                        else if((((wholeKm.compareTo("11"))==0))||((wholeKm.compareTo("011"))==0))
                        {
                            fare1=mtr+640;
                        }
                        else if((((wholeKm.compareTo("12"))==0))||((wholeKm.compareTo("012"))==0))
                        {
                            fare1=mtr+700;
                        }
                        else if((((wholeKm.compareTo("13"))==0))||((wholeKm.compareTo("013"))==0))
                        {
                            fare1=mtr+760;
                        }
                        else if((((wholeKm.compareTo("14"))==0))||((wholeKm.compareTo("014"))==0))
                        {
                            fare1=mtr+820;
                        }
                        else if((((wholeKm.compareTo("15"))==0))||((wholeKm.compareTo("015"))==0))
                        {
                            fare1=mtr+880;
                        }
                        else if((((wholeKm.compareTo("16"))==0))||((wholeKm.compareTo("016"))==0))
                        {
                            fare1=mtr+940;
                        }
                        else if((((wholeKm.compareTo("17"))==0))||((wholeKm.compareTo("017"))==0))
                        {
                            fare1=mtr+1000;
                        }
                        else if((((wholeKm.compareTo("18"))==0))||((wholeKm.compareTo("018"))==0))
                        {
                            fare1=mtr+1060;
                        }
                        else if((((wholeKm.compareTo("19"))==0))||((wholeKm.compareTo("019"))==0))
                        {
                            fare1=mtr+1120;
                        }
                        else if((((wholeKm.compareTo("20"))==0))||((wholeKm.compareTo("020"))==0))
                        {
                            fare1=mtr+1180;
                        }
                        else if((((wholeKm.compareTo("21"))==0))||((wholeKm.compareTo("021"))==0))
                        {
                            fare1=mtr+1240;
                        }
                        else
                        {
                            // A whole part outside 2–21 leaves fare1 at 0. After this alert, the
                            // formatting below meets ".0", parseInt throws, and the catch shows
                            // the same alert again.
                            Alert alert=new Alert("","Invalid Meter reading",null,AlertType.ERROR);
                            alert.setTimeout(Alert.FOREVER);
                            meterField.setString("");
                            it1.setText("");
                            display.setCurrent(alert,mainForm1);
                        }
                        // Uses the same tenths-to-decimal step as the Pune branch, with no
                        // rounding and no added units. For example, 280 becomes "28.0".
                        StringBuffer sb  = new StringBuffer(String.valueOf(fare1));
                        String decimal  = sb.insert((sb.length()-(decfig+pos)),'.').toString();

                        String fare=decimal.substring(0,decimal.indexOf("."));

                        int fare11=Integer.parseInt(fare);

                        String str=fare11+decimal.substring(decimal.indexOf("."),decimal.length());
                        tx.setString(str);
                        it1.setText(str);
                        display.setCurrent(mainForm1);
                    }
                }
                catch(Exception e)
                {
                    Alert alert=new Alert("","Invalid Meter reading",null,AlertType.ERROR);
                    alert.setTimeout(Alert.FOREVER);
                    meterField.setString("");
                    it1.setText("");
                    display.setCurrent(alert,mainForm1);
                }
            }
            else if(cityGroup.isSelected(0)&&vehicleGroup.isSelected(0))
            {
                try{
                    String str1;
                    str1=meterField.getString();

                    // Applies the same dd.d normalisation as the Pune branch.
                    if(str1.equals(".0"))
                    {
                        str1="00.0";
                    }
                    else if(2>str1.length()&&str1.length()>0)
                    {
                        System.out.println("innnnn6");
                        str1="0".concat(str1.concat(".0"));
                        System.out.println(""+str1);
                    }
                    else if(3>str1.length()&&str1.length()>0)
                    {
                        System.out.println("innnnn");
                        str1=str1.concat(".0");
                    }
                    else if((str1.substring(str1.indexOf(".")+1,str1.length())).equals("00"))
                    {
                        System.out.println("innnnn2");
                        System.out.println("0000");
                        str1=(str1.substring(0,str1.indexOf(".")+1)).concat("0");
                        System.out.println("FareLen::"+str1.length());
                        if(4>str1.length())
                        {
                            str1="0".concat(str1);
                        }
                    }
                    else if((((str1.substring(0,str1.indexOf(".")).equals("0")))||(str1.equals("0"))||(str1.equals(".0"))))
                    {
                        System.out.println("innnnn3");
                        str1="00.0";
                    }
                    else
                    if((str1.substring(0,str1.indexOf("."))).length()>3)
                    {
                        System.out.println("innnnn4");
                        str1="00.0";
                        System.out.println("MR::"+str1.substring(0,1));
                    }
                    else if((str1.substring(0,str1.indexOf("."))).length()==1)
                    {
                        System.out.println("innnnn5");
                        System.out.println(""+str1);
                        str1="0".concat(str1);
                        System.out.println(""+str1);
                    }
                    else if((str1.substring(0,1)).equals("0")&&(str1.substring(0,str1.indexOf("."))).length()==3)
                    {
                        str1=str1.substring(1,str1.length());
                    }

                    System.out.println("Val:"+str1);

                    String str2=str1.substring(0,str1.indexOf("."));
                    String str21=str1.substring(str1.indexOf(".")+1,4);
                    str2=str2.concat(str21);
                    System.out.println(str2.substring(0,2));
                    // A whole part of "00", which includes "0.5" after it becomes "00.0", is
                    // rejected here instead of priced.
                    if((str2.substring(0,2).compareTo("00"))==0)
                    {
                        Alert alert=new Alert("","Invalid Meter reading",null,AlertType.ERROR);
                        alert.setTimeout(Alert.FOREVER);
                        meterField.setString("");
                        it1.setText("");
                        display.setCurrent(alert,mainForm1);
                    }
                    else
                    {
                        int mtr=Integer.parseInt(str2);
                        System.out.println("FARE2::"+mtr);
                        int decfig=1;
                        int charge=10;
                        int pos = 0;
                        // Charges 10 per tenth. For example, "02.3" gives 23 × 10 = 230, so the
                        // last digit of the result is always 0.
                        mtr=mtr*charge;
                        StringBuffer sb  = new StringBuffer(String.valueOf(mtr));
                        // For example, 230 becomes "23.0".
                        String decimal  = sb.insert((sb.length()-(decfig+pos)),'.').toString();

                        String fare2=decimal.substring(0,decimal.indexOf("."));

                        // Takes one whole unit off. For example, "23.0" becomes "22.0", and the
                        // default "01.0" gives 100, then "10.0", then "9.0".
                        int fare3=Integer.parseInt(fare2)-1;

                        String str=fare3+decimal.substring(decimal.indexOf("."),decimal.length());
                        tx.setString(str);
                        it1.setText(str);
                        display.setCurrent(mainForm1);
                    }
                }
                catch(Exception e)
                {
                    System.out.println(""+e);
                    Alert alert=new Alert("","Invalid Meter reading",null,AlertType.ERROR);
                    alert.setTimeout(Alert.FOREVER);
                    meterField.setString("");
                    it1.setText("");
                    display.setCurrent(alert,mainForm1);
                }
            }
            else if(cityGroup.isSelected(0)&&vehicleGroup.isSelected(1))
            {
                try{
                    String str1;

                    str1=meterField.getString();

                    // "0" and "00" raise the alert, but the code goes on. The text still has no
                    // point, so the substring below throws and the catch shows the alert again.
                    if(str1.equals("0")||str1.equals("00"))
                    {
                        Alert alert=new Alert("","Invalid Meter reading",null,AlertType.ERROR);
                        alert.setTimeout(Alert.FOREVER);
                        meterField.setString("");
                        it1.setText("");
                        display.setCurrent(alert,mainForm1);
                    }
                    else if(str1.equals(".0"))
                    {
                        // Empties a ".0" reading so the length test below rejects it.
                        str1="";
                    }
                    else if(2>str1.length()&&str1.length()>0)
                    {
                        System.out.println("innnnn6");
                        str1="0".concat(str1.concat(".0"));
                        System.out.println(""+str1);
                    }
                    else if(3>str1.length()&&str1.length()>0)
                    {
                        System.out.println("innnnn");
                        str1=str1.concat(".0");
                    }
                    else if((str1.substring(str1.indexOf(".")+1,str1.length())).equals("00"))
                    {
                        System.out.println("innnnn2");
                        System.out.println("0000");
                        str1=(str1.substring(0,str1.indexOf(".")+1)).concat("0");
                        System.out.println("Fare::"+str1);
                        if(4>str1.length())
                        {
                            str1="0".concat(str1);
                        }
                    }
                    else if((((str1.substring(0,str1.indexOf(".")).equals("0")))||(str1.equals("0"))))
                    {
                        System.out.println("innnnn3");
                        str1="00.0";
                    }
                    else
                    if((str1.substring(0,str1.indexOf("."))).length()>3)
                    {
                        System.out.println("innnnn4");
                        str1="00.0";
                        System.out.println("MR::"+str1.substring(0,1));
                    }
                    else if((str1.substring(0,str1.indexOf("."))).length()==1)
                    {
                        System.out.println("innnnn5");
                        System.out.println(""+str1);
                        str1="0".concat(str1);
                        System.out.println(""+str1);
                    }
                    else if((str1.substring(0,1)).equals("0")&&(str1.substring(0,str1.indexOf("."))).length()==3)
                    {
                        str1=str1.substring(1,str1.length());
                        System.out.println("Value:"+str1);
                    }

                    // Only a ".0" input arrives here as an empty string. Every other rule above
                    // leaves text in place.
                    if(str1.length()==0)
                    {
                        Alert alert=new Alert("","Invalid Meter reading",null,AlertType.ERROR);
                        alert.setTimeout(Alert.FOREVER);
                        meterField.setString("");
                        it1.setText("");
                        display.setCurrent(alert,mainForm1);
                    }
                    else
                    {
                        String str2=str1.substring(0,str1.indexOf("."));

                        // Unlike the other branches, every character after the point is kept.
                        // "05.0" becomes "050", but "05.05" becomes "0505" and later misses the
                        // table.
                        String str21=str1.substring(str1.indexOf(".")+1,str1.length());

                        str2=str2.concat(str21);
                        System.out.println("Meter::"+str2);
                        int mtr=Integer.parseInt(str2);

                        int decfig=1;

                        StringBuffer sb  = new StringBuffer(String.valueOf(mtr));
                        // Putting the point back before the last digit and parsing the whole part
                        // strips leading zeros, so "050" becomes 50 and then "5.0". A reading of 0
                        // gives ".0", and parseInt of its empty whole part throws into the catch.
                        String decimal  = sb.insert((sb.length()-(decfig)),'.').toString();

                        String wholeKm=decimal.substring(0,decimal.indexOf("."));

                        int km=Integer.parseInt(wholeKm);

                        String str=km+decimal.substring(decimal.indexOf("."),decimal.length());

                        System.out.println("Str1::"+str);

                        // fixed taxi fare table from 1.0 to 10.0 km
                        if((str.compareTo("1.0")==0)||(str.compareTo("01.0")==0))
                        {
                            // Only readings from 1.0 to 10.0 in steps of 0.1 have entries, and
                            // each holds a literal fare string. str is compared in its unpadded
                            // form, for example "5.0" gives "69.5".
                            tx.setString("13.0");
                            it1.setText("13.0");
                        }
                        else if((str.compareTo("1.1")==0)||(str.compareTo("01.1")==0))
                        {
                            tx.setString("14.5");
                            it1.setText("14.5");
                        }
                        else if((str.compareTo("1.2")==0)||(str.compareTo("01.2")==0))
                        {
                            tx.setString("16.0");
                            it1.setText("16.0");
                        }
                        else if((str.compareTo("1.3")==0)||(str.compareTo("01.3")==0))
                        {
                            tx.setString("17.0");
                            it1.setText("17.0");
                        }
                        else if((str.compareTo("1.4")==0)||(str.compareTo("01.4")==0))
                        {
                            tx.setString("18.5");
                            it1.setText("18.5");
                        }
                        else if((str.compareTo("1.5")==0)||(str.compareTo("01.5")==0))
                        {
                            tx.setString("20.0");
                            it1.setText("20.0");
                        }
                        else if((str.compareTo("1.6")==0)||(str.compareTo("01.6")==0))
                        {
                            tx.setString("21.5");
                            it1.setText("21.5");
                        }
                        else if((str.compareTo("1.7")==0)||(str.compareTo("01.7")==0))
                        {
                            tx.setString("23.0");
                            it1.setText("23.0");
                        }
                        else if((str.compareTo("1.8")==0)||(str.compareTo("01.8")==0))
                        {
                            tx.setString("24.5");
                            it1.setText("24.5");
                        }
                        else if((str.compareTo("1.9")==0)||(str.compareTo("01.9")==0))
                        {
                            tx.setString("25.5");
                            it1.setText("25.5");
                        }
                        else if((str.compareTo("2.0")==0)||(str.compareTo("02.0")==0))
                        {
                            tx.setString("27.0");
                            it1.setText("27.0");
                        }
                        else if((str.compareTo("2.1")==0)||(str.compareTo("02.1")==0))
                        {
                            tx.setString("28.5");
                            it1.setText("28.5");
                        }
                        else if((str.compareTo("2.2")==0)||(str.compareTo("02.2")==0))
                        {
                            tx.setString("30.0");
                            it1.setText("30.0");
                        }
                        else if((str.compareTo("2.3")==0)||(str.compareTo("02.3")==0))
                        {
                            tx.setString("31.5");
                            it1.setText("31.5");
                        }
                        else if((str.compareTo("2.4")==0)||(str.compareTo("02.4")==0))
                        {
                            tx.setString("33.0");
                            it1.setText("33.0");
                        }
                        else if((str.compareTo("2.5")==0)||(str.compareTo("02.5")==0))
                        {
                            tx.setString("34.0");
                            it1.setText("34.0");
                        }
                        else if((str.compareTo("2.6")==0)||(str.compareTo("02.6")==0))
                        {
                            tx.setString("35.5");
                            it1.setText("35.5");
                        }
                        else if((str.compareTo("2.7")==0)||(str.compareTo("02.7")==0))
                        {
                            tx.setString("37.0");
                            it1.setText("37.0");
                        }
                        else if((str.compareTo("2.8")==0)||(str.compareTo("02.8")==0))
                        {
                            tx.setString("38.5");
                            it1.setText("38.5");
                        }
                        else if((str.compareTo("2.9")==0)||(str.compareTo("02.9")==0))
                        {
                            tx.setString("40.0");
                            it1.setText("40.0");
                        }
                        else if((str.compareTo("3.0")==0)||(str.compareTo("03.0")==0))
                        {
                            tx.setString("41.5");
                            it1.setText("41.5");
                        }
                        else if((str.compareTo("3.1")==0)||(str.compareTo("03.1")==0))
                        {
                            tx.setString("42.5");
                            it1.setText("42.5");
                        }
                        else if((str.compareTo("3.2")==0)||(str.compareTo("03.2")==0))
                        {
                            tx.setString("44.0");
                            it1.setText("44.0");
                        }
                        else if((str.compareTo("3.3")==0)||(str.compareTo("03.3")==0))
                        {
                            tx.setString("45.5");
                            it1.setText("45.5");
                        }
                        else if((str.compareTo("3.4")==0)||(str.compareTo("03.4")==0))
                        {
                            tx.setString("47.0");
                            it1.setText("47.0");
                        }
                        else if((str.compareTo("3.5")==0)||(str.compareTo("03.5")==0))
                        {
                            tx.setString("48.5");
                            it1.setText("48.5");
                        }
                        else if((str.compareTo("3.6")==0)||(str.compareTo("03.6")==0))
                        {
                            tx.setString("50.0");
                            it1.setText("50.0");
                        }
                        else if((str.compareTo("3.7")==0)||(str.compareTo("03.7")==0))
                        {
                            tx.setString("51.0");
                            it1.setText("51.0");
                        }
                        else if((str.compareTo("3.8")==0)||(str.compareTo("03.8")==0))
                        {
                            tx.setString("52.5");
                            it1.setText("52.5");
                        }
                        else if((str.compareTo("3.9")==0)||(str.compareTo("03.9")==0))
                        {
                            tx.setString("54.0");
                            it1.setText("54.0");
                        }
                        else if((str.compareTo("4.0")==0)||(str.compareTo("04.0")==0))
                        {
                            tx.setString("55.5");
                            it1.setText("55.5");
                        }
                        else if((str.compareTo("4.1")==0)||(str.compareTo("04.1")==0))
                        {
                            tx.setString("57.0");
                            it1.setText("57.0");
                        }
                        else if((str.compareTo("4.2")==0)||(str.compareTo("04.2")==0))
                        {
                            tx.setString("58.5");
                            it1.setText("58.5");
                        }
                        else if((str.compareTo("4.3")==0)||(str.compareTo("04.3")==0))
                        {
                            tx.setString("59.5");
                            it1.setText("59.5");
                        }
                        else if((str.compareTo("4.4")==0)||(str.compareTo("04.4")==0))
                        {
                            tx.setString("61.0");
                            it1.setText("61.0");
                        }
                        else if((str.compareTo("4.5")==0)||(str.compareTo("04.5")==0))
                        {
                            tx.setString("62.5");
                            it1.setText("62.5");
                        }
                        else if((str.compareTo("4.6")==0)||(str.compareTo("04.6")==0))
                        {
                            tx.setString("64.0");
                            it1.setText("64.0");
                        }
                        else if((str.compareTo("4.7")==0)||(str.compareTo("04.7")==0))
                        {
                            tx.setString("65.5");
                            it1.setText("65.5");
                        }
                        else if((str.compareTo("4.8")==0)||(str.compareTo("04.8")==0))
                        {
                            tx.setString("67.0");
                            it1.setText("67.0");
                        }
                        else if((str.compareTo("4.9")==0)||(str.compareTo("04.9")==0))
                        {
                            tx.setString("68.0");
                            it1.setText("68.0");
                        }
                        else if((str.compareTo("5.0")==0)||(str.compareTo("05.0")==0))
                        {
                            tx.setString("69.5");
                            it1.setText("69.5");
                        }
                        else if((str.compareTo("5.1")==0)||(str.compareTo("05.1")==0))
                        {
                            tx.setString("71.0");
                            it1.setText("71.0");
                        }
                        else if((str.compareTo("5.2")==0)||(str.compareTo("05.2")==0))
                        {
                            tx.setString("72.5");
                            it1.setText("72.5");
                        }
                        else if((str.compareTo("5.3")==0)||(str.compareTo("05.3")==0))
                        {
                            tx.setString("74.0");
                            it1.setText("74.0");
                        }
                        else if((str.compareTo("5.4")==0)||(str.compareTo("05.4")==0))
                        {
                            tx.setString("75.5");
                            it1.setText("75.5");
                        }
                        else if((str.compareTo("5.5")==0)||(str.compareTo("05.5")==0))
                        {
                            tx.setString("76.5");
                            it1.setText("76.5");
                        }
                        else if((str.compareTo("5.6")==0)||(str.compareTo("05.6")==0))
                        {
                            tx.setString("78.0");
                            it1.setText("78.0");
                        }
                        else if((str.compareTo("5.7")==0)||(str.compareTo("05.7")==0))
                        {
                            tx.setString("79.5");
                            it1.setText("79.5");
                        }
                        else if((str.compareTo("5.8")==0)||(str.compareTo("05.8")==0))
                        {
                            tx.setString("81.0");
                            it1.setText("81.0");
                        }
                        else if((str.compareTo("5.9")==0)||(str.compareTo("05.9")==0))
                        {
                            tx.setString("82.5");
                            it1.setText("82.5");
                        }
                        else if((str.compareTo("6.0")==0)||(str.compareTo("06.0")==0))
                        {
                            tx.setString("84.0");
                            it1.setText("84.0");
                        }
                        else if((str.compareTo("6.1")==0)||(str.compareTo("06.1")==0))
                        {
                            tx.setString("85.0");
                            it1.setText("85.0");
                        }
                        else if((str.compareTo("6.2")==0)||(str.compareTo("06.2")==0))
                        {
                            tx.setString("86.5");
                            it1.setText("86.5");
                        }
                        else if((str.compareTo("6.3")==0)||(str.compareTo("06.3")==0))
                        {
                            tx.setString("88.0");
                            it1.setText("88.0");
                        }
                        else if((str.compareTo("6.4")==0)||(str.compareTo("06.4")==0))
                        {
                            tx.setString("89.5");
                            it1.setText("89.5");
                        }
                        else if((str.compareTo("6.5")==0)||(str.compareTo("06.5")==0))
                        {
                            tx.setString("91.0");
                            it1.setText("91.0");
                        }
                        else if((str.compareTo("6.6")==0)||(str.compareTo("06.6")==0))
                        {
                            tx.setString("92.5");
                            it1.setText("92.5");
                        }
                        else if((str.compareTo("6.7")==0)||(str.compareTo("06.7")==0))
                        {
                            tx.setString("93.5");
                            it1.setText("93.5");
                        }
                        else if((str.compareTo("6.8")==0)||(str.compareTo("06.8")==0))
                        {
                            tx.setString("95.0");
                            it1.setText("95.0");
                        }
                        else if((str.compareTo("6.9")==0)||(str.compareTo("06.9")==0))
                        {
                            tx.setString("96.5");
                            it1.setText("96.5");
                        }
                        else if((str.compareTo("7.0")==0)||(str.compareTo("07.0")==0))
                        {
                            tx.setString("98.0");
                            it1.setText("98.0");
                        }
                        else if((str.compareTo("7.1")==0)||(str.compareTo("07.1")==0))
                        {
                            tx.setString("99.5");
                            it1.setText("99.5");
                        }
                        else if((str.compareTo("7.2")==0)||(str.compareTo("07.2")==0))
                        {
                            tx.setString("101.0");
                            it1.setText("101.0");
                        }
                        else if((str.compareTo("7.3")==0)||(str.compareTo("07.3")==0))
                        {
                            tx.setString("102.0");
                            it1.setText("102.0");
                        }
                        else if((str.compareTo("7.4")==0)||(str.compareTo("07.4")==0))
                        {
                            tx.setString("103.5");
                            it1.setText("103.5");
                        }
                        else if((str.compareTo("7.5")==0)||(str.compareTo("07.5")==0))
                        {
                            tx.setString("105.0");
                            it1.setText("105.0");
                        }
                        else if((str.compareTo("7.6")==0)||(str.compareTo("07.6")==0))
                        {
                            tx.setString("106.5");
                            it1.setText("106.5");
                        }
                        else if((str.compareTo("7.7")==0)||(str.compareTo("07.7")==0))
                        {
                            tx.setString("108.0");
                            it1.setText("108.0");
                        }
                        else if((str.compareTo("7.8")==0)||(str.compareTo("07.8")==0))
                        {
                            tx.setString("109.5");
                            it1.setText("109.5");
                        }
                        else if((str.compareTo("7.9")==0)||(str.compareTo("07.9")==0))
                        {
                            tx.setString("110.5");
                            it1.setText("110.5");
                        }
                        else if((str.compareTo("8.0")==0)||(str.compareTo("08.0")==0))
                        {
                            tx.setString("112.0");
                            it1.setText("112.0");
                        }
                        else if((str.compareTo("8.1")==0)||(str.compareTo("08.1")==0))
                        {
                            tx.setString("113.5");
                            it1.setText("113.5");
                        }
                        else if((str.compareTo("8.2")==0)||(str.compareTo("08.2")==0))
                        {
                            tx.setString("115.0");
                            it1.setText("115.0");
                        }
                        else if((str.compareTo("8.3")==0)||(str.compareTo("08.3")==0))
                        {
                            tx.setString("116.5");
                            it1.setText("116.5");
                        }
                        else if((str.compareTo("8.4")==0)||(str.compareTo("08.4")==0))
                        {
                            tx.setString("118.0");
                            it1.setText("118.0");
                        }
                        else if((str.compareTo("8.5")==0)||(str.compareTo("08.5")==0))
                        {
                            tx.setString("119.0");
                            it1.setText("119.0");
                        }
                        else if((str.compareTo("8.6")==0)||(str.compareTo("08.6")==0))
                        {
                            tx.setString("120.5");
                            it1.setText("120.5");
                        }
                        else if((str.compareTo("8.7")==0)||(str.compareTo("08.7")==0))
                        {
                            tx.setString("122.0");
                            it1.setText("122.0");
                        }
                        else if((str.compareTo("8.8")==0)||(str.compareTo("08.8")==0))
                        {
                            tx.setString("123.5");
                            it1.setText("123.5");
                        }
                        else if((str.compareTo("8.9")==0)||(str.compareTo("08.9")==0))
                        {
                            tx.setString("125.0");
                            it1.setText("125.0");
                        }
                        else if((str.compareTo("9.0")==0)||(str.compareTo("09.0")==0))
                        {
                            tx.setString("126.5");
                            it1.setText("126.5");
                        }
                        else if((str.compareTo("9.1")==0)||(str.compareTo("09.1")==0))
                        {
                            tx.setString("127.5");
                            it1.setText("127.5");
                        }
                        else if((str.compareTo("9.2")==0)||(str.compareTo("09.2")==0))
                        {
                            tx.setString("129.0");
                            it1.setText("129.0");
                        }
                        else if((str.compareTo("9.3")==0)||(str.compareTo("09.3")==0))
                        {
                            tx.setString("130.5");
                            it1.setText("130.5");
                        }
                        else if((str.compareTo("9.4")==0)||(str.compareTo("09.4")==0))
                        {
                            tx.setString("132.0");
                            it1.setText("132.0");
                        }
                        else if((str.compareTo("9.5")==0)||(str.compareTo("09.5")==0))
                        {
                            tx.setString("133.5");
                            it1.setText("133.5");
                        }
                        else if((str.compareTo("9.6")==0)||(str.compareTo("09.6")==0))
                        {
                            tx.setString("135.0");
                            it1.setText("135.0");
                        }
                        else if((str.compareTo("9.7")==0)||(str.compareTo("09.7")==0))
                        {
                            tx.setString("136.0");
                            it1.setText("136.0");
                        }
                        else if((str.compareTo("9.8")==0)||(str.compareTo("09.8")==0))
                        {
                            tx.setString("137.5");
                            it1.setText("137.5");
                        }
                        else if((str.compareTo("9.9")==0)||(str.compareTo("09.9")==0))
                        {
                            tx.setString("139.0");
                            it1.setText("139.0");
                        }
                        else if((str.compareTo("10.0")==0)||(str.compareTo("010.0")==0))
                        {
                            tx.setString("140.5");
                            it1.setText("140.5");
                        }
                        else
                        {
                            // Readings that reach the table but have no row, such as "10.1", end
                            // here.
                            Alert alert=new Alert("","Invalid Meter reading",null,AlertType.ERROR);
                            alert.setTimeout(Alert.FOREVER);
                            meterField.setString("");
                            it1.setText("");
                            display.setCurrent(alert,mainForm1);
                        }
                    }
                }
                catch(Exception e)
                {
                    Alert alert=new Alert("","Invalid Meter reading",null,AlertType.ERROR);
                    alert.setTimeout(Alert.FOREVER);
                    meterField.setString("");
                    it1.setText("");
                    display.setCurrent(alert,mainForm1);
                }
            }
        }
    }

    /**
     * Reads the help resource one byte at a time and casts each byte straight to a char, so only
     * single-byte text comes out intact. A missing resource gives a null stream, the read then
     * throws, and the method returns null.
     */
    private String readHelpText()
    {
        InputStream in = this.getClass().getResourceAsStream("/help.txt");
        try
        {
            StringBuffer buf = new StringBuffer();
            int i = 0;

            while ((i = in.read()) != -1) {
                buf.append((char) i);
            }
            return buf.toString();
        }
        catch (Exception ex)
        {
            System.out.println("Unable to create stream");
        }
        return null;
    }

    /**
     * Stops the sound and cancels the timer. If no siren was ever started, both fields are null
     * and the resulting exception is swallowed, so shutdown goes on.
     */
    public void destroyApp(boolean b)
    {
        try
        {
            player.stop();
            tm.cancel();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Nothing is released on pause, so a running siren timer keeps ticking.
     */
    protected void pauseApp()
    {
    }


    /**
     * Canvas version of the about screen, opened by the About command of the MIDlet or the siren
     * screen. It shows itself when constructed, and its Back returns to mainForm.
     */
    private static class AboutDisplay extends Canvas implements CommandListener{

        private final MenuMidlet owner;
        private Command backCommand;
        private int mode;
        /**
         * Default font height, used as the line pitch by _line.
         */
        private int fh;
        Image image;

        private AboutDisplay(MenuMidlet midlet)
        {
            owner = midlet;
            mode = 0;
            backCommand = new Command("Back", Command.OK, 1);
            this.addCommand(backCommand);
            this.setCommandListener(this);
            fh = Font.getDefaultFont().getHeight();
            display.setCurrent(this);
        }

        /**
         * The logo loads on the first paint and is kept. If loading fails, only an error string is
         * drawn and image stays null, so the next repaint tries again. Text rows 4 to 7 are
         * centred below the logo, which is drawn at the top left.
         */
        public void paint(Graphics g)
        {
            int w = this.getWidth();
            int h = this.getHeight();
            int cx = w/2;
            g.setColor(255,255,255);
            g.fillRect(0,0,w,h);
            g.setColor(0,0,0); // BLACK

            if(image == null)
            {
                try
                {
                    image = Image.createImage("/logo.png");
                }
                catch(IOException e)
                {
                    g.setColor(0x000000);
                    g.drawString("Failed to load image!", 0, 0, TOPLEFT);
                    return;
                }
            }
            g.drawImage(image,0,0,TOPLEFT);
            g.drawString("AutoFare", cx, _line(4), CENTERED);
            g.drawString("Version 1.0", cx, _line(5), CENTERED);
            g.drawString("by", cx, _line(6), CENTERED);
            g.drawString("www.vendor.example", cx, _line(7), CENTERED);

            g.setColor(255,0,0);  // RED
        }

        /**
         * Returns the y offset of text row n: 5 pixels plus n font heights. For example, with fh =
         * 16, row 4 sits at y = 69.
         */
        public int _line(int n)
        { return 5 + (fh*n); }

        public void commandAction(Command cmd, Displayable d)
        {
            if(cmd == backCommand)
            {
                // back to the menu
                display.setCurrent(MenuMidlet.mainForm);
            }
        }
    }


    /**
     * Searches for key among generated strings of eight hex parts joined by "-". It returns true
     * at the first equal string and false only after all 10^8 combinations of the eight loop
     * counters, so a miss costs the full search. Each part is Integer.toHexString of a two-digit
     * chunk of hashed plus that level's counter. An Integer's hashCode is its own value.
     */
    public boolean verifykey(long hashed, String key)
    {
        System.out.println("innnn");
        String str;
        String str2="";
        String str3="";
        String str4="";
        String str5="";
        String str6="";
        String str7="";
        String str8="";
        String str9="";
        String str10="";
        // each level takes the next two decimal digits of the hash
        for (int ch1 = 0; ch1 < 10; ch1++)
        {
            String str1;
            // The cast applies before %, so each chunk comes from the low 32 bits of hashed.
            // hashed is one variable shared by all eight levels and is divided on every pass, so
            // the chunk a level sees depends on how many passes ran before it. For example, chunk
            // 42 with ch1 = 3 gives 45, written "2d".
            int i = (int)hashed % 100;
            hashed /= 100;
            Integer n1=new Integer(i+ch1);
            str1= Integer.toHexString(n1.hashCode());

            for (int ch2 = 0; ch2 < 10; ch2++)
            {
                String str11;
                int i1 = (int)hashed % 100;
                hashed /= 100;
                Integer n2=new Integer(i1+ch2);
                str11= Integer.toHexString(n2.hashCode());

                for (int ch3 = 0; ch3 < 10; ch3++)
                {
                    String str12;
                    int i2 = (int)hashed % 100;
                    hashed /= 100;
                    Integer n3=new Integer(i2+ch3);
                    str12= Integer.toHexString(n3.hashCode());

                    for (int ch4 = 0; ch4 < 10; ch4++)
                    {
                        String str13;
                        int i3 = (int)hashed % 100;
                        hashed /= 100;
                        Integer n4=new Integer(i3+ch4);
                        str13= Integer.toHexString(n4.hashCode());

                        for (int ch5 = 0; ch5 < 10; ch5++)
                        {
                            String str14;
                            int i4 = (int)hashed % 100;
                            hashed /= 100;
                            Integer n5=new Integer(i4+ch5);
                            str14= Integer.toHexString(n5.hashCode());

                            for (int ch6 = 0; ch6 < 10; ch6++)
                            {
                                String str15;
                                int i5 = (int)hashed % 100;
                                hashed /= 100;
                                Integer n6=new Integer(i5+ch6);
                                str15= Integer.toHexString(n6.hashCode());

                                for (int ch7 = 0; ch7 < 10; ch7++)
                                {
                                    String str16;
                                    int i6 = (int)hashed % 100;
                                    hashed /= 100;
                                    Integer n7=new Integer(i6+ch7);
                                    str16= Integer.toHexString(n7.hashCode());

                                    for (int ch8 = 0; ch8 < 10; ch8++)
                                    {
                                        String str17;
                                        int i7 = (int)hashed % 100;
                                        hashed /= 100;
                                        Integer n8=new Integer(i7+ch8);
                                        str17= Integer.toHexString(n8.hashCode());

                                        // Rebuilds the candidate in full on each innermost pass,
                                        // in the form part1-part2-…-part8.
                                        str= str1.concat("-");
                                        str=str.concat(str11);
                                        str=str.concat("-");
                                        str=str.concat(str12);
                                        str=str.concat("-");
                                        str=str.concat(str13);
                                        str=str.concat("-");
                                        str=str.concat(str14);
                                        str=str.concat("-");
                                        str=str.concat(str15);
                                        str=str.concat("-");
                                        str=str.concat(str16);
                                        str=str.concat("-");
                                        str=str.concat(str17);
                                        if(str.equals(key))
                                        {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }


    /**
     * Appends str as a new record, encoded with the platform default charset. On an empty store,
     * the two writes in validateUser therefore get record ids 1 and 2. Errors are printed and the
     * value is not stored.
     */
    public void writeRMS(String str)
    {
        byte b[] = str.getBytes();
        try
        {
            rs.addRecord(b, 0,b.length);
            System.out.println("Writing record: " + str);
        }
        catch(Exception e)
        {
            System.err.println(e.toString());
        }
    }

    /**
     * Prints every record, treating ids 1 to getNumRecords() as the records present. That holds
     * while no record has been deleted. The 5-byte buffer is replaced with a larger one whenever a
     * record does not fit, so it only grows. Any exception ends the listing silently.
     */
    public void readRMS()
    {
        try
        {
            byte[] buffer = new byte[5];
            for(int i = 1; i <= rs.getNumRecords(); i++)
            {
                if(rs.getRecordSize(i) > buffer.length)
                {
                    buffer = new byte[rs.getRecordSize(i)];
                }
                int length = rs.getRecord(i, buffer, 0);
                System.out.println("Record #" + i + ": " + new String(buffer, 0, length));
                System.out.println("------------------------------");
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * On first use, stores the key and an expiry text, then compares today's day and month with
     * that expiry. With an empty store, record 1 gets the key and record 2 gets the day and month
     * abbreviation 180 days ahead. The comparison is exact string equality, so the alert appears
     * only when today's text equals the stored text. Every path ends on mainForm.
     */
    public void validateUser(String key)
    {
        dt = new DateField("", 3);

        Calendar c = Calendar.getInstance();
        java.util.Date date = new java.util.Date();
        String s= date.toString();
        dt.setDate(date);

        String[] monthNames = {
                "Jan", "Feb", "Mar", "Apr",
                "May", "Jun", "Jul", "Aug",
                "Sep", "Oct", "Nov", "Dec"};

        // Calendar.MONTH is 0-based, which matches monthNames, whose index 0 is "Jan".
        c.setTime(date);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int numberOfDays =180;

        // 1000*60*60*24 = 86400000
        date.setTime(date.getTime() + (180L * 86400000));
        // From here on, day and month describe the date 180 days ahead. These are the values
        // stored as the expiry.
        c.setTime(date);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        System.out.println("In " + numberOfDays
                + " days time, day will "
                + day
                + ", month will be "
                + monthNames[c.get(Calendar.MONTH)]);

        try
        {
            int Num=rs.getNumRecords();
            if(Num==0)
            {
                writeRMS(key);
                // The day is written unpadded, as one or two digits, then a space and the month
                // abbreviation.
                String dtyr=String.valueOf(day);
                dtyr=dtyr.concat(" "+monthNames[c.get(Calendar.MONTH)]);
                writeRMS(dtyr);
                readRMS();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // Reads records 1 and 2 by fixed id. With fewer than two records, getRecordSize throws
            // and the catch only prints the message.
            byte[] buffer1 = new byte[rs.getRecordSize(1)];
            int length1 = rs.getRecord(1, buffer1, 0);
            System.out.println("Record #:" + new String(buffer1, 0, length1));

            byte[] buffer2 = new byte[rs.getRecordSize(2)];
            int length2 = rs.getRecord(2, buffer2, 0);
            System.out.println("Record #:" + new String(buffer2, 0, length2));

            System.out.println(""+s.substring(4,7));
            System.out.println(""+s.substring(8,10));

            it1.setLabel("\n\nFare:");
            mainForm1.append(it1);
            mainForm1.setCommandListener(this);
            mainForm1.addCommand(bkCommand);
            mainForm1.addCommand(calCommand);

            firstTime = false;

            // today's "dd Mon" compared with the stored expiry date
            String sgdmy=s.substring(8,10).concat(" "+s.substring(4,7));
            // Uses characters 8–9 and 4–6 of Date.toString(), which in the standard "EEE MMM dd …"
            // layout are the two-digit day and the month abbreviation.
            String srsdmy= new String(buffer2,0,length2);
            System.out.println(""+sgdmy.equals(srsdmy));
            System.out.println(""+(new String(buffer2,0,length2)).substring(0,2));
            if((s.substring(8,10).concat(" "+s.substring(4,7))).equals(new String(buffer2,0,length2)))
            {
                // The alert's only command is exitCommand with this class as listener, so choosing
                // it ends the app.
                Alert alert1=new Alert("","Please contact to www.support.example",null,AlertType.ERROR);
                alert1.setTimeout(Alert.FOREVER);
                alert1.addCommand(exitCommand);
                alert1.setCommandListener(this);
                display.setCurrent(alert1,mainForm);
            }
        }
        catch(Exception e)
        {
            String s1=e.getMessage();
            System.out.println(""+s1);
        }
        // Runs after both try blocks, whatever happened in them.
        display.setCurrent(mainForm);
    }

    /**
     * Writes today's date and the date 180 days later as day, 0-based month and year digits run
     * together, then pads the pair with '1's to 16 characters. Each part is 6 to 8 characters
     * long, since day and month take one or two digits and the year four. So the pair spans 12 to
     * 16 characters, the pad count in rev is 0 to 4, and every case is handled. When the pair is
     * already 16 characters long, only the later part is returned.
     */
    public String dty()
    {
        Calendar c= Calendar.getInstance();
        java.util.Date date= new java.util.Date();

        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int year = c.get(Calendar.YEAR);
        System.out.println(""+day+""+month+""+year);

        // For example, day 9 in month index 0 gives "90" followed by the four year digits, six
        // characters in all.
        String sgdmy =String.valueOf(day).concat(String.valueOf(month)).concat(String.valueOf(year));

        // same values 180 days later
        date.setTime(date.getTime() + (180L * 86400000));
        c.setTime(date);
        int month2 = c.get(Calendar.MONTH);
        int day2 = c.get(Calendar.DAY_OF_MONTH);
        int year2 = c.get(Calendar.YEAR);
        System.out.println(""+day2+""+month2+""+year2);

        String srsdmy= String.valueOf(day2).concat(String.valueOf(month2)).concat(String.valueOf(year2));

        String t1=sgdmy.concat(srsdmy).trim();

        if(t1.length()==16)
        {
            dty3=srsdmy.toString();
        }
        else
        {
            // pad to 16 characters with '1'
            int rev1=16-(t1.length());
            rev=rev1;
            if(rev1==1)
            {
                dty3 =  sgdmy.concat(srsdmy).concat("1");
                System.out.println("1"+dty3);
            }
            else if(rev1==2)
            {
                dty3 = sgdmy.concat(srsdmy).concat("11");
            }
            else if(rev1==4)
            {
                dty3 = sgdmy.concat(srsdmy).concat("1111");
            }
            else if(rev1==3)
            {
                dty3 = sgdmy.concat(srsdmy).concat("111");
            }
        }
        return dty3;
    }

    /**
     * Transforms a 15-digit string and returns a copy of any other input unchanged. Each digit
     * gets an offset derived from digit sums, values above 9 map through chr, and the digits at
     * indices 3, 7 and 11 are replaced by entries from hex. Finally, pairs of neighbouring
     * characters are swapped. hex needs an entry for every value from 0 to 19, because shifted
     * digits reach at most 19.
     */
    public StringBuffer KeyGen(StringBuffer string, String[] hex)
    {
        StringBuffer license=new StringBuffer(40);
        license.append(string);

        if(string.length()==15)
        {
            char[] chr={'L','M','9','O','3','J','3','4','I','2'};
            int licens[]=new int[20];
            int l1=0;
            int l2=0;
            int sum1=0;
            int sum2=0;

            for(int i=0;i<string.length();i++)
            {
                // Expects digits only. Any other character gives a value outside 0–9, which can
                // index past chr or hex.
                sum1+=string.charAt(i)-'0';
                licens[i]=string.charAt(i)-'0';

                if((i+1)%2!=0)
                {
                    sum2+=string.charAt(i)-'0';
                }
            }

            // Adding 2 keeps each divisor at least 2, so a 0 digit never divides by zero, and l1
            // and l2 stay within 0–10. For example, "123456789012345" has sum1 = 60 and sum2 = 34
            // (the digits at even indices), giving l1 = 60 % 5 = 0 and l2 = 34 % 7 = 6.
            l1=sum1%(licens[2]+2);
            l2=sum2%(licens[4]+2);

            for(int i=0;i<string.length();i++)
            {
                if((i+1)%2==0)
                {
                    // Odd indices get l2 and even indices get l1. In the example, index 1 goes
                    // from 2 to 8 and index 3 from 4 to 10.
                    licens[i]+=l2;
                }
                else
                {
                    licens[i]+=l1;
                }
            }

            int k=0;
            int k1=0;
            // k2 is the write position in license, which still holds the input. An ordinary digit
            // overwrites one character and moves k2 by one. At indices 3, 7 and 11, a hex entry is
            // inserted and k2 moves by three. After all 15 digits, k2 is 12 + 9 = 21, and
            // everything past it is cut.
            int k2=k1;
            // every fourth digit becomes a hex entry, the others a single character
            for(int i=0;i< string.length();i++)
            {
                if((i%4)==3)
                {
                    license.insert(k2,hex[licens[i]]);
                    k2=k2+3;
                }
                else
                {
                    if(licens[i]>=10)
                        license.setCharAt(k2,chr[licens[i]-10]);
                    else
                        license.setCharAt(k2,(char)(licens[i]+48));
                    k2++;
                }
            }
            license.delete(k2,license.length());

            // Swaps the pairs at positions 2–3, 5–6, 8–9, 11–12, 14–15 and 17–18, which are the j
            // values where j+1 is a multiple of 3. The result must be at least 19 characters long.
            for(int j=1;j<20;j++)
            {
                if(((j+1)%3)==0)
                {
                    char ch=license.charAt(j);
                    license.setCharAt(j,license.charAt(j+1));
                    license.setCharAt(j+1,ch);
                }
            }
        }

        return license;
    }


    private void promptAndSend() {
        String recipient = "+10000000000";
        if (!isValidPhoneNumber(recipient)) {
            errorMessageAlert.setString("Invalid phone number");
            display.setCurrent(errorMessageAlert, form);
            return;
        }
        String msg = "Sending message to "+recipient+"...";
        sendingMessageAlert.setString(msg);
        // Send sms Message
        sender.promptAndSend("sms://" + recipient);
    }

    /**
     * Accepts an optional leading '+' followed by digits only. An empty string is rejected, while
     * "+" alone passes because the loop then has nothing to check.
     */
    private static boolean isValidPhoneNumber(String number) {
        char[] chars = number.toCharArray();
        if (chars.length == 0) {
            return false;
        }
        int i = 0;
        if (chars[0] == '+') {
            i = 1;
        }

        for (; i < chars.length; i++) {
            if (!Character.isDigit(chars[i])) {
                return false;
            }
        }
        return true;
    }


    /**
     * Timer task that plays owner.player on each tick. It reads the field at run time, so it uses
     * whichever player the last siren key set.
     */
    private static class AlarmTimer extends TimerTask {
        private final MenuMidlet owner;

        private AlarmTimer(MenuMidlet owner) {
            this.owner = owner;
        }

        public final void run() {
            owner.playFromResource();
        }
    }

    /**
     * Siren screen that shows a warning image, starts a repeating sound on '*' or '#', and stops
     * it with Stop. It writes the sound state (in, player, tm and tt) into the owning MIDlet, so
     * destroyApp can release it as well.
     */
    static class MyCanvas extends Canvas implements CommandListener{
        boolean ambulanceIdle;
        boolean policeIdle;
        private MenuMidlet midlet;
        private final MenuMidlet owner;

        private Image image;

        /**
         * Both arguments are used as the MIDlet: owner holds shared state, and midlet receives
         * exitMIDlet.
         */
        public MyCanvas(MenuMidlet owner,MenuMidlet midlet){

            this.owner = owner;
            ambulanceIdle = true;
            policeIdle = true;
            image=null;

            this.midlet = midlet;
            try {
                // If the image cannot be loaded, an alert is shown and image stays null.
                image=Image.createImage("/danger.png");
            } catch (Exception e) {
                Alert alert = new Alert("Failure", "Can't open image file.",
                        null, null);
                alert.setTimeout(Alert.FOREVER);
                display.setCurrent(alert);
            }

            owner.exit=new Command("Exit", Command.EXIT, 1);

            // Stop and Back are MIDlet fields attached to this canvas. Back is sirenBackCommand,
            // which returns to the meter form.
            owner.stopCommand=new Command("Stop", Command.OK, 1);
            addCommand(owner.stopCommand);
            addCommand(owner.sirenBackCommand);
            setCommandListener(this);
        }

        public void paint(Graphics g) {
            /* Clear background */
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, getWidth(), getHeight());

            // Draws the image centred on the canvas.
            g.drawImage(image, getWidth() / 2, getHeight() / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
        }

        /**
         * ambulanceIdle and policeIdle stay true until a siren starts. '*' clears policeIdle and '#'
         * clears ambulanceIdle, so once one siren runs, neither key starts another until Stop resets
         * both.
         */
        protected void keyPressed(int keyCode)
        {
            // '*' plays /siren.wav and '#' plays /powercall.wav. Each starts a Timer that calls
            // playFromResource after one second and then every second.
            if(policeIdle&&keyCode==Canvas.KEY_STAR)
            {
                if(ambulanceIdle)
                {
                    policeIdle=false;
                    try
                    {
                        // If the resource or player cannot be created, the error is ignored and
                        // the timer below is still scheduled. playFromResource then prints
                        // whatever exception each tick raises.
                        owner.in = getClass().getResourceAsStream("/siren.wav");
                        owner.player = Manager.createPlayer(owner.in, "audio/x-wav");
                    }
                    catch(Exception ioe)
                    {
                    }
                    owner.tm = new Timer();
                    owner.tt = new AlarmTimer(owner);
                    owner.tm.schedule(owner.tt, 1000, 1000);
                    // Under MIDP, setting a null current displayable asks the platform to move the
                    // application to the background. The timer keeps playing the sound while the
                    // canvas is hidden.
                    display.setCurrent(null);
                }
                System.out.println(""+keyCode);
            }
            // By this point, '*' has already cleared policeIdle, so a single key press can never
            // start both sirens.
            if(ambulanceIdle&&keyCode==Canvas.KEY_POUND&&policeIdle)
            {
                ambulanceIdle=false;
                try
                {
                    owner.in = getClass().getResourceAsStream("/powercall.wav");
                    owner.player = Manager.createPlayer(owner.in, "audio/x-wav");
                }
                catch(Exception ioe)
                {
                }
                owner.tm = new Timer();
                owner.tt = new AlarmTimer(owner);
                owner.tm.schedule(owner.tt, 1000, 1000);
                display.setCurrent(null);
            }
        }

        /**
         * Works like the MIDlet's showAbout, but with the siren text and with this canvas as the
         * listener. aboutBackCommand therefore returns to the siren canvas through the handler
         * below.
         */
        public void showAbout()
        {
            owner.about.removeCommand(owner.aboutBackCommand);
            if (display.numColors() > 1)
            {
                String imagePath;

                if (display.isColor()) {
                    imagePath = "/logo.png";
                }
                else {
                    imagePath = "/logo.png";
                }
                try
                {
                    Image img = Image.createImage(imagePath);
                    owner.imindex = owner.about.append(new ImageItem(null,img,ImageItem.LAYOUT_CENTER,null));
                }
                catch (IOException e)
                {
                }
            }
            owner.copyindex=owner.about.append("Siren\nVersion 1.0\nby\nwww.vendor.example");
            owner.about.addCommand(owner.aboutBackCommand);
            owner.about.setCommandListener(this);
            display.setCurrent(owner.about);
        }

        public void commandAction(Command c, Displayable s)
        {
            if (c == owner.exit)
            {
                midlet.exitMIDlet();
            }
            else if (c == owner.stopCommand)
            {
                // Both flags end up true after Stop, whichever siren ran. When no siren ran, they
                // are already true.
                if(!policeIdle)
                {
                    ambulanceIdle=true;
                    policeIdle = true;
                }
                if(!ambulanceIdle)
                {
                    policeIdle=true;
                    ambulanceIdle=true;
                }
                try
                {
                    // These calls throw if no siren was started, and the catch ignores that. The
                    // player and its stream are released, as the next siren makes new ones.
                    owner.player.stop();
                    owner.tm.cancel();
                    owner.player.close();
                    owner.in.close();
                }
                catch (Exception e)
                {
                }
            }
            else if (c == owner.aboutCommand)
            {
                new AboutDisplay(owner);
            }
            else if (c == owner.sirenBackCommand)
            {
                // Back leaves any running timer and player in place. Only Stop or destroyApp
                // releases them.
                display.setCurrent(owner.mainForm1);
            }
            else if (c == owner.aboutBackCommand)
            {
                owner.about.delete(owner.copyindex);
                owner.about.delete(owner.imindex);

                // Deletes the text before the logo, so imindex still points at the logo, as in the
                // MIDlet's handler.
                display.setCurrent(canvas);
            }
            else if(c==owner.helpCommand)
            {
                String text = "-: About Siren :-\n    Siren is a smart software from which user can sounds an alert in a immergency,like Police siren and Ambulance siren using single key press.\n \n"+
                        "How to use? \nJust follow the steps given below.\n" +
                        " First open your application.Press '*' key for Police siren and Press '#'key for Ambulance siren." +
                        "To stop the siren go to Option menu " +
                        "press 'Stop' option.\n How to Register Application?\n  After downloading the jar file  Install the application." +
                        "Lauch the application. You will get a screen with 'Send' and 'Exit' button. Press '" +
                        "Send' button which ask confirmation to Send SMS.After confirmation you will be reverted " +
                        "back with a Registration Code which you  have to enter in Registration Key box,  then press Reigister Button.  Please note that this " +
                        "Code is  case sensitive. ";

                // Help opened from the siren screen uses backCommand, which the branch below
                // handles by returning to the canvas.
                Form help = new Form("Help");
                help.append(text);
                help.removeCommand(owner.backCommand);
                help.addCommand(owner.backCommand);
                help.setCommandListener(this);
                display.setCurrent(help);
            }
            else if (c == owner.backCommand)
            {
                display.setCurrent(canvas);
            }
        }
    }
}
