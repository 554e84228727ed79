/*
 * A screen that, when shown, puts up a standard LCDUI form asking for a friend's phone number.
 * Back returns through the NavForm's goBack. Send builds an SMS text with the program's download
 * link and starts SmsSender2 after going back.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class TellFriendScreen extends NavForm {
    public TellFriendScreen(Screen backScreen) {
        super(backScreen);
        setTitle("Рассказать другу");
    }

    /**
     * Each call builds a new form, so the phone field is empty every time it opens.
     */
    public final void show() {
        (new TellFriendForm()).show();
    }

    final class TellFriendForm
            extends Form
            implements CommandListener {
        private final Command backCommand;
        private final Command sendCommand;
        private final TextField phoneField;
        private final StringItem infoItem;

        public TellFriendForm() {
            super("Рассказать другу");
            // A phone number of at most 20 characters.
            phoneField = new TextField("Телефон друга:", "", 20, TextField.PHONENUMBER);
            infoItem = new StringItem("", "Вы можете отправить другу обычную SMS со ссылкой на загрузку этой замечательной программы");

            append(phoneField);
            append(infoItem);

            // The last argument is the priority.
            backCommand = new Command("Назад", Command.CANCEL, 1);
            addCommand(backCommand);
            // Send has priority 2, so it ranks after Back's 1 where the device orders commands by
            // priority.
            sendCommand = new Command("Отправить", Command.OK, 2);
            addCommand(sendCommand);

            // The form handles its own Back and Send commands.
            setCommandListener(this);
        }

        public final void show() {
            // The form is made current directly on the Display rather than through
            // AppHolder.setScreen, so this call leaves AppHolder's current screen unchanged.
            Display display = AppHolder.getDisplay();
            display.setCurrent(this);
        }

        public final void commandAction(Command command, Displayable displayable) {
            if (backCommand == command) {
                // goBack belongs to the enclosing TellFriendScreen.
                goBack();
            } else if (sendCommand == command) {
                // The download link comes from the application property ProgURL, or from
                // ConfigReader.readValue(2) when that property is missing.
                String url = AppHolder.midlet.getAppProperty("ProgURL");
                if ( null == url ) {
                  url = ConfigReader.readValue(2);
                }
                SmsSender2 sender = new SmsSender2(phoneField.getString(), "Skachai Ekzamen PDD dlya tvoego mobil'nogo " + url);
                // The form goes back before the sender starts, so its alert comes over that screen.
                goBack();
                sender.start();
            }
        }
    }
}
