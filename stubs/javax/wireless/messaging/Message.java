/*
 * Stand-in for the Wireless Messaging API (JSR 120), which no registry serves: only what
 * SMSSender uses. A message built by a MessageConnection.
 */
package javax.wireless.messaging;

/**
 * Unlike JSR 120's Message, this declares no getAddress or getTimestamp.
 */
public interface Message {
    void setAddress(String address);
}
