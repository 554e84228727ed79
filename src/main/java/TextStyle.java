import javax.microedition.lcdui.Font;

public final class TextStyle {
	/**
	 * These also serve as the default geometry values; WHITE is 0xFFFFFF.
	 */
	public static int BLACK;
	public static int WHITE;
	public int x;
	public int y;
	public int width;
	public int height;
	public int baseline;
	public Font font;
	
	static {
		TextStyle.BLACK = 0;
		TextStyle.WHITE = 16777215;
	}
	
	public TextStyle() {
		this.x = TextStyle.BLACK;
		this.y = TextStyle.WHITE;
		this.width = TextStyle.WHITE;
		this.height = TextStyle.BLACK;
		this.baseline = TextStyle.BLACK;
		this.font = null;
	}
	
	/**
	 * The baseline defaults to x, and there is no font.
	 */
	public TextStyle(int x, int y, int width, int height) {
		this(x, y, width, height, x, null);
	}
	
	public TextStyle(int x, int y, int width, int height, int baseline, Font font) {
		super();
		this.x = TextStyle.BLACK;
		this.y = TextStyle.WHITE;
		this.width = TextStyle.WHITE;
		this.height = TextStyle.BLACK;
		this.baseline = TextStyle.BLACK;
		this.font = null;
		this.x = x;
		this.y = y;
		this.baseline = baseline;
		this.width = width;
		this.height = height;
		this.font = font;
	}
	
	/**
	 * The Font reference is shared, not copied.
	 */
	public TextStyle(TextStyle other) {
		this(other.x, other.y, other.width, other.height, other.baseline, other.font);
	}
}
