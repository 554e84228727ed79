import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Blurb of text which can be turned into a command by clicking
 */
public final class AnswerItem extends TextItem implements CommandItem {
    /**
     * Command passed to the owning form when the item is activated
     */
    public FormCommand answer = null;

    /**
     * The item itself is not selectable; the answer command is passed to the owning NavForm when
     * the item is activated.
     */
    public AnswerItem(String title, FormCommand subform) {
        super();

        selectable = false;
        setText(title);
        answer = subform;
    }

    /**
     * Passes the associated command to the owning form
     */
    private void applyAnswer() {
        FormCommand command = answer;
        if (null != command) {
            Screen screen = this.screen;

            // move command up the list
            if (screen instanceof NavForm) {
                NavForm form = (NavForm)screen;
                form.handleCommand(command);
            }
        }
    }

    // item is always actionable
    public final boolean isActionable() {
        return true;
    }

    /**
     * Interpret soft key
     */
    public final void handleSoftKey(int keyCode) {
        switch(keyCode) {
            // handle middle key like a click
            case -8:
            // Same middle-key codes as NavForm; the answer is applied and the key is not passed
            // on.
            case Canvas.KEY_NUM5: {
                applyAnswer();
                break;
            }

            // pass other events to parent
            default: {
                super.handleSoftKey(keyCode);
            }
        }
    }

    // On touch select both the row and the text
    public final void onPointerPressed(int aX, int aY) {
        // handle as if click
        applyAnswer();

        // also select and notify superclass about click
        super.onPointerPressed(aX, aY);
    }

    // the item is a content area with some padding
    public final int[] getContentSize(TextStyle style, int aW, int aH) {
        // get basic measure of text itself
        int[] dims = measureContent(style, aW - 6, aH);
        int height = dims[1];
        
        // padding
        height += 6;

        return new int[] { aW, height };
    }

    /**
     * Draw the item
     *
     * @param g graphics context
     * @param style item style
     * @param w available width
     * @param h available height
     * @param selected is the item selected
     */
    public final void paintContent(Graphics g,
                               TextStyle style,
                               int w, int h,
                               boolean selected) {

        final int left = 3;
        w -= 6;

        // measure the item so that actual content is
        // vertically centered
        int[] dims = measureContent(style, w, h);
        int height = dims[1];

        // Vertically centers the content; if it is taller than h, top goes negative.
        int top = (h - height) / 2;
        drawContent(g, style, left, top, w, height, selected);
    }

    /**
     * Get command associated with the item
     *
     * @return FormCommand command or null if none available
     */
    public final FormCommand getCommand() {
        return answer;
    }

    public final void paintBackground(Graphics g, TextStyle style, int w, int h, boolean selected) {
        int corner = 5;

        // box style
        int base = selected? style.gradientColor: style.backgroundColor;

        // fill entire item
        g.setColor(base);
        g.fillRoundRect(1, 1, w - 2, h - 2, corner, corner);

        // draw boundary
        g.setColor(selected? style.highlightColor: style.lineColor);
        g.drawRoundRect(1, 1, w - 2, h - 2, corner, corner);
    }
}
