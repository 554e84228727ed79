/*
 * Supplies widget colors, fonts, button texts and scrollbar width as a WidgetBase subclass. The
 * constructor builds the text styles from the default font, and adjustForScreen later rescales
 * both the shared WidgetBase fonts and these styles by how many 'W' glyphs fit across the display.
 * The spacing that adjustForScreen picks is returned as the scrollbar width.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Theme extends WidgetBase {
    private final Font baseFont;
    private final Font accentFont;
    private final Font titleFont;
    public TextStyle normalStyle = null;
    public TextStyle highlightStyle = null;
    public TextStyle focusStyle = null;
    public TextStyle focusBoldStyle = null;
    public Image image = null;
    /**
     * Starts at 6 and is raised only by adjustForScreen.
     */
    private int spacing = 6;

    /**
     * Every font keeps the default face and size. Colors are RGB ints: 128 is 0x000080 and 33023
     * is 0x0080FF.
     */
    public Theme() {
        Font f = Font.getDefaultFont();
        int facename = f.getFace();
        int size = f.getSize();
        this.baseFont = Font.getFont(facename, Font.STYLE_PLAIN, size);
        this.accentFont = Font.getFont(facename, Font.STYLE_PLAIN, size);
        this.titleFont = Font.getFont(facename, Font.STYLE_BOLD, size);
        this.normalStyle = new TextStyle(128, TextStyle.WHITE, 33023, TextStyle.WHITE, 128, this.baseFont);
        this.focusStyle = new TextStyle(TextStyle.WHITE, 128, TextStyle.WHITE, 33023, 128, this.accentFont);
        // A copy of focusStyle that differs only in its bold font.
        this.focusBoldStyle = new TextStyle(this.focusStyle);
        this.focusBoldStyle.font = this.titleFont;
        // Built without a font argument, unlike the other styles.
        this.highlightStyle = new TextStyle(33023, 128, TextStyle.WHITE, 33023);
    }

    @Override
    public final String getCancelText() {
        return "\u041e\u0442\u043c\u0435\u043d\u0430";
    }

    @Override
    public final String getOkText() {
        return "\u041e\u041a";
    }

    @Override
    public final TextStyle getBackground() {
        return this.normalStyle;
    }

    @Override
    public final TextStyle getHighlightStyle() {
        return this.highlightStyle;
    }

    @Override
    public final TextStyle getHeaderStyle() {
        return this.focusStyle;
    }

    @Override
    public final TextStyle getBodyStyle() {
        return this.focusBoldStyle;
    }

    @Override
    public final Image getBackgroundImage() {
        return this.image;
    }

    @Override
    public TextStyle getTitleStyle() {
        return this.normalStyle;
    }

    public final void setBackgroundImage(Image newImage) {
        this.image = newImage;
    }

    public final void adjustForScreen() {
        // A throwaway screen is created only to measure the display
        Screen probe = new Screen(){

            public final void paint(Graphics g) {
            }
        };
        // A zero measurement falls back to 240 by 320.
        int scrWidth = probe.getDisplayWidth();
        int scrHeight = probe.getContentHeight();
        if (0 == scrWidth) {
            scrWidth = 240;
        }
        if (0 == scrHeight) {
            scrHeight = 320;
        }
        // Shared fonts grow when many glyphs fit: width 480 with a 10-pixel 'W' fits 48, above 40,
        // so normalFont becomes medium. Each call measures the current fonts, so calling again can
        // grow them again.
        if (scrWidth / WidgetBase.normalFont.charWidth('W') > 40) {
            WidgetBase.normalFont = Theme.resizeFont(WidgetBase.normalFont, Font.SIZE_MEDIUM);
        }
        if (scrWidth / WidgetBase.boldFont.charWidth('W') > 40) {
            WidgetBase.boldFont = Theme.resizeFont(WidgetBase.boldFont, Font.SIZE_LARGE);
        }
        // The small font steps up one size: small becomes medium, and any other size becomes
        // large.
        if (scrWidth / WidgetBase.smallFont.charWidth('W') > 20) {
            int fs = WidgetBase.smallFont.getSize() == Font.SIZE_SMALL ? Font.SIZE_MEDIUM : Font.SIZE_LARGE;
            WidgetBase.smallFont = Theme.resizeFont(WidgetBase.smallFont, fs);
        }
        int fw = this.normalStyle.font.charWidth('W');
        // Fewer than 19 glyphs switch to a small system font, more than 32 to a medium one; 176
        // pixels over an 11-pixel 'W' gives 16, so small.
        if (scrWidth / fw < 19) {
            this.normalStyle.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        } else if (scrWidth / fw > 32) {
            this.normalStyle.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        }
        // A narrow screen steps the font down one size, large to medium and anything else to
        // small, but a content height above 500 forces large regardless.
        if (scrWidth / this.focusBoldStyle.font.charWidth('W') < 19 || scrHeight > 500) {
            int fs = this.focusBoldStyle.font.getSize() == Font.SIZE_LARGE ? Font.SIZE_MEDIUM : Font.SIZE_SMALL;
            if (scrHeight > 500) {
                fs = Font.SIZE_LARGE;
            }
            this.focusBoldStyle.font = Theme.resizeFont(this.focusBoldStyle.font, fs);
        }
        if (scrWidth / this.focusStyle.font.charWidth('W') < 19 || scrHeight > 500) {
            int fs = this.focusStyle.font.getSize() == Font.SIZE_LARGE ? Font.SIZE_MEDIUM : Font.SIZE_SMALL;
            if (scrHeight > 500) {
                fs = Font.SIZE_LARGE;
            }
            this.focusStyle.font = Theme.resizeFont(this.focusStyle.font, fs);
        }
        // Spacing is 6 below 240 pixels, 8 from 240 and 18 from 300.
        if (scrWidth >= 240) {
            this.spacing = 8;
        }
        if (scrWidth >= 300) {
            this.spacing = 18;
        }
    }

    /**
     * Keeps face and style and changes only the size.
     */
    private static Font resizeFont(Font src, int newSize) {
        return Font.getFont(src.getFace(), src.getStyle(), newSize);
    }

    @Override
    public final int getScrollBarWidth() {
        return this.spacing;
    }
}
