import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu row running an ActionItem or opening a Screen; the middle key, the '5' key or a tap on the
 * row runs it.
 */
public final class ItemWrapper extends ListItem {
    private final ActionItem action;
    private final Screen target;
    private Image image = null;

    public ItemWrapper(ActionItem action) {
        this.action = action;
        this.target = null;
        selectable = true;
    }

    public ItemWrapper(Screen target) {
        this.action = null;
        this.target = target;
        selectable = true;
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * The icon is drawn left of the label; null draws none.
     */
    public final void setImage(Image image) {
        this.image = image;
        relayout();
    }

    /**
     * The constructors set exactly one of action and target; the action runs when it is set.
     */
    public final void trigger() {
        if (null != action) {
            action.execute();
        } else {
            target.show();
        }
    }

    public final String getLabel() {
        // A screen row is labelled by the screen's toString.
        return null != action ? action.getLabel() : target.toString();
    }

    public final void handleKey(int keyCode) {
        // -8 is the middle key as CanvasAdapter translates it.
        if (-8 == keyCode || Canvas.KEY_NUM5 == keyCode) {
            trigger();
        }
    }

    /**
     * A tap anywhere inside the row runs it.
     */
    public final void onPointerPressed(int x, int y) {
        trigger();
    }

    public final int[] getContentSize(TextStyle style, int width, int height) {
        int rowHeight = style.font.getHeight();
        if (null != image) {
            rowHeight = Math.max(rowHeight, image.getHeight());
        }
        // The row fits the taller of a font line and the icon, plus 6 px; e.g. a 14 px font and a
        // 24 px icon give 30.
        return new int[]{width, rowHeight + 6};
    }

    public final void paintContent(Graphics g, TextStyle style, int width, int height, boolean selected) {
        if (selected) {
            AppHolder.getWidgets().drawHighlightBand(g, 0, 0, width, height);
        }
        int left = 4;
        if (null != image) {
            // The icon is centred vertically; the label starts 4 px to its right.
            g.drawImage(image, left, height >> 1, Graphics.VCENTER | Graphics.LEFT);
            left += image.getWidth() + 4;
        }
        g.setFont(style.font);
        g.setColor(selected ? style.highlightColor : style.textColor);
        g.drawString(getLabel(), left, (height - style.font.getHeight()) >> 1, Graphics.TOP | Graphics.LEFT);
    }
}
