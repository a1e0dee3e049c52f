/*
 * Stand-in for the Wireless Messaging API (JSR 120), which no registry serves: only what
 * SMSSender uses. A connection opened with Connector.open("sms://...") that sends messages.
 */
package javax.wireless.messaging;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.microedition.io.Connection;

/**
 * Declares only newMessage(type) and send. JSR 120 also has receive, setMessageListener and
 * newMessage(type, address).
 */
public interface MessageConnection extends Connection {
    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message msg) throws IOException, InterruptedIOException;
}
