/**
 * A menu screen whose add methods wrap action items and screens in ItemWrapper and pass them to
 * the inherited addItem; addSelectableItem marks the wrapper selectable first.
 */
public class ActionList extends MenuScreen {
	public ActionList() {
		super();
	}
	
	public final void addItem(ItemWrapper item) {
		this.addItem(((ListItem)item));
	}
	
	public final void addEntry(ActionItem entry) {
		this.addItem(((ListItem)new ItemWrapper(entry)));
	}
	
	public final void addScreen(Screen item) {
		this.addItem(((ListItem)new ItemWrapper(item)));
	}
	
	public final void addSelectableItem(ItemWrapper item) {
		item.setSelectable(true);
		this.addItem(((ListItem)item));
	}
}
