import javax.microedition.lcdui.Font;

public final class TextStyle {
	/**
	 * The default colours of a new style; WHITE is 0xFFFFFF.
	 */
	public static int BLACK;
	public static int WHITE;
	public int textColor;
	/** Background fill, and where a gradient starts */
	public int backgroundColor;
	/** Text of a highlighted or selected element */
	public int highlightColor;
	/** Where a gradient ends, and the fill of a selected answer */
	public int gradientColor;
	/** Base lines and frames */
	public int lineColor;
	public Font font;
	
	static {
		TextStyle.BLACK = 0;
		TextStyle.WHITE = 16777215;
	}
	
	public TextStyle() {
		this.textColor = TextStyle.BLACK;
		this.backgroundColor = TextStyle.WHITE;
		this.highlightColor = TextStyle.WHITE;
		this.gradientColor = TextStyle.BLACK;
		this.lineColor = TextStyle.BLACK;
		this.font = null;
	}
	
	/**
	 * The line colour defaults to the text colour, and there is no font.
	 */
	public TextStyle(int textColor, int backgroundColor, int highlightColor, int gradientColor) {
		this(textColor, backgroundColor, highlightColor, gradientColor, textColor, null);
	}
	
	public TextStyle(int textColor, int backgroundColor, int highlightColor, int gradientColor, int lineColor, Font font) {
		super();
		this.textColor = textColor;
		this.backgroundColor = backgroundColor;
		this.lineColor = lineColor;
		this.highlightColor = highlightColor;
		this.gradientColor = gradientColor;
		this.font = font;
	}
	
	/**
	 * The Font reference is shared, not copied.
	 */
	public TextStyle(TextStyle other) {
		this(other.textColor, other.backgroundColor, other.highlightColor, other.gradientColor, other.lineColor, other.font);
	}
}
