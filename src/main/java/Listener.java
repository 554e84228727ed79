import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Listener extends Theme {
    private TextStyle palette;

    public Listener() {
        palette = null;
        // Adjusts for the screen before copying normalStyle, so the title style starts from the
        // adjusted values.
        adjustForScreen();
        palette = new TextStyle(normalStyle);
        palette.x = 0x80;
        palette.width = 0xffff00;
        palette.y = 0x99ff;
        palette.height = 0x99ff;
        palette.baseline = 0x80;
        highlightStyle.y = 0xffffff;
        highlightStyle.height = 0xffffff;
        highlightStyle.baseline = 0;
        highlightStyle.x = 0xff;
        highlightStyle.width = 0x80ff;
        normalStyle.y = 0x59b7ea;
        normalStyle.height = 0x59b7ea;
        try {
            image = Image.createImage("/images/bg.png");
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    public final TextStyle getTitleStyle() {
        return palette;
    }
}
