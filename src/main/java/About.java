/*
 * Shows a three-second About alert with the version text, adding a logo only when the display has
 * more than one color.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class About {

    private static final String copyright = "Auto Fare\nVersion 1.0\nby\nwww.vendor.example";
    private Displayable previous;

    private About() {
    }

    public static void showAbout(Display parent) {
        Alert about = new Alert("About");
        Image image = null;
        if (parent.numColors() > 1) // images are displayed only when more than one color is available.
        {
            // Color screens get one logo file and other screens get the other.
            String imgPath = parent.isColor() ? "/icons/logo_10.PNG" : "/icons/logo.png";

            // If the image can't be loaded, the alert is shown with text only.
            try {
                image = Image.createImage(imgPath);
                about.setImage(image);
            } catch (IOException io) {
            }
        }

        about.setTimeout(3000);
        about.setString(copyright);
        parent.setCurrent(about);
    }
}
