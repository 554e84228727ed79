/*
 * Base list form that maps the two soft keys and the middle key to FormCommand objects, routed
 * through handleCommand, which subclasses override. The left command is the selected row's own
 * command when that row is a CommandItem; otherwise it is leftCommand. The right command is always
 * rightCommand. Each change of selection or command recomputes both labels for the subtitles. Back
 * navigation goes either to the per-form parent or to one static shared parent.
 */
import javax.microedition.lcdui.Canvas;

public class NavForm extends ScrollableList {
    /**
     * Both back commands share a label and are told apart only by identity in handleCommand: the
     * first shows this form's parent, the second shows the shared parent.
     */
    public static final FormCommand BACK_COMMAND = new FormCommand("Назад");
    public static final FormCommand BACK_COMMAND_ALT = new FormCommand("Назад");

    /**
     * Screen the focus will be directed to on request
     */
    private static Screen sharedParent = null;

    /**
     * Screen the focus will be directed to on request
     */
    public Screen parent = null;

    /*
     * Left command for use with lists
     */
    private FormCommand leftCommand = null;

    /**
     * Right command for use with lists
     */
    public FormCommand rightCommand = null;

    /**
     * Default command:
     * - handles middle key navigation
     */
    public FormCommand defaultCommand = null;

    private String lastLabel = null;
    private String lastRightLabel = null;

    public NavForm() {
        this(null);
    }

    public NavForm(Screen parent) {
        super();

        // A null parent becomes the form itself, so showParent then shows this same form again.
        // The goBack branch there runs only if the public field is later set to null.
        if (null == parent) {
            parent = this;
        }

        this.parent = parent;
    }

    /**
     * Only the two back commands are handled here; any other command is ignored unless a subclass
     * overrides this.
     */
    public void handleCommand(FormCommand command) {
        // handle front screen command, common to all forms
        if (command == BACK_COMMAND) {
            // move to parent screen
            showParent();
            return;
        }
        else if (command == BACK_COMMAND_ALT) {
            // move to the shared parent screen
            goBack();
            return;
        }
    }

    public static void setSharedParent(Screen parent) {
        sharedParent = parent;
    }

    public final void showParent() {
        if (null != parent) {
            parent.show();
        }
        else {
            goBack();
        }
    }

    public static void goBack() {
        if (null != sharedParent) {
            sharedParent.show();
        }
    }

    /**
     * The left label depends on the selected row, so it must be recomputed after each selection
     * change.
     */
    public final void setSelectedIndex(int i) {
        super.setSelectedIndex(i);
        refreshCommands();
    }

    private void refreshCommands() {
        String leftLabel = null;
        String rightLabel = null;

        FormCommand left = getLeftCommand();
        FormCommand right = rightCommand;

        if (null != left) {
            leftLabel = left.label;
        }

        if (null != right) {
            rightLabel = right.label;
        }

        // Labels are compared by reference, so the subtitles are updated only when a label object
        // changes; a different string with the same text still triggers an update.
        if (leftLabel != lastLabel || rightLabel != lastRightLabel) {
            setSubtitles(leftLabel, rightLabel);

            lastLabel = leftLabel;
            lastRightLabel = rightLabel;
        }
    }

    public final FormCommand getLeftCommand() {
        FormCommand command;
        int selected;
        ListItem item;

        command = leftCommand;

        if ((selected = getSelectedIndex()) >= 0) {
            // selected row, check if it carries a command
            if ((item = getItem(selected)) instanceof CommandItem) {
                CommandItem commandItem;

                commandItem = (CommandItem)item;
                command = commandItem.getCommand();
            }
        }

        return command;
    }

    public final void setLeftCommand(FormCommand command) {
        leftCommand = command;
        refreshCommands();
    }

    public final void setRightCommand(FormCommand command) {
        rightCommand = command;
        refreshCommands();
    }

    /**
     * The first free slot is filled, left before right; when both are set an Exception is thrown
     * and neither changes.
     */
    public final void addCommand(FormCommand command) throws Exception {
        if (null != leftCommand && null != rightCommand) {
            throw new Exception("Too many commands for form. Only two are aloowed!");
        }
        else if (null == leftCommand) {
            setLeftCommand(command);
        }
        else {
            setRightCommand(command);
        }
    }

    public final void clearCommands() {
        setLeftCommand(null);
        setRightCommand(null);
    }

    public void handleSoftKey(final int keyCode) {
        switch(keyCode) {
            // handle middle key navigation
            case -8:
            case Canvas.KEY_NUM5: {
                ListItem item;

                // first check if current row has actionable item
                // and execute it
                item = getItem(getSelectedIndex());
                // The row handles the key first and then the default command also runs, so one
                // press can do both.
                if (null != item && item.isActionable()) {
                    item.handleSoftKey(keyCode);
                }

                // then run the default command, if any
                if (null != defaultCommand) {
                    handleCommand(defaultCommand);
                    return;
                }

                break;
            }

            // pass the event to default handler
            default: {
                super.handleSoftKey(keyCode);
            }
        }
    }

    public final void addListItem(ListItem item) {
        addItem(item);
    }

    public final void insertListItem(ListItem item, int position) {
        insertItem(item, position);
    }

    public final void onLeftSoftKey() {
        FormCommand command = getLeftCommand();
        if (null != command) {
            handleCommand(command);
        }
    }

    public final void onRightSoftKey() {
        FormCommand command = rightCommand;
        if (null != command) {
            handleCommand(command);
        }
    }
}
