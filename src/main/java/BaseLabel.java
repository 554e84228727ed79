import javax.microedition.lcdui.Graphics;

/**
 * Selectable option row: a mark, filled while the option is selected, then the text.
 */
public class BaseLabel extends TextItem2 {
    public boolean selected = false;

    public BaseLabel(String text) {
        setText(text);
        selectable = true;
    }

    /**
     * A square 4 px shorter than a font line, e.g. a 16 px line gives a 12 px mark.
     */
    private static int markSize(TextStyle style) {
        return style.font.getHeight() - 4;
    }

    public final int[] getContentSize(TextStyle style, int width, int height) {
        int mark = markSize(style);
        int[] size = getTextSize(style, width - mark - 6, height);
        // The text wraps beside the mark and a 6 px gap; the row is at least the mark tall, plus 4
        // px.
        return new int[]{width, Math.max(size[1], mark) + 4};
    }

    public final void paintContent(Graphics g, TextStyle style, int width, int height, boolean focused) {
        int mark = markSize(style);
        g.setColor(focused ? style.highlightColor : style.textColor);
        g.drawRect(2, 4, mark - 1, mark - 1);
        if (selected) {
            // The fill sits 2 px inside the outline.
            g.fillRect(4, 6, mark - 4, mark - 4);
        }
        paintText(g, style, mark + 6, 2, width - mark - 6, height - 4, focused);
    }
}
