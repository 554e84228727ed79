import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one text SMS on its own thread so the UI thread does not block on the network send.
 */
public class SmsSender2 implements Runnable {

    private String address;
    private String body;

    public SmsSender2(String number, String body)
    {
        this.address = number;
        this.body = body;
    }

    public final void start() {
        Thread thread = new Thread(this);
        thread.start();
    }

    public void run()
    {
        MessageConnection smsconn = null;
        Alert dialog;

        try {
            // Construct address and a message.
            // Please note that addr is only a destination address.
            String addr = "sms://" + address;

            smsconn =
                    (MessageConnection)Connector.open(addr);
            TextMessage txtmessage = (TextMessage)
                    smsconn.newMessage(MessageConnection.TEXT_MESSAGE);
            txtmessage.setPayloadText(body);

            // send sms
            smsconn.send(txtmessage);
            // Overridable hooks run on the worker thread, before the alert is asked for.
            onSent();

            dialog = new Alert("Смс отправлена!", "Смс успешно отправлена", null, AlertType.INFO);
            

        } catch (Exception e)
        {
            onFailed();

            dialog = new Alert("Смс не отправлена!", "Не удалось отправить смс", null, AlertType.ERROR);
        }

        // The connection is closed whether the send succeeded or not.
        if (null != smsconn) {
            try {
                smsconn.close();
            } catch (IOException e) {
            }
        }

        // Alert stays for ten seconds, then returns to the screen under it. It is shown on the
        // event thread once the screen change the form has asked for has taken place.
        dialog.setTimeout(10000);
        final Alert alert = dialog;
        final Display display = AppHolder.getDisplay();
        display.callSerially(new Runnable() {
            public void run() {
                Displayable current = display.getCurrent();
                display.setCurrent(alert, current);
            }
        });
    }

    public void onSent() {}
    public void onFailed() {}
}
