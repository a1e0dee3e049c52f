/*
 * Stand-in for the phone's SMS service, a device this machine does not have. MicroEmulator's
 * Connector.open("sms://...") looks this class up by name. Its connection "sends" a text message
 * by printing one line to standard output with the recipient and the whole message text. It
 * answers nothing back.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {

    private String address;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
            throws IOException {
        Connection connection = new Connection();
        connection.address = name;
        return connection;
    }

    /**
     * The type is ignored and a text message is always returned. JSR 120 instead throws
     * IllegalArgumentException for an unknown type.
     */
    public Message newMessage(String type) {
        Text message = new Text();
        message.address = address;
        return message;
    }

    public void send(Message msg) {
        Text text = (Text) msg;
        System.out.println("SMS to " + text.address + ": " + text.payload);
    }

    /**
     * Does nothing, so send still prints after close. A JSR 120 connection throws IOException on
     * send once closed.
     */
    public void close() {
    }

    private static class Text implements TextMessage {
        String address;
        String payload;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPayloadText(String data) {
            payload = data;
        }
    }
}
