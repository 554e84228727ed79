/*
 * A scrollable list of action entries. The left soft key runs the selected entry, and the right
 * soft key shows nextScreen when one is set. Up and down keys, pressed or held, wrap around
 * between the first and last selectable entries. Entries added through addChoice are wrapped in
 * ItemWrapper, and only those can be activated.
 */
import javax.microedition.lcdui.Canvas;

public class MenuScreen extends ScrollableList {
    public Screen nextScreen;

    public MenuScreen() {
        setSpacing(0);
        WidgetBase theme = AppHolder.getWidgets();
        // Without a next screen, only the OK label is shown.
        setSubtitles(theme.getOkText(), null);
    }

    public MenuScreen(String title, Screen next) {
        this();
        nextScreen = next;
        setTitle(title);
        setNextScreen(next);
    }

    public void addChoice(ActionItem choice) {
        addItem(new ItemWrapper(choice));
    }

    public final void setNextScreen(Screen screen) {
        nextScreen = screen;
        WidgetBase theme = AppHolder.getWidgets();
        // The cancel label appears only when there is a screen for the right soft key to return
        // to.
        setSubtitles(theme.getOkText(), screen == null ? null : theme.getCancelText());
    }

    /**
     * Up on the first selectable item wraps to the last, and down on the last wraps to the first.
     * The edge test runs before super.handleSoftKey, because that call moves the selection.
     */
    public final void handleSoftKey(int keyCode) {
        boolean moveToFirst = false;
        boolean moveToLast = false;
        switch (keyCode) {
            default:
                break;
            case -1:
            case Canvas.KEY_NUM2:
                // Example: with a non-selectable header, then A and B, and A selected, nothing
                // selectable lies before A, so after the move B at index 2 is selected.
                if (hasNoSelectableBefore(getSelectedIndex()) && getItemCount() > 1)
                    moveToLast = true;
                break;
            case -6:
            case Canvas.KEY_NUM8:
                if (hasNoSelectableAfter(getSelectedIndex()))
                    moveToFirst = true;
                break;
        }
        super.handleSoftKey(keyCode);
        if (moveToFirst) {
            int startIndex;
            for (startIndex = 0; startIndex < getItemCount() && !getItem(startIndex).isSelectable(); startIndex++) ;
            // If nothing is selectable, this falls back to index 0, or to the last index when
            // wrapping up.
            if (startIndex >= getItemCount())
                startIndex = 0;
            if (getItemCount() > 0)
                scrollToIndex(startIndex);
        } else if (moveToLast) {
            int startIndex;
            for (startIndex = getItemCount() - 1; startIndex >= 0 && !getItem(startIndex).isSelectable(); startIndex--) ;
            if (startIndex < 0)
                startIndex = getItemCount() - 1;
            if (getItemCount() > 0)
                scrollToIndex(startIndex);
        }
    }

    public final void onKeyRepeated(int keyCode) {
        // Routing repeats here lets a held key keep moving and wrapping.
        handleSoftKey(keyCode);
    }

    /**
     * The left soft key triggers the currently selected item.
     */
    public void onLeftSoftKey() {
        activateCurrent();
    }

    /**
     * The right soft key shows the next screen, if one is set.
     */
    public void onRightSoftKey() {
        showNextScreen();
    }

    /**
     * Also true for the last index, or when only non-selectable items follow.
     */
    private boolean hasNoSelectableAfter(int index) {
        for (int i = index + 1; i < getItemCount(); i++) {
            ListItem item = getItem(i);

            if (item.isSelectable()) {
                return false;
            }
        }

        return true;
    }

    private boolean hasNoSelectableBefore(int index) {
        for (int i = index - 1; i >= 0; i--) {
            ListItem item = getItem(i);

            if (item.isSelectable()) {
                return false;
            }
        }

        return true;
    }

    private void showNextScreen() {
        if (nextScreen != null) {
            nextScreen.show();
        }
    }

    private void activateCurrent() {
        activate(getSelectedIndex());
    }

    private void activate(int index) {
        ListItem item = getItem(index);
        if (item instanceof ItemWrapper) {
            ItemWrapper menuItem = (ItemWrapper) item;

            // Scrolling first makes the activated entry the selected one before its action runs.
            scrollToIndex(index);
            menuItem.trigger();
        }
    }
}
