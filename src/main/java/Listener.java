/*
 * A theme with fixed colours: a blue title style copied from the normal style, a white highlight
 * style with blue text, and a light-blue normal background. It also loads a background image from
 * /images/bg.png.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Listener extends Theme {
    private TextStyle titleStyle;

    public Listener() {
        titleStyle = null;
        // Runs before the copy, so the title style starts from the adjusted normal style.
        adjustForScreen();
        titleStyle = new TextStyle(normalStyle);
        titleStyle.textColor = 0x80;
        titleStyle.highlightColor = 0xffff00;
        titleStyle.backgroundColor = 0x99ff;
        titleStyle.gradientColor = 0x99ff;
        titleStyle.lineColor = 0x80;
        highlightStyle.backgroundColor = 0xffffff;
        highlightStyle.gradientColor = 0xffffff;
        highlightStyle.lineColor = 0;
        highlightStyle.textColor = 0xff;
        highlightStyle.highlightColor = 0x80ff;
        normalStyle.backgroundColor = 0x59b7ea;
        normalStyle.gradientColor = 0x59b7ea;
        try {
            image = Image.createImage("/images/bg.png");
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    public final TextStyle getTitleStyle() {
        return titleStyle;
    }
}
