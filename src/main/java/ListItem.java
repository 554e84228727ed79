import javax.microedition.lcdui.Graphics;

/**
 * Base of every row of a ScrollableList. The list measures a row with computeSize and paints it
 * with paint; paint keeps the owning screen and the row's bounds for relayout, repaint and taps.
 */
public abstract class ListItem {
    public Screen screen = null;
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;
    public int alignment = Graphics.LEFT;
    public boolean selectable = false;
    public boolean textMode = false;
    private boolean highlighted = false;

    /**
     * The content is drawn translated to (x, y). The height kept is the row's own measured height,
     * which may be less than the height given to draw in.
     */
    public final void paint(Graphics g, TextStyle style, Screen screen, int x, int y, int width, int height, boolean selected) {
        // repaint and relayout use the owner and bounds kept here; before the first paint the
        // screen is null and they do nothing.
        this.screen = screen;
        this.x = x;
        this.y = y;
        this.width = width;
        // E.g. a 30 px row given 100 px keeps 30, yet background and content below get the height
        // given, not the kept one.
        this.height = Math.min(height, getContentSize(style, width, height)[1]);
        // Rows paint from (0, 0); the translation is undone after.
        g.translate(x, y);
        paintBackground(g, style, width, height, selected);
        paintContent(g, style, width, height, selected);
        g.translate(-x, -y);
    }

    /**
     * Returns {width, height} of the row for the given room.
     */
    public final int[] computeSize(TextStyle style, int width, int height) {
        // Measures only; the kept bounds change on paint alone.
        return getContentSize(style, width, height);
    }

    public abstract int[] getContentSize(TextStyle style, int width, int height);

    public abstract void paintContent(Graphics g, TextStyle style, int width, int height, boolean selected);

    public void paintBackground(Graphics g, TextStyle style, int width, int height, boolean selected) {
    }

    public void handleKey(int keyCode) {
    }

    /**
     * Soft keys go to handleKey unless a row overrides this.
     */
    public void handleSoftKey(int keyCode) {
        handleKey(keyCode);
    }

    public void onPointerPressed(int x, int y) {
    }

    public void onFocusGained() {
    }

    public void onFocusLost() {
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isActionable() {
        return false;
    }

    /**
     * The list calls this with true while the row is on screen and false once it scrolls away.
     */
    public final void setHighlighted(boolean visible) {
        // Only a change fires the focus calls, so repeated calls with the same value do nothing.
        if (visible != highlighted) {
            highlighted = visible;
            if (visible) {
                onFocusGained();
            } else {
                onFocusLost();
            }
        }
    }

    public final void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * The owning list measures its rows again on its next paint.
     */
    public void relayout() {
        // Only a ScrollableList owner is told; other owners are not.
        if (screen instanceof ScrollableList) {
            ((ScrollableList) screen).invalidate();
        }
    }

    public final void repaint() {
        if (null != screen) {
            screen.repaintRegion(x, y, width, height);
        }
    }
}
