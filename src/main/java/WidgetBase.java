import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Basic screen looks
 */
public abstract class WidgetBase {
    // default fonts for widgets to use
    public static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    /**
     * Names do not match sizes: smallFont is the medium bold face, while normalFont and boldFont
     * are small.
     */
    public static Font normalFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    /**
     * Creates a simple gradient between <code>colorA</code> and <code>coloB</code>
     *
     * @param g Graphics object to draw on
     * @param x left upper corner X
     * @param y left upper corner Y
     * @param width horizontal size of gradient fill
     * @param height vertical size of gradient fill
     * @param vertical whether the gradient runs top to bottom
     * @param colorA first color
     * @param colorB second color
     * @param rate part of the width or height of the rect at which colors
     *             should switch/reverse
     */
    public static void drawGradient(Graphics g, int x, int y, int width, int height,
                                    boolean vertical,
                                    int colorA, int colorB, double rate) {
        int ra, ga, ba;
        int rb, gb, bb;
        // Splits 0xRRGGBB into channels; any alpha byte above bit 23 is masked off.
        ra = (colorA & 0xFF0000) >> 16;
        ga = (colorA & 0x00FF00) >> 8;
        ba = colorA & 0x0000FF;

        rb = (colorB & 0xFF0000) >> 16;
        gb = (colorB & 0x00FF00) >> 8;
        bb = colorB & 0x0000FF;

        double fa;
        double fb;

        int len = vertical? height: width;

        // iterate through the percent of path we will follow and gradually flip
        // colors
        for (int i = 0; i < len; ++i) {
            // The mix weight is the distance of the current fraction from rate, so colorA weight
            // is highest at the edges and zero where i/len equals rate. Example: rate 0.8, len 10,
            // i 8 gives fa 0, pure colorB.
            fa = Math.abs((double)rate - (double)i / (double)len);
            // When rate is above 0.5, fa can exceed 0.5 but stays within 0..1 for rate in 0..1;
            // rates outside that range give negative weights and out-of-range colors.
            fb = (double)1 - fa;

            g.setColor((int)(fa * (double)ra + fb * (double)rb),
                       (int)(fa * (double)ga + fb * (double)gb),
                       (int)(fa * (double)ba + fb * (double)bb));

            if (vertical) {
                // Each step draws a one-pixel line across the full extent, so len lines cover the
                // rect in the chosen direction.
                g.drawLine(x, y + i, x + width, y + i);
            }
            else {
                g.drawLine(x + i, y, x + i, y + height);
            }
        }
    }

    /**
     * Label of the OK soft key
     *
     * @return String label
     */
    public abstract String getOkText();

    /**
     * Label of the Cancel soft key
     *
     * @return String label
     */
    public abstract String getCancelText();

    /**
     * Style for highlighted areas such as the selected row and scroll bar
     *
     * @return TextStyle representing the style
     */
    public abstract TextStyle getHighlightStyle();

    /**
     * Style for footers
     *
     * @return TextStyle representing the style
     */
    public abstract TextStyle getBodyStyle();

    /**
     * Header height: header font height plus two pixels
     */
    public final int getHeight() {
        // Header height comes from the header style font, not the title style.
        return getHeaderStyle().font.getHeight() + 2;
    }

    /**
     * Footer height: footer font height plus two pixels
     */
    public final int getFooterHeight() {
        return getBodyStyle().font.getHeight() + 2;
    }

    /**
     * Get width of the scroll bar shown on the right of a scrollable list
     *
     * @return int width
     */
    public int getScrollBarWidth() {
        return 6;
    }

    /**
     * Renders background on the whole clip area
     *
     * @param g Graphics context
     */
    public final void fillBackground(Graphics g) {
        // fill the clip area with the background color
        int c = getBackground().backgroundColor;
        int x = g.getClipX();
        int y = g.getClipY();
        int w = g.getClipWidth();
        int h = g.getClipHeight();

        g.setColor(c);
        g.fillRect(x, y, w, h);
    }

