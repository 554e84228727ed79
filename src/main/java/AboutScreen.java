import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * The logo and the about text; Back returns to the parent.
 */
public final class AboutScreen extends NavForm {
    public AboutScreen(Screen parent) {
        super(parent);
        setTitle("О программе");
        ScrollableImage logo = new ScrollableImage();
        logo.setAlignment(Graphics.HCENTER);
        // A logo that fails to load only prints the trace; the screen still opens with the text
        // below.
        try {
            logo.loadImage(AppConfig.logoPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        TextItem text = new TextItem(AppConfig.aboutText);
        text.setFont(WidgetBase.normalFont);
        addItem(logo);
        addItem(text);
        setRightCommand(BACK_COMMAND);
        defaultCommand = BACK_COMMAND;
    }
}
