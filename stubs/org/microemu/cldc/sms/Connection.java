/*
 * STAND-IN, not part of the MIDlet: MicroEmulator's own sms connection (microemu-jsr-120) returns
 * null for every call, and there is no phone network here. This replacement of that one class,
 * placed before the jsr-120 jar on the class path, "sends" a text SMS by recording its number and
 * text (SENT, which tests read) and printing them, and counts the connections left open (OPEN).
 * An address with no digits is refused as a network would refuse it. It never receives anything:
 * no reply SMS ever arrives.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {
    /** Each message sent: String[] {number, text} */
    public static final Vector SENT = new Vector();
    /** Connections opened and not yet closed */
    public static int OPEN = 0;

    private String address;

    public javax.microedition.io.Connection open(String name) throws IOException {
        String number = name.substring(name.indexOf("://") + 3);
        boolean digits = false;
        for (int i = 0; i < number.length(); i++) {
            digits |= Character.isDigit(number.charAt(i));
        }
        if (!digits) {
            throw new IOException("Invalid SMS address: " + name);
        }
        Connection connection = new Connection();
        connection.address = number;
        OPEN++;
        return connection;
    }

    public Message newMessage(String type) {
        return newMessage(type, address);
    }

    public Message newMessage(String type, String address) {
        // Any type gives a text message here, while JSR 120 gives a BinaryMessage for the binary
        // type and rejects unknown types.
        Text message = new Text();
        message.setAddress(address);
        return message;
    }

    public int numberOfSegments(Message message) {
        // Always 1 here, while JSR 120 counts the segments needed.
        return 1;
    }

    public Message receive() throws IOException {
        throw new IOException("No SMS is ever received here");
    }

    public void send(Message message) throws IOException {
        String text = ((TextMessage) message).getPayloadText();
        SENT.addElement(new String[] {message.getAddress(), text});
        System.out.println("SMS to " + message.getAddress() + ": " + text);
    }

    public void setMessageListener(MessageListener listener) {
    }

    public void close() {
        OPEN--;
    }

    private static class Text implements TextMessage {
        private String address;
        private String payload;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return null;
        }

        public String getPayloadText() {
            return payload;
        }

        public void setPayloadText(String payload) {
            this.payload = payload;
        }
    }
}
