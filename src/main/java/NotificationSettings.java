/**
 * Exam mode choice; the option index is the stored AppConfig.mode.
 */
public final class NotificationSettings extends NavForm {
    private final LabelItem[] modeOptions = new LabelItem[]{new LabelItem("Случайные вопросы"), new LabelItem("Выбор билета"), new LabelItem("Билеты по порядку")};
    private final FormCommand okButton = new FormCommand("\u041e\u041a");
    private final FormCommand cancelButton = new FormCommand("Отмена");

    public NotificationSettings(Screen parent) {
        super(parent);
        setTitle("Режим экзамена");
        for (int i = 0; i < modeOptions.length; i++) {
            addItem(modeOptions[i]);
        }
        markMode(AppConfig.mode);
        setLeftCommand(okButton);
        setRightCommand(cancelButton);
    }

    private void markMode(int mode) {
        for (int i = 0; i < modeOptions.length; i++) {
            // Exactly one option is marked; a mode outside 0..2 marks none.
            modeOptions[i].selected = i == mode;
        }
    }

    public final void handleSoftKey(int key) {
        if (-8 == key || 53 == key) {
            // The focused row becomes the mode, so the row order must match the mode numbers.
            markMode(getSelectedIndex());
            enableFullScreen();
        } else {
            super.handleSoftKey(key);
        }
    }

    /**
     * OK stores the marked mode, Cancel marks the stored one again; both go back.
     */
    public final void handleCommand(FormCommand command) {
        if (okButton == command) {
            for (int i = 0; i < modeOptions.length; i++) {
                // With no option marked, OK leaves the mode unchanged.
                if (modeOptions[i].selected) {
                    AppConfig.mode = i;
                }
            }
        } else if (cancelButton == command) {
            markMode(AppConfig.mode);
        }
        goBack();
    }
}
