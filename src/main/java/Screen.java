/*
 * Base for the app's screens, each paired with its own CanvasAdapter, to which it forwards title,
 * subtitle, full-screen and repaint requests. show() hands screen and canvas to AppHolder, which
 * tracks the current screen. Pointer input arrives as an origin, drags and a release: a move of
 * more than 8 pixels on either axis turns the gesture into a drag that reports deltas, while a
 * release without a drag is replayed as a press at the origin followed by the release. Subclasses
 * implement paint and override the empty hooks.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Screen {
	private final CanvasAdapter canvas;
	/**
	 * When set, hasTitle and hasSubtitles report false whatever the text.
	 */
	public boolean hidden;
	public String title;
	public String subtitleLeft;
	public String subtitleRight;
	public int pointerX;
	public int pointerY;
	private boolean dragging;
	
	public Screen() {
		super();
		this.hidden = false;
		this.pointerX = 0;
		this.pointerY = 0;
		this.dragging = false;
		this.canvas = new CanvasAdapter(this);
	}
	
	public void show() {
		AppHolder.setScreen(this, this.canvas);
	}
	
	public final boolean isCurrent() {
		return AppHolder.getCurrentScreen() == this;
	}
	
	public void onHide() {
	}
	
	public void setTitle(String title) {
		this.title = title;
		this.canvas.setTitle(title);
		this.canvas.repaint();
	}
	
	public final boolean hasTitle() {
		return !this.hidden && CanvasAdapter.isTitleVisible() && this.title != null;
	}
	
	/**
	 * Falls back to the class name when no title is set.
	 */
	public String toString() {
		return this.title == null ? this.getClass().getName() : this.title;
	}
	
	public void setSubtitles(String left, String right) {
		this.subtitleLeft = left;
		this.subtitleRight = right;
		this.canvas.setSubtitles(left, right);
		this.canvas.repaint();
	}
	
	public final boolean hasSubtitles() {
		return !this.hidden && (this.subtitleLeft != null || this.subtitleRight != null) && CanvasAdapter.isSubtitleVisible();
	}
	
	public int getDisplayWidth() {
		return this.canvas.getWidth();
	}
	
	/**
	 * Subtracts the heights WidgetBase reports for a visible title and subtitles; if
	 * getFooterHeight gives 20 and getHeight 18, a 320-pixel canvas leaves 282.
	 */
	public final int getContentHeight() {
		WidgetBase widgets = AppHolder.getWidgets();
		int height = this.getHeight();
		if(this.hasTitle()) {
			height -= widgets.getFooterHeight();
		}
		if(this.hasSubtitles()) {
			height -= widgets.getHeight();
		}
		return height;
	}
	
	public final int getWidth() {
		return this.canvas.getWidth();
	}
	
	public final int getHeight() {
		return this.canvas.getHeight();
	}
	
	public void onLeftSoftKey() {
	}
	
	public void onRightSoftKey() {
	}
	
	/**
	 * Only -21 and -22 are handled, going to the left and right hooks; other codes are ignored
	 * unless a subclass overrides this.
	 */
	public void handleSoftKey(int key) {
		if(key == -21) {
			this.onLeftSoftKey();
		}
		else {
			if(key == -22) {
				this.onRightSoftKey();
			}
		}
	}
	
	public void onKeyRepeated(int variant) {
	}
	
	public void onKeyReleased(int variant) {
	}
	
	public void onPointerPressed(int x, int y) {
	}
	
	public final void setPointerOrigin(int x, int y) {
		this.pointerX = x;
		this.pointerY = y;
	}
	
	public void onPointerReleased(int x, int y) {
	}
	
	/**
	 * A release after a drag only ends the drag; otherwise the press is delivered late, at the
	 * stored origin, and then the release, so a tap gets both events.
	 */
	public final void dispatchPointerReleased(int x, int y) {
		if(this.dragging) {
			this.dragging = false;
		}
		else {
			this.onPointerPressed(this.pointerX, this.pointerY);
			this.onPointerReleased(x, y);
		}
	}
	
	public void onDrag(int dx, int dy) {
	}
	
	/**
	 * Before a drag starts the origin stays fixed so small moves add up: from (10,10), moving to
	 * (15,12) does nothing, then (19,12) starts a drag with dx 9, dy 2. Once dragging, the origin
	 * follows each move so deltas are incremental.
	 */
	public final void dispatchPointerDragged(int x, int y) {
		int dx = x - this.pointerX;
		int dy = y - this.pointerY;
		if(this.dragging) {
			this.onDrag(dx, dy);
			this.pointerX = x;
			this.pointerY = y;
		}
		else {
			int dragThreshold = 8;
			if(Math.abs(dx) > dragThreshold || Math.abs(dy) > dragThreshold) {
				this.dragging = true;
				this.onDrag(dx, dy);
				this.pointerX = x;
				this.pointerY = y;
			}
		}
	}
	
	public abstract void paint(Graphics g);
	
	public final void enableFullScreen() {
		this.canvas.setFullScreenMode(true);
		this.canvas.repaint();
	}
	
	/**
	 * y is moved down by getFooterHeight when a title is shown, the same amount getContentHeight
	 * removes for it.
	 */
	public final void repaintRegion(int x, int y, int width, int height) {
		if(this.hasTitle()) {
			WidgetBase widgets = AppHolder.getWidgets();
			y += widgets.getFooterHeight();
		}
		this.canvas.repaint(x, y, width, height);
	}
	
	public void paintChrome(Graphics g) {
		AppHolder.getWidgets().fillBackground(g);
	}
	
	public static void drawText(Graphics g, String text, String value, int sectionIndex, int y, boolean parity) {
		AppHolder.getWidgets().drawFooterText(g, text, sectionIndex, y, value, parity);
	}
	
	/**
	 * With doubleWidthLeft the left text goes in the right column with an empty left, and
	 * rightText and fillaRight are ignored.
	 */
	public static void drawTwoColumnText(Graphics g, String leftText, boolean shift, String rightText, boolean fillaRight, int sectionIndex, int maxWidth, boolean doubleWidthLeft) {
		if(doubleWidthLeft) {
			AppHolder.getWidgets().drawTwoColumnText(g, "", false, leftText, shift, sectionIndex, maxWidth);
		}
		else {
			AppHolder.getWidgets().drawTwoColumnText(g, leftText, shift, rightText, fillaRight, sectionIndex, maxWidth);
		}
	}
	
	/**
	 * Tests are strict, so a rectangle that only touches the clip edge does not intersect; each
	 * test also passes when a start plus size overflows below the start.
	 */
	public static boolean intersectsClip(Graphics g, int x, int y, int width, int height) {
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		return (width + x < x || width + x > clipX) && (height + y < y || height + y > clipY) && (clipWidth + clipX < clipX || clipWidth + clipX > x) && (clipHeight + clipY < clipY || clipHeight + clipY > y);
	}
}
