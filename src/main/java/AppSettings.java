/**
 * User settings kept between runs: the mistake display, the last ticket and the entered key.
 */
public final class AppSettings {
    private static final SettingsStore store = new SettingsStore("settings");

    /** 0 after each question, 1 at the end of the ticket, 2 never */
    public int errorDisplayMode;
    /** Last ticket taken, 1-based */
    public int ticketNumber;
    /**
     * Always two ints, kept as keys 2 and 3; save reads both elements.
     */
    private int[] key;

    public AppSettings() {
        errorDisplayMode = store.getValue(0, 0);
        ticketNumber = store.getValue(1, 0);
        key = new int[]{store.getValue(2, 0), store.getValue(3, 0)};
    }

    public final int[] getKey() {
        return key;
    }

    public final void setKey(int[] key) {
        this.key = key;
    }

    public final void setOption(int option) {
        errorDisplayMode = option;
    }

    /**
     * Writes the values of AppConfig.settings, not of an instance, so that field must be set
     * first.
     */
    public static void save() {
        AppSettings settings = AppConfig.settings;
        store.setValue(0, settings.errorDisplayMode);
        store.setValue(1, settings.ticketNumber);
        store.setValue(2, settings.key[0]);
        store.setValue(3, settings.key[1]);
    }
}
