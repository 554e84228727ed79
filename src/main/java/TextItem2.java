/*
 * An abstract list item holding an optional TextItem, created on the first setText or setFont
 * call. Focus, relayout and painting are passed on to that text when it exists, and painting
 * recolours it from the style.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class TextItem2 extends ListItem {
    private TextItem text = null;

    public TextItem2() {
        textMode = true;
    }

    public final void setText(String string) {
        if (null == text) {
            text = new TextItem(string);
        } else {
            text.setText(string);
        }
    }

    public final void onFocusGained() {
        if (null != text) {
            text.setHighlighted(true);
        }
        super.onFocusGained();
    }

    public final void onFocusLost() {
        if (null != text) {
            text.setHighlighted(false);
        }
        super.onFocusLost();
    }

    public final int[] getTextSize(TextStyle textStyle, int maxWidth, int maxHeight) {
        if (null != text) {
            return text.computeSize(textStyle, maxWidth, maxHeight);
        }
        // Without text, the item reports zero size.
        return new int[]{0, 0};
    }

    public final void paintText(Graphics graphics, TextStyle textStyle, int i, int j, int width, int height, boolean isFocused) {
        if (null == text) {
            return;
        }
        // The colour is set on every paint, so the highlight follows focus.
        int color = isFocused ? textStyle.highlightColor : textStyle.textColor;
        text.color = color;
        text.paint(graphics, textStyle, screen, i, j, width, height, isFocused);
    }

    public final void relayout() {
        super.relayout();
        if (null != text) {
            text.relayout();
        }
    }

    public final void setFont(Font font) {
        if (null == text) {
            // An empty text is made first, so a font can be set before any text.
            setText("");
        }
        text.setFont(font);
    }
}
