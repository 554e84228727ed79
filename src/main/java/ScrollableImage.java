/*
 * A list item that draws an image and lets the user pan it sideways when it is wider than the
 * view. setViewWidth sets maxScroll to half the overflow, and key presses move scrollOffset by 10
 * within -maxScroll to maxScroll. Arrow boxes mark each side toward which the offset can still
 * move. The item reports itself selectable only while such panning is possible.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollableImage extends ListItem {
    private Image image;
    private int scrollOffset;
    private int maxScroll;

    public ScrollableImage() {
        scrollOffset = 0;
        maxScroll = 0;
    }

    public final boolean isSelectable() {
        if (null == image) {
            return false;
        }
        // maxScroll stays 0 until setViewWidth finds an image wider than the view.
        if (0 == maxScroll) {
            return false;
        }
        return true;
    }

    public final void handleKey(int keyCode) {
        switch (keyCode) {
            default:
                break;
            // -5 and 6 lower the offset, moving the image left; -2 and 4 raise it, moving it
            // right.
            case -5:
            case Canvas.KEY_NUM6:
                scrollLeft();
                relayout();
                repaint();
                return;
            case -2:
            case Canvas.KEY_NUM4:
                scrollRight();
                relayout();
                repaint();
                return;
        }
        super.handleKey(keyCode);
    }

    public final void setImage(Image image) {
        this.image = image;
        scrollOffset = 0;
        maxScroll = 0;
        relayout();
    }

    public final void loadImage(String resourceName) throws IOException {
        // If createImage throws, the exception propagates and the previous image and scroll state
        // stay as they were.
        image = Image.createImage(resourceName);
        scrollOffset = 0;
        maxScroll = 0;
        relayout();
    }

    public final void paintContent(Graphics graphics, TextStyle textStyle, int contentWidth, int contentHeight, boolean isFocused) {
        if (image != null) {
            // TOP, combined with the horizontal alignment. Any alignment but LEFT and HCENTER
            // anchors at the right edge.
            int anchor = alignment | Graphics.TOP;
            // Subtraction binds before the shift, so this is half the spare height; it goes
            // negative for an image taller than the area.
            int baseY = contentHeight - image.getHeight() >> 1;
            int startX;
            if (alignment == Graphics.LEFT) {
                startX = 0;
            } else if (alignment == Graphics.HCENTER) {
                startX = contentWidth >> 1;
            } else {
                startX = contentWidth;
            }
            int drawX = startX + scrollOffset;
            graphics.drawImage(image, drawX, baseY, anchor);
            // A positive offset pushes the image right, so this box shows while the offset can
            // still grow toward maxScroll.
            if (scrollOffset < maxScroll) {
                int arrowColorLeft = isFocused ? textStyle.highlightColor : 0xff0000;
                graphics.setColor(arrowColorLeft);
                int centerY = contentHeight >> 1;
                // drawRect with size 9 covers a 10-pixel box, and the triangle inside it points
                // left.
                graphics.drawRect(0, centerY - 5, 9, 9);
                graphics.fillTriangle(2, centerY, 6, centerY - 4, 6, centerY + 4);
            }
            if (-scrollOffset < maxScroll) {
                int arrowColorRight = isFocused ? textStyle.highlightColor : 0xff0000;
                graphics.setColor(arrowColorRight);
                int centerY = contentHeight >> 1;
                graphics.drawRect(contentWidth - 10, centerY - 5, 9, 9);
                graphics.fillTriangle(contentWidth - 2, centerY, contentWidth - 6, centerY - 4, contentWidth - 6, centerY + 4);
            }
        }
    }

    public final int[] getContentSize(TextStyle textStyle, int maxWidth, int maxHeight) {
        if (image == null) {
            return new int[]{0, 0};
        }
        return new int[]{image.getWidth(), image.getHeight()};
    }

    public final void paintBackground(Graphics graphics, TextStyle textStyle, int contentWidth, int contentHeight, boolean isFocused) {
    }

    public final void setViewWidth(int viewWidth) {
        maxScroll = 0;

        if (null == image) {
            return;
        }

        int imageWidth = image.getWidth();
        if (imageWidth < viewWidth) {
            return;
        }

        // Example: a 300-pixel image in a 240-pixel view gives (300 - 240) >> 1 = 30, so the
        // offset runs from -30 to 30 in three steps of 10 each way.
        maxScroll = imageWidth - viewWidth >> 1;
    }

    private void scrollRight() {
        if (scrollOffset < maxScroll) {
            scrollOffset += 10;
            // The clamp stops the last step at maxScroll: with maxScroll 25 the offsets go 0, 10,
            // 20, 25.
            scrollOffset = Math.min(scrollOffset, maxScroll);
        }
    }

    private void scrollLeft() {
        if (-scrollOffset < maxScroll) {
            scrollOffset -= 10;
            scrollOffset = Math.max(scrollOffset, -maxScroll);
        }
    }
}
