/**
 * Question topics: unmarked topics are left out of the exams.
 */
public final class DisplaySettings extends NavForm {
    private final LabelItem[] topicOptions;
    private final FormCommand okButton = new FormCommand("\u041e\u041a");
    private final FormCommand cancelButton = new FormCommand("Отмена");

    public DisplaySettings(Screen parent) {
        super(parent);
        setTitle("Темы вопросов");
        // One option per group in the same order, so option i stands for groups[i].
        topicOptions = new LabelItem[AppConfig.groups.length];
        for (int i = 0; i < topicOptions.length; i++) {
            topicOptions[i] = new LabelItem(AppConfig.groups[i].toString());
            addItem(topicOptions[i]);
        }
        markStored();
        setLeftCommand(okButton);
        setRightCommand(cancelButton);
    }

    private void markStored() {
        for (int i = 0; i < topicOptions.length; i++) {
            topicOptions[i].selected = AppConfig.groups[i].marked;
        }
    }

    public final void handleSoftKey(int key) {
        LabelItem option = (LabelItem) getItem(getSelectedIndex());
        // The middle key (-8) or '5' (53) toggles the focused topic; other keys go to the form.
        if ((-8 == key || 53 == key) && null != option) {
            option.selected = !option.selected;
            enableFullScreen();
        } else {
            super.handleSoftKey(key);
        }
    }

    /**
     * OK stores each topic's mark, Cancel marks the stored ones again; both go back.
     */
    public final void handleCommand(FormCommand command) {
        if (okButton == command) {
            for (int i = 0; i < topicOptions.length; i++) {
                // Marks are stored only on OK; toggles made before Cancel are undone by
                // markStored.
                AppConfig.groups[i].setMarked(topicOptions[i].selected);
            }
        } else if (cancelButton == command) {
            markStored();
        }
        goBack();
    }
}
