/*
 * Stand-in for the Wireless Messaging API (JSR 120), which no registry serves: only what
 * SMSSender uses. A message whose payload is text.
 */
package javax.wireless.messaging;

/**
 * Only the setter. JSR 120's TextMessage also declares getPayloadText.
 */
public interface TextMessage extends Message {
    void setPayloadText(String data);
}
