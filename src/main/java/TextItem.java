import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Read-only label; the text is wrapped at the row width and at line breaks.
 */
public class TextItem extends ListItem {
    public String text = null;
    /**
     * Text colour; -1 uses the style's text colour.
     */
    public int color = -1;
    private Font font = null;

    public TextItem() {
    }

    public TextItem(String text) {
        setText(text);
    }

    public void setText(String text) {
        this.text = text;
        relayout();
    }

    /**
     * A null font draws with the style's font.
     */
    public final void setFont(Font font) {
        this.font = font;
        relayout();
    }

    private Font getFont(TextStyle style) {
        return null == font ? style.font : font;
    }

    public final int[] measureContent(TextStyle style, int width, int height) {
        Font f = getFont(style);
        Vector lines = wrap(f, width);
        int widest = 0;
        for (int i = 0; i < lines.size(); i++) {
            widest = Math.max(widest, f.stringWidth((String) lines.elementAt(i)));
        }
        // The width is that of the widest line, not the width given.
        return new int[]{widest, lines.size() * f.getHeight()};
    }

    public final void drawContent(Graphics g, TextStyle style, int x, int y, int width, int height, boolean selected) {
        Font f = getFont(style);
        Vector lines = wrap(f, width);
        g.setFont(f);
        // Any negative colour uses the style's text colour.
        g.setColor(color < 0 ? style.textColor : color);
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), x, y + i * f.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    public int[] getContentSize(TextStyle style, int width, int height) {
        return measureContent(style, width, height);
    }

    public void paintContent(Graphics g, TextStyle style, int width, int height, boolean selected) {
        drawContent(g, style, 0, 0, width, height, selected);
    }

    /**
     * Breaks the text into lines no wider than width, at spaces where possible; a word wider than
     * the line is cut.
     */
    private Vector wrap(Font f, int width) {
        Vector lines = new Vector();
        if (null == text) {
            return lines;
        }
        int start = 0;
        int length = text.length();
        // The <= makes text ending in a newline give a last empty line; empty text gives one empty
        // line.
        while (start <= length) {
            int breakAt = text.indexOf('\n', start);
            String paragraph = text.substring(start, breakAt < 0 ? length : breakAt);
            while (paragraph.length() > 0 && f.stringWidth(paragraph) > width) {
                int end = paragraph.length();
                // Shrinks to the longest prefix that fits but keeps one character, so the loop
                // always advances.
                while (end > 1 && f.substringWidth(paragraph, 0, end) > width) {
                    end--;
                }
                // A space at or before the cut ends the line; one at index 0 is not used, as it
                // would give an empty line.
                int space = paragraph.lastIndexOf(' ', end);
                if (space > 0) {
                    end = space;
                }
                lines.addElement(paragraph.substring(0, end));
                // trim drops the space the line broke at and any leading spaces.
                paragraph = paragraph.substring(end).trim();
            }
            // The rest is always added, even when empty, so an empty paragraph still takes a line.
            lines.addElement(paragraph);
            if (breakAt < 0) {
                break;
            }
            start = breakAt + 1;
        }
        return lines;
    }
}
