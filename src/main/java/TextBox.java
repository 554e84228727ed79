import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

/**
 * Text entry row: shown as its label in a box; the middle key opens the phone's own input screen,
 * whose OK takes the entered text and whose Cancel leaves it unchanged.
 */
public class TextBox extends ListItem implements CommandListener {
    private String label = null;
    private String text = "";
    private javax.microedition.lcdui.TextBox view = null;
    private final Command okCommand = new Command("\u041e\u041a", Command.OK, 1);
    private final Command cancelCommand = new Command("\u041e\u0442\u043c\u0435\u043d\u0430", Command.CANCEL, 2);

    public final void setLabel(String label) {
        this.label = label;
        relayout();
    }

    public void setText(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }

    public final void initView() {
        // Holds at most 32 characters of any kind; initView must run before handleKey, which uses
        // the view.
        view = new javax.microedition.lcdui.TextBox(label, text, 32, TextField.ANY);
        view.addCommand(okCommand);
        view.addCommand(cancelCommand);
        view.setCommandListener(this);
    }

    public void handleKey(int keyCode) {
        if (-8 == keyCode) {
            // Title and text are set again each time, so the current label and text show.
            view.setTitle(label);
            view.setString(text);
            AppHolder.getDisplay().setCurrent(view);
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (okCommand == command) {
            // Only OK takes the text; both commands go back to the current screen.
            setText(view.getString());
        }
        AppHolder.getCurrentScreen().show();
    }

    public final int[] getContentSize(TextStyle style, int width, int height) {
        // One font line plus 6 px for the box and padding, whatever the text.
        return new int[]{width, style.font.getHeight() + 6};
    }

    public final void paintContent(Graphics g, TextStyle style, int width, int height, boolean selected) {
        g.setColor(selected ? style.highlightColor : style.lineColor);
        g.drawRect(0, 0, width - 1, height - 1);
        // Only the label is drawn; the entered text is not shown in the row.
        if (null != label) {
            g.setFont(style.font);
            g.setColor(selected ? style.highlightColor : style.textColor);
            g.drawString(label, 3, 3, Graphics.TOP | Graphics.LEFT);
        }
    }
}