    /**
     * Draw a single line with a left and a right text
     *
     * @param g Graphics context
     * @param a Left text
     * @param aHighlight isLeftHighlighted
     * @param b Right text
     * @param bHighlight isRightHighlighted
     * @param length Length of the drawing area
     * @param height Height of the drawing area
     */
    public final void drawTwoColumnText(Graphics g,
                                        String a, boolean aHighlight,
                                        String b, boolean bHighlight,
                                        int length,
                                        int height) {
        TextStyle style = getHeaderStyle();

        // fill background
        drawHeaderGradient(g, 0, 0, length, height);

        // draw the baseline
        g.setColor(style.lineColor);
        g.drawLine(0, 0, length, 0);

        // determine colors for strings
        int base = style.textColor;
        int hi = style.highlightColor;

        // select the style's font
        Font f = style.font;
        g.setFont(f);

        // compute half-space width
        int off = f.charWidth(' ') >> 1;

        // draw left column
        if (null != a) {
            // print string highlighted if needed
            g.setColor(aHighlight ? hi : base);

            // draw string, bottom-left anchor
            g.drawString(a, off, height, Graphics.BOTTOM | Graphics.LEFT);
        }

        // draw right column
        if (null != b) {
            // print string highlighted if needed
            g.setColor(bHighlight ? hi : base);

            // draw string, bottom-right anchor
            g.drawString(b, length - off, height, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    /**
     * Fill the rect with header style gradient
     *
     * @param g Graphics to use
     * @param x Left
     * @param y Top
     * @param width Horizontal dimention
     * @param height Vertical dimention
     */
    public final void drawHeaderGradient(Graphics g, int x, int y, int width, int height) {
        // A gradient runs from the style's background colour to its gradient colour.
        drawGradient(g, x, y, width, height, true,
                     getHeaderStyle().backgroundColor, getHeaderStyle().gradientColor,
               0.1);
    }

    /**
     * Draw highlight style gradient
     *
     * @param g Graphics context
     * @param x Left upper corner
     * @param y Left upper corner
     * @param width Available width to use
     * @param height Available height to use
     */
    public final void drawHighlightGradient(Graphics g, int x, int y, int width, int height) {
        drawGradient(g, x, y, width, height, false,
                     getHighlightStyle().backgroundColor, getHighlightStyle().gradientColor,
               0.8);
    }

    /**
     * Draw a single line of the footer
     *
     * @param g Graphics canvas passed from canvas
     * @param left Centered text
     * @param width Width of the available space
     * @param height Height of the available space
     * @param subtitle Text drawn at the right edge
     * @param showSubtitle whether the subtitle is drawn
     */
    public final void drawFooterText(Graphics g,
                                     String left,
                                     int width,
                                     int height,
                                     String subtitle,
                                     boolean showSubtitle) {
        TextStyle style = getBodyStyle();

        // fill background
        drawBodyGradient(g, width, height);

        // draw the baseline
        g.setColor(style.lineColor);
        // Footer baseline sits on the last row, opposite to the header, which draws it on row 0.
        g.drawLine(0, height - 1, width, height - 1);

        // width left for the centered text
        int textWidth = width;

        // draw the subtitle if any
        if (showSubtitle && null != subtitle) {
            TextStyle st = getHeaderStyle();
            Font f = st.font;
            // The centered text is centered within the width left after the subtitle plus a space,
            // not the full footer.
            textWidth -= f.stringWidth(" " + subtitle);
            g.setFont(f);
            g.setColor(st.textColor);
            g.drawString(subtitle, width, 1, Graphics.TOP | Graphics.RIGHT);
        }

        // draw the centered text
        Font f = style.font;
        g.setFont(f);
        g.setColor(style.textColor);
        // left must not be null here; unlike drawTwoColumnText there is no null check.
        g.drawString(left, textWidth >> 1, 1, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Fills the footer background
     *
     * @param g Graphics
     * @param width available width
     * @param height available height
     */
    public final void drawBodyGradient(Graphics g, int width, int height) {
        // draw box gradient
        drawGradient(g, 0, 0, width, height, true,
                    getBodyStyle().backgroundColor, getBodyStyle().gradientColor, 0.6);
    }

    /**
     * Draw a highlighted band
     *
     * @param g Graphics canvas passed from canvas paint
     * @param x left
     * @param y top
     * @param width width
     * @param height height
     */
    public final void drawHighlightBand(Graphics g,
                                        int x, int y, int width, int height) {
        // draw box gradient
        drawGradient(g, x, y, width, height, false,
                     getHighlightStyle().textColor, getHighlightStyle().highlightColor,
               0.8);
    }

    /**
     * Draws a scrollbar as represented by the model
     *
     * @param g Graphics object to draw by
     * @param xOrig left x of the list
     * @param yOrigin upper y of the list
     * @param listWidth actual width of the list
     * @param listHeight actual height of the list
     * @param position current scroll position in pixels
     * @param totalHeight original, un-scaled height of the list
     */
    public final void drawScrollBar(Graphics g, int xOrig, int yOrigin,
                              int listWidth, int listHeight,
                              int position, int totalHeight) {
        // track value for positions shifted for scrollbar
        int sbWidth = getScrollBarWidth();
        // The bar sits flush against the right edge of the list.
        int sbX = xOrig + listWidth - sbWidth;
        drawHighlightGradient(g, sbX, yOrigin, sbWidth, listHeight);
        g.setColor(getHighlightStyle().lineColor);
        g.drawLine(sbX, yOrigin, sbX, yOrigin + listHeight);

        // length difference, needed for positioning scroller
        int dim = totalHeight - listHeight;

        // determine height of the thumb that will move on the scrollbar
        double sbHeight = (double)listHeight * ((double)listHeight /
                                          (double)totalHeight);

        sbHeight = MathUtil.scale(sbHeight);
        int iSbHeight = (int)sbHeight;

        // level off at minimal height
        if (iSbHeight < 2 * sbWidth) {
            iSbHeight = 2 * sbWidth;
        }

        int sbHalfHeight = iSbHeight >> 1;

        // compute position of the thumb
        double sbY = -sbHalfHeight
                      + yOrigin + sbHalfHeight + (int)MathUtil.scale(
                                                  (double)position
                                                  /(double)dim
                                                  *(listHeight - 2 * sbHalfHeight));

        drawHighlightBand(g, sbX, (int)sbY, sbWidth, iSbHeight);
    }

    public abstract void setBackgroundImage(Image img); 
    public abstract Image getBackgroundImage();
    public abstract TextStyle getTitleStyle();
    public abstract TextStyle getHeaderStyle();
    public abstract TextStyle getBackground();
}
