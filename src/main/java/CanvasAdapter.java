import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The LCDUI canvas behind a Screen: paints the screen between its title bar and its soft-key bar
 * and hands the phone's keys and taps to it. Soft keys come as -21 (left) and -22 (right); the
 * other keys, but digits, '*' and '#', as UP -1, DOWN -6, LEFT -2, RIGHT -5 and FIRE -8.
 */
public final class CanvasAdapter extends Canvas {
    private final Screen screen;
    private String leftLabel = null;
    private String rightLabel = null;

    /**
     * Full screen from the start, so the canvas never changes its size once shown.
     */
    public CanvasAdapter(Screen screen) {
        this.screen = screen;
        setFullScreenMode(true);
    }

    public static boolean isTitleVisible() {
        return true;
    }

    public static boolean isSubtitleVisible() {
        return true;
    }

    public final void setSubtitles(String left, String right) {
        leftLabel = left;
        rightLabel = right;
    }

    /**
     * The title bar takes the widgets' footer height; a screen without a title gives that room to
     * its content.
     */
    private int getTitleHeight() {
        return screen.hasTitle() ? AppHolder.getWidgets().getFooterHeight() : 0;
    }

    protected final void paint(Graphics g) {
        WidgetBase widgets = AppHolder.getWidgets();
        int width = getWidth();
        int height = getHeight();
        // Every paint is whole, so the background is always scaled to the full width.
        g.setClip(0, 0, width, height);
        // The chrome is painted first under the full clip, so the title, content and soft-key bar
        // draw over it.
        screen.paintChrome(g);
        int top = getTitleHeight();
        if (top > 0) {
            g.setClip(0, 0, width, top);
            Screen.drawText(g, screen.title, null, width, top, false);
        }
        // The content is clipped to its own band and translated so the screen paints from y = 0.
        g.setClip(0, top, width, screen.getContentHeight());
        g.translate(0, top);
        screen.paint(g);
        g.translate(0, -top);
        if (screen.hasSubtitles()) {
            int barHeight = widgets.getHeight();
            // The soft-key bar sits at the bottom, widgets.getHeight() tall.
            g.setClip(0, height - barHeight, width, barHeight);
            g.translate(0, height - barHeight);
            Screen.drawTwoColumnText(g, leftLabel, false, rightLabel, false, width, barHeight, false);
            g.translate(0, barHeight - height);
        }
    }

    private int translateKey(int keyCode) {
        // Raw -6/-7 and ±21/±22 count as soft keys; this runs before getGameAction, so a raw -6 is
        // never taken as DOWN.
        if (-6 == keyCode || -21 == keyCode || 21 == keyCode) {
            return -21;
        }
        if (-7 == keyCode || -22 == keyCode || 22 == keyCode) {
            return -22;
        }
        // Digits, '*' and '#' pass unchanged, so forms can match them, e.g. 53 for '5'.
        if ((keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) || KEY_STAR == keyCode || KEY_POUND == keyCode) {
            return keyCode;
        }
        switch (getGameAction(keyCode)) {
            case UP:
                return -1;
            case DOWN:
                return -6;
            case LEFT:
                return -2;
            case RIGHT:
                return -5;
            case FIRE:
                return -8;
            default:
                // Keys with no game action pass through unchanged.
                return keyCode;
        }
    }

    protected final void keyPressed(int keyCode) {
        screen.handleSoftKey(translateKey(keyCode));
    }

    protected final void keyRepeated(int keyCode) {
        screen.onKeyRepeated(translateKey(keyCode));
    }

    protected final void keyReleased(int keyCode) {
        screen.onKeyReleased(translateKey(keyCode));
    }

    protected final void pointerPressed(int x, int y) {
        // Pointer y is made relative to the content area by taking off the title height.
        screen.setPointerOrigin(x, y - getTitleHeight());
    }

    protected final void pointerReleased(int x, int y) {
        screen.dispatchPointerReleased(x, y - getTitleHeight());
    }

    protected final void pointerDragged(int x, int y) {
        screen.dispatchPointerDragged(x, y - getTitleHeight());
    }
}
