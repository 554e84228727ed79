import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scrollable list of interactive controls. 
 * <br>Selection state is passed to the list items, and keys are passed to the selected item
 * over {@link ListItem#handleKey} method.
 * Selection state can be turned off via {@link #setSelectedIndex} (-1).
 * <br>Pointer presses are forwarded to the selected list item.
 */
public abstract class ScrollableList extends Screen{
	
	/**
	 * Holds ListItem objects; itemWidths and itemTops are parallel arrays indexed the same way.
	 */
	private Vector items;
	private int selectedIndex;
	private int margin;
	/** Distance between the list items */
	private int spacing;
	/** Offset from the top of the canvas to the visible part of the list */
	private int scrollOffset;
	/** Widths of the list items, set by computeLayout() */
	private int[] itemWidths;
	/** 
	 * Starting y-coordinates for all list items.
	 * Remember to allocate one more element for the
	 * "list end" y-coordinate.
	 */
	private int[] itemTops;
	/** Indicates whether list items use up more space than available */
	public boolean scrollable;
	public boolean layoutDirty;
	private Image backgroundImage;

	/**
	 * Initializes an empty list of items.
	 */
	public ScrollableList(){
		items = new Vector();
		selectedIndex = -1;
		margin = 5;
		spacing = margin;
		scrollOffset = 0;
		itemWidths = null;
		itemTops = null;
		backgroundImage = null;
	}

	/**
	 * Sets the selected item index. By default, first item is selected.
	 * @param index  index of the item to be selected, or -1 to remove selection
	 */
	public void setSelectedIndex(int index){
		selectedIndex = index;
	}

	public final void onHide(){
		for(Enumeration enumeration = items.elements(); enumeration.hasMoreElements(); ){
			ListItem item = (ListItem) enumeration.nextElement();
			item.setHighlighted(false);
		}
		super.onHide();
	}

	/**
	 * Appends the specified item to the end of the list.
	 * @param item  item to be appended
	 */
	public final synchronized void addItem(ListItem item){
		// Each mutation only marks the layout dirty; itemTops is rebuilt lazily on the next paint
		// or scroll.
		invalidate();
		items.addElement(item);
	}

	/**
	 * Inserts a new item at the specified position.
	 * @param item  item to be inserted
	 * @param position  index at which the item should be inserted
	 */
	public final synchronized void insertItem(ListItem item, int position){
		invalidate();
		items.insertElementAt(item, position);
	}

	/**
	 * Finds the specified item and removes it from the list.
	 * @param item  item to be removed
	 */
	public final void removeItem(ListItem item){
		int index = items.indexOf(item);
		// indexOf returns -1 for an unknown item, which removeItemAt ignores.
		removeItemAt(index);
	}

	/**
	 * Removes item at the specified list position. Nothing occurs if
	 * the given position is negative.
	 * @param index  position of the item to be removed
	 */
	public final synchronized void removeItemAt(int index){
		if(index >= 0){
			invalidate();
			items.removeElementAt(index);
			// Removing the selected item clears the selection; removing one above it shifts the
			// index down to keep pointing at the same item.
			if(selectedIndex == index){
				setSelectedIndex(-1);
			}else if(selectedIndex > index){
				setSelectedIndex(selectedIndex - 1);
			}
		}
	}

	/**
	 * Removes all list items from this screen.
	 *
	 */
	public final synchronized void clearItems(){
		invalidate();
		items.removeAllElements();
		setSelectedIndex(-1);
	}

	/**
	 * Finds out the number of child items.
	 * @return  number of items in the list
	 */
	public final int getItemCount(){
		return items.size();
	}

	/**
	 * Gets list item at specified location.
	 * @param index  position index
	 * @return      item at specified position, or null when there is no such item
	 */
	public final ListItem getItem(int index){
		ListItem selection = null;
		if(index >= 0 && index < items.size()){
			selection = (ListItem) items.elementAt(index);
		}
		return selection;
	}

	/**
	 * Returns index of currently selected item.
	 * @return  index of the selected item, or -1 when no items are selected
	 */
	public final int getSelectedIndex(){
		// Any negative value is normalized to -1.
		return (selectedIndex < 0) ? -1 : selectedIndex;
	}

	/**
	 * Finds the list item at specified point on display.
	 * @param pointX  canvas x-coordinate
	 * @param pointY  canvas y-coordinate
	 * @return         index of the item at specified coordinates, or -1 if no such item exists
	 */
	private int findItemAt(int pointX, int pointY){
		int index = -1;
		// Converts a screen y into list coordinates by adding the scroll offset.
		final int listY = pointY + scrollOffset;
		for(int i = 0; i < itemTops.length - 1; i++){
			final int top = itemTops[i];
			// The spacing gap below each item does not count as a hit.
			final int bottom = itemTops[i + 1] - spacing;
			final int left = margin;
			final int right = left + itemWidths[i];
			if(listY >= top && listY < bottom && pointX >= left && pointX < right){
				index = i;
			}
			// Tops are increasing, so the search stops at the first item whose slot reaches below
			// the point.
			if(listY < itemTops[i + 1]){
				break;
			}
		}
		return index;
	}

	/**
	 * Scrolls the specified item into view and selects it.
	 * <br>When the specified item is fully visible, only selects it.
	 * @param index    position of the item being selected
	 */
	public final synchronized void scrollToIndex(int index){
		if(index < 0 || index >= items.size()){
			throw new IndexOutOfBoundsException(String.valueOf(index));
		}

		setSelectedIndex(index);
		if(layoutDirty || null == itemTops){
			computeLayout(AppHolder.getWidgets(), getDisplayWidth(), getContentHeight());
		}
		// scrolling is only done when the list doesn't fit on the screen
		if(scrollable)
		{
			// The item's span includes the spacing gap above it.
			final int oldTop = itemTops[index] - spacing;
			final int newBottom = itemTops[index + 1];
			final int horizon = scrollOffset + getContentHeight();
			if(oldTop < scrollOffset || newBottom > horizon){
				// Partially visible at the top: align its top with the view; partially visible at
				// the bottom: align its bottom.
				if(oldTop < scrollOffset && newBottom > scrollOffset){
					scrollOffset = oldTop;
				}else if(oldTop < horizon && newBottom > horizon){
					scrollOffset = newBottom - getContentHeight();
				}else{
					// Fully off-screen: put it at the top, clamped so the view never goes past the
					// list end.
					if(index == 0){
						scrollOffset = 0;
					}else{
						scrollOffset = itemTops[index] - spacing;
					}
					// overflow is the total list height minus the view height; zero or less means
					// everything fits.
					final int overflow = itemTops[itemTops.length - 1] - getContentHeight();
					if(overflow <= 0){
						scrollOffset = 0;
					}else{
						if(scrollOffset > overflow){
							scrollOffset = overflow;
						}
					}
				}
			}
		}
	}

	/**
	 * Scrolls the specified item into view and selects it.
	 * <br>This is a convenience method that works the same way as {@link #scrollToIndex}.
	 * @param item  item to be scrolled into view
	 */
	public final void scrollToItem(ListItem item){
		// Linear search by identity; if the item is not found, index ends equal to the count and
		// nothing happens.
		int index = 0;
		Enumeration listItems = items.elements();
		while(listItems.hasMoreElements()){
			ListItem currItem = (ListItem) listItems.nextElement();
			if(currItem != item){
				index++;
			}else{
				break;
			}
		}
		if(index < getItemCount()){
			scrollToIndex(index);
		}
	}

	public final synchronized void paint(Graphics g){
		// A stale layout whose length no longer matches items.size() + 1 forces a rebuild.
		if(null != itemTops && itemTops.length != items.size() + 1){
			itemTops = null;
			layoutDirty = true;
		}

		if(layoutDirty){
			resetLayout();
			layoutDirty = false;
		}

		WidgetBase widgets = AppHolder.getWidgets();

		final int height = getContentHeight();

		if(updateScrollable())
		{
			drawScrollBar(g, 0, 0, super.getDisplayWidth(), height, scrollOffset, itemTops[itemTops.length - 1]);
		}

		final int width = getDisplayWidth();
		final int lowerY = scrollOffset + height;
		final Enumeration items = this.items.elements();
		final TextStyle style = widgets.getTitleStyle();

		// render items only at the visible part of the list
		for(int i = 0; i < itemTops.length - 1; i++){
			ListItem item = (ListItem) items.nextElement();

			int top = itemTops[i];
			int bottom = itemTops[i + 1] - spacing;

			// Items entirely below or above the viewport are skipped and marked not highlighted.
			if(top >= lowerY){
				item.setHighlighted(false);
				continue;
			}

			if(bottom <= scrollOffset){
				item.setHighlighted(false);
				continue;
			}

			item.setHighlighted(true);
			int boundsX = margin;
			int boundsY = top - scrollOffset;
			int boundsHeight = bottom - top;

			// paint items only in the clip region
			if(intersectsClip(g, boundsX, boundsY, width, boundsHeight)){
				item.paint(g, style, this, boundsX, boundsY, width, boundsHeight, i == selectedIndex);
			}
		}
	}

	/**
	 * Draws scroll bar for the scrollable region.
	 *
	 * @param graphics
	 * @param x
	 * @param y
	 * @param width
	 * @param visibleHeight
	 * @param scrollY
	 * @param totalHeight
	 */
	public static void drawScrollBar(Graphics graphics, int x, int y, int width, int visibleHeight, int scrollY, int totalHeight){
		AppHolder.getWidgets().drawScrollBar(graphics, x, y, width, visibleHeight, scrollY, totalHeight);
	}

	/**
	 * Sets the distance between the list items.
	 * @param newSpacing  distance between items, or 0 for no space; negative values are ignored
	 */
	public final void setSpacing(int newSpacing){
		if(newSpacing >= 0 && spacing != newSpacing){
			spacing = newSpacing;
			invalidate();
		}
	}

	/**
	 * Helper method that finds out list element width.
	 * If total height of the list items is larger than available space, scroll bar decreases width of
	 * the list items.
	 *
	 * @return available width for the list items
	 */
	public final int getDisplayWidth(){
		// Both side margins are removed, and when scrolling the scroll bar width is taken off as
		// well.
		int width = super.getDisplayWidth() - 2 * margin;
		if(updateScrollable()){
			width -= AppHolder.getWidgets().getScrollBarWidth();
		}
		return width;
	}

	/**
	 * Discovers whether list items use up more vertical space than allocated avalable for the Canvas.
	 * Based on newly computed item layout, it indicates scroll bar availability by setting the {@link #scrollable} field.
	 *
	 * @return true, when item height exceeds the Canvas height
	 */
	public final synchronized boolean updateScrollable(){
		int height = getContentHeight();

		int width = super.getDisplayWidth() - 2 * margin;

		boolean layoutComputed = false;
		WidgetBase widgets = null;
		if(layoutDirty || null == itemTops){
			widgets = AppHolder.getWidgets();
			computeLayout(widgets, width, height);
			layoutComputed = true;
		}
		// If the first layout overflows, it is redone narrower to leave room for the scroll bar,
		// since taller text may wrap differently.
		if(itemTops[itemTops.length - 1] > height){
			if(layoutComputed){
				computeLayout(widgets, width - widgets.getScrollBarWidth(), height);
			}
			scrollable = true;
		}else{
			scrollable = false;
		}
		return scrollable;
	}

	/**
	 * Marks the layout as invalid so that list elements can be resized later on when {@link ScrollableList#paint} is called.
	 * Immediate layout computation is not done for performance considerations.
	 */
	public final void invalidate(){
		layoutDirty = true;
	}

	private synchronized void resetLayout(){
		// Preserves the selected item's on-screen position across a relayout: offset is its top
		// minus the old scroll.
		int activeIndex = 0;
		int offset = 0;
		if(null != itemTops){
			if(selectedIndex >= 0){
				activeIndex = selectedIndex;
			}
			offset = itemTops[activeIndex] - scrollOffset;
		}
		itemWidths = null;
		itemTops = null;
		scrollOffset = 0;
		updateScrollable();
		// Index 0 keeps scrollOffset at 0.
		if(0 != activeIndex){
			setSelectedIndex(activeIndex);
			scrollOffset = itemTops[activeIndex] - offset;
		}
	}

	/* Calculates list item sizes and positions */
	private synchronized void computeLayout(WidgetBase constraints, int listWidth, int height){
		itemWidths = new int[items.size() + 1];
		itemTops = new int[itemWidths.length];
		int useHeight = margin;
		final TextStyle style = constraints.getTitleStyle();
		Enumeration itemList = items.elements();
		int counter = 0;
		while(itemList.hasMoreElements()){
			itemTops[counter] = useHeight;
			ListItem item = (ListItem) itemList.nextElement();
			int[] dimensions = item.computeSize(style, listWidth, height);
			itemWidths[counter] = dimensions[0];
			useHeight += dimensions[1];
			useHeight += spacing;
			counter++;
		}
		// An empty selection becomes item 0 on every layout, so the default is the first item.
		if(selectedIndex < 0){
			setSelectedIndex(0);
		}

		itemTops[itemTops.length - 1] = useHeight;
	}

	/**
	 * Returns the next selectable item within distance in the given direction, or the last item
	 * passed before exceeding it; it never moves by more than one page.
	 */
	private int findNeighbor(boolean forward, int distance){
		int index;
		if(forward){
			int start;
			if(selectedIndex < 0){
				start = scrollOffset;
			}else{
				start = scrollOffset + getContentHeight();
			}
			int bottom = start + distance;
			int limit = getItemCount();
			for(index = selectedIndex + 1; index < limit; index++){
				int listBottom = itemTops[index + 1];
				if(listBottom > bottom){
					// The immediate neighbour is returned even if it overflows, so paging always
					// advances at least one item.
					if(index - 1 == selectedIndex){
						return index;
					}
					return index - 1;
				}
				ListItem item = getItem(index);
				if(item.isSelectable()){
					return index;
				}
			}
			return limit - 1;
		}
		if(selectedIndex > 0){
			int top = scrollOffset - distance;
			for(index = selectedIndex - 1; index >= 0; index--){
				int itemTop = itemTops[index];
				if(itemTop < top){
					if(index + 1 == selectedIndex){
						return index;
					}
					return index + 1;
				}
				ListItem item = getItem(index);
				if(item.isSelectable()){
					return index;
				}
			}
			return 0;
		}
		return 0;
	}

	/**
	 * <ul>
	 * <li>Selects first/last visible item if no item is selected;
	 * <li>
	 * <li>scrolls up/down by approximately 90% page and selects next visible item
	 * <li>
	 * </ul>
	 * @param forward  scroll direction, true means scroll downwards
	 */
	public final void scrollPage(boolean forward){
		if(layoutDirty || itemTops == null){
			updateScrollable();
		}
		if(items.size() == 0){
			return;
		}
		int height = getContentHeight();
		int overflow = itemTops[itemTops.length - 1] - height;
		int lowerY = scrollOffset + height;
		// A page is 90% of the view, e.g. 300 px of content gives 270.
		int pageOffset = 9 * height / 10;

		int oldIndex = selectedIndex;
		setSelectedIndex(findNeighbor(forward, pageOffset));

		if(updateScrollable()){
			int nextOffset = 0;
			if(forward){
				// oldIndex may be -1 here, which reads itemTops[0].
				int nextTop = itemTops[oldIndex + 1];
				if(nextTop > lowerY){ // scroll by max offset when old position is below visible region
					nextOffset = pageOffset;
				}else{
					int selectedY = itemTops[selectedIndex];
					int selectedNextY = itemTops[selectedIndex + 1];
					if(selectedY > scrollOffset && selectedNextY < lowerY){
						// scroll not needed when selected item fits entirely in the display region
						nextOffset = 0;
					}else{
						nextOffset = selectedY - scrollOffset - margin;
						nextOffset = Math.max(0, nextOffset);
						// do not scroll further down than the very beginning of the next list item
						nextOffset = Math.min(nextOffset, selectedNextY - nextTop);
					}
				}
			}else{
				// selected item is above old position; with no selection this reads itemTops[0].
				int oldTop = itemTops[Math.max(oldIndex, 0)];
				if(oldTop < scrollOffset){ // scroll by max offset when selected item is above visible region
					nextOffset = pageOffset;
				}else{
					if(selectedIndex == 0){
						nextOffset = scrollOffset; // scroll by max offset when selecting first item
					}else{
						int selectedY = itemTops[selectedIndex] - spacing;
						/* scroll in such way that scroll offset equals selected item 
						 * top Y on screen. Additionally ensure selected item is still
						 * in the visible region.
						 */ 
						nextOffset = scrollOffset - selectedY;
						//disable scrolling if no scrolling needed
						if(selectedY >= scrollOffset){ 
							nextOffset = 0;
						}
					}
				}
			}
			// Movement is capped at one page, then negated for upward scrolling, and clamped to
			// 0..overflow.
			nextOffset = Math.min(nextOffset, pageOffset);
			if(!forward){
				nextOffset *= -1;
			}

			scrollOffset += nextOffset;
			if(scrollOffset < 0){
				scrollOffset = 0;
			}else if(scrollOffset > overflow){
				scrollOffset = overflow;
			}
		}

		enableFullScreen();
	}

	/**
	 * Sets the text to display in the title area.
	 * <br>If title is <code>null</code>, the title area is not displayed.
	 * @param titleText  text displayed at the top of this screen
	 */
	public final void setTitle(String titleText){
		super.setTitle(titleText);
		invalidate();
	}

	/**
	 * Sets the text to display in the subtitle area.
	 * @param leftText  text displayed at the bottom left of this screen
	 * @param rightText text displayed at the bottom right of this screen
	 */
	public final void setSubtitles(String leftText, String rightText){
		super.setSubtitles(leftText, rightText);
		invalidate();
	}

	public void handleSoftKey(int command){
		ListItem item = getItem(selectedIndex);
		if(null != item){
			item.handleKey(command);
		}
		// Soft key and the '8'/'2' digits page the list, after the selected item has already seen
		// the key.
		switch(command){
		case -6:
		case Canvas.KEY_NUM8:
			scrollPage(true);
			break;
		case -1:
		case Canvas.KEY_NUM2:
			scrollPage(false);
			break;
		default:
			super.handleSoftKey(command);
			break;
		}
	}

	public void onKeyRepeated(int keyCode){
		super.onKeyRepeated(keyCode);
	}

	public final void onKeyReleased(int keyCode){
		super.onKeyReleased(keyCode);
	}

	public void onPointerPressed(int pointerX, int pointerY){
		boolean onScrollbar = false;
		if(scrollable){
			// The scroll bar is the rightmost strip of scroll-bar width; presses there do not
			// change the selection.
			final int scrollAreaStart = getWidth() - AppHolder.getWidgets().getScrollBarWidth();
			onScrollbar = (pointerX >= scrollAreaStart);
		}
		if(!onScrollbar){
			setSelectedIndex( findItemAt(pointerX, pointerY) );
			ListItem selectedItem = getItem(selectedIndex);
			if(null != selectedItem){
				selectedItem.onPointerPressed(pointerX - selectedItem.x, pointerY - selectedItem.y);
			}
		}
		super.onPointerPressed(pointerX, pointerY);
	}

	public final void onDrag(int pointerX, int pointerY){
		//if drag starts from scrollbar, implement scroll behavior
		if(scrollable){
			final int scrollAreaStart = getWidth() - AppHolder.getWidgets().getScrollBarWidth();
			if(this.pointerX >= scrollAreaStart){
				final int dy = pointerY;
				final int displayHeight = getContentHeight();
				final int overflow = itemTops[itemTops.length - 1];
				// The drag distance is scaled by the list-to-view ratio, e.g. dy 10 with list 600
				// and view 200 moves 30.
				scrollOffset += dy * overflow / displayHeight;
				final int listLength = overflow - displayHeight;
				if(scrollOffset <= 0){
					scrollOffset = 0;
				}else if(scrollOffset > listLength){
					scrollOffset = listLength;
				}
				enableFullScreen();
			}
		}
	}

	public final void onPointerReleased(int pointerX, int pointerY){
		super.onPointerReleased(pointerX, pointerY);
	}

	public final Image getBackgroundImage(){
		if(null != backgroundImage){
			return backgroundImage;
		}
		return AppHolder.getWidgets().getBackgroundImage();
	}

	/**
	 * Sets background for this screen.
	 * An image with desired background should be passed in.
	 * @param background  background image
	 */
	public final void setBackgroundImage(Image background){
		backgroundImage = background;
		if(null == backgroundImage){
			// Releasing the old image is followed by a GC request, asked for twice.
			System.gc();
			System.gc();
		}
		invalidate();
	}

	public final void paintChrome(Graphics g){
		if(null == getBackgroundImage()){
			super.paintChrome(g);
		}else{
			fillBackground(g);
			drawBackgroundImage(g);
		}
	}

	/**
	 * Fills screen background with current background color.
	 * @param graphics  graphics context for this canvas
	 */
	public static void fillBackground(Graphics graphics){
		final int background = AppHolder.getWidgets().getBackground().backgroundColor;
		final int clipX = graphics.getClipX();
		final int clipY = graphics.getClipY();
		final int clipWidth = graphics.getClipWidth();
		final int clipHeight = graphics.getClipHeight();
		graphics.setColor(background);
		graphics.fillRect(clipX, clipY, clipWidth, clipHeight);
	}
	
	private void cacheBackground(Image scaled){
		if(backgroundImage == null){
			// A screen with no own image scales and stores the shared default instead, so others
			// reuse the scaled copy.
			AppHolder.getWidgets().setBackgroundImage(scaled); // use image scaled to this screen
		}else{
			backgroundImage = scaled;
		}
		System.gc();
		System.gc();
	}

	/**
	 * Background image painting method reusable by descendants.
	 * @param graphics  graphics context to draw on
	 */
	public final void drawBackgroundImage(Graphics graphics){
		final int canvasX = graphics.getClipX();
		final int canvasY = graphics.getClipY();
		final int width = graphics.getClipWidth();
		final int height = graphics.getClipHeight();

		final Image originalImage = getBackgroundImage();
		Image cachedImage = originalImage;
		final int imageWidth = originalImage.getWidth();
		if(imageWidth != width){
			// Scaled to the clip width with the aspect ratio kept, e.g. 120x160 for width 240
			// becomes 240x320.
			cachedImage = ImageScaler.scaleImage(originalImage, width, originalImage.getHeight() * width / imageWidth);
			cacheBackground(cachedImage);
		}
		// Anchored at the bottom left of the clip, so extra height is cropped from the top.
		graphics.drawImage(cachedImage, canvasX, canvasY + height, Graphics.BOTTOM | Graphics.LEFT);
	}
	
}
