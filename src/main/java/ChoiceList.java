/*
 * A form item showing an optional caption above the currently selected string from a list of
 * choices. Selection happens in a MenuScreen, opened by a tap or by any key except -1 and -6.
 * Picking an entry there stores its index and shows the owning screen again. Focus changes
 * highlight both the caption and the choice label.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ChoiceList extends ListItem {
    private TextItem caption;
    public Vector choices;
    /**
     * Starts at 0 and is range-checked only through setSelectedIndex. With no choices, reading the
     * selected choice throws.
     */
    public int selectedIndex;
    private TextBox choiceLabel;

    public ChoiceList() {
        choices = new Vector();
        choiceLabel = new TextBox();
        caption = null;
    }

    public final String getCaption() {
        if (caption == null) {
            return null;
        } else {
            return caption.text;
        }
    }

    public final void setCaption(String label) {
        if (label == null) {
            caption = null;
        } else {
            if (caption == null) {
                caption = new TextItem();
            }
            caption.setText(label);
        }
        // Adding or removing the caption changes the item's height, hence the relayout.
        relayout();
    }

    public final int getChoiceCount() {
        return choices.size();
    }

    public final String getChoice(int elementNum) {
        return (String) choices.elementAt(elementNum);
    }

    public final int addChoice(String choice) {
        if (choice == null) {
            throw new IllegalArgumentException("Cannot append null choice");
        } else {
            choices.addElement(choice);
            // The returned value is the new choice's index, so the first call returns 0.
            return choices.size() - 1;
        }
    }

    public final String getSelectedChoice() {
        return getChoice(selectedIndex);
    }

    public void setSelectedIndex(int elementNum) {
        if (elementNum < 0 || elementNum >= choices.size()) {
            throw new IndexOutOfBoundsException("elementNum not a possible choice");
        } else {
            selectedIndex = elementNum;
        }
    }

    public final void onFocusGained() {
        if (caption != null) {
            caption.setHighlighted(true);
        }
        choiceLabel.setHighlighted(true);
        super.onFocusGained();
    }

    public final void onFocusLost() {
        if (caption != null) {
            caption.setHighlighted(false);
        }
        choiceLabel.setHighlighted(false);
        super.onFocusLost();
    }

    public final void paintContent(Graphics graphics, TextStyle textStyle, int contentWidth, int contentHeight, boolean isFocused) {
        if (getChoiceCount() == 0) {
            throw new IllegalStateException("RadioButton has no values");
        }
        // The caption takes the top of the area. The label is drawn below it, offset by the
        // caption's height, in the height that remains.
        int baselineOffset = 0;
        if (caption != null) {
            caption.setAlignment(alignment);
            caption.paint(graphics, textStyle, screen, 0, 0, contentWidth, contentHeight, isFocused);
            baselineOffset = caption.getHeight();
            contentHeight -= baselineOffset;
        }
        String selected = getSelectedChoice();
        choiceLabel.setLabel(selected);
        choiceLabel.paint(graphics, textStyle, screen, 0, baselineOffset, contentWidth, contentHeight, isFocused);
    }

    public final void paintBackground(Graphics graphics, TextStyle textStyle,
                                         int i, int contentWidth, boolean isFocused) {
    }

    public final int[] getContentSize(TextStyle textStyle, int maxWidth, int maxHeight) {
        // Height is the label's height plus the caption's; width comes from the label.
        int[] size = choiceLabel.computeSize(textStyle, maxWidth, maxHeight);
        if (caption != null) {
            int[] captionSize = caption.getContentSize(textStyle, maxWidth, maxHeight);
            size[1] = size[1] + captionSize[1];
        }
        return size;
    }

    public final boolean isSelectable() {
        return true;
    }

    public final void handleKey(int keyCode) {
        switch (keyCode) {
            // -1 and -6 go to ListItem's handling; MenuScreen treats the same codes as moves up
            // and down.
            case -1:
            case -6:
                super.handleKey(keyCode);
                break;

            default:
                showChoiceMenu();
                break;
        }
    }

    public final void onPointerPressed(int distX, int distY) {
        showChoiceMenu();
    }

    public final void showChoiceMenu() {
        // The owning screen is passed as the menu's next screen, so the menu's right soft key
        // returns there without changing the selection.
        MenuScreen menu = new MenuScreen(getCaption(), screen);
        Enumeration elements = choices.elements();
        int index = 0;
        while (elements.hasMoreElements()) {
            final String choice = (String) elements.nextElement();
            // choice and position are final copies because the anonymous item outlives this loop
            // while index keeps changing.
            final int position = index;
            menu.addChoice(new ActionItem() {
                public final String getLabel() {
                    return choice;
                }

                public final void execute() {
                    setSelectedIndex(position);
                    Screen nextScreen = screen;
                    nextScreen.show();
                    nextScreen.enableFullScreen();
                }
            });
            index++;
        }
        // The menu opens with the current choice already selected.
        menu.scrollToIndex(selectedIndex);
        menu.show();
    }

}
