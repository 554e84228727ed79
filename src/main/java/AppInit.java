import java.util.Random;

/**
 * Per-device values and the menu entries built at start.
 */
public final class AppInit {
    private static final SettingsStore store = new SettingsStore("device");

    /**
     * The device code is drawn once and kept in the record store; it is shown as two groups of
     * four digits joined by a dash.
     */
    public static void init() {
        // A stored 0 means no code was ever drawn, since drawn codes are never 0.
        int code = store.getValue(0, 0);
        if (0 == code) {
            // nextInt(99999999) gives 0..99999998, so the code is 1..99999999 and fits eight
            // digits.
            code = 1 + new Random().nextInt(99999999);
            store.setValue(0, code);
        }
        String digits = String.valueOf(code);
        // Padding to eight digits keeps the split at 4 valid; e.g. 1234 becomes 0000-1234.
        while (digits.length() < 8) {
            digits = "0" + digits;
        }
        AppConfig.deviceCode = digits.substring(0, 4) + "-" + digits.substring(4);
        String locale = System.getProperty("microedition.locale");
        AppConfig.countryCode = null == locale ? "" : locale.toLowerCase();
    }

    /**
     * Builds the hint and new-version menu entries and returns the hint screen they open.
     */
    public static HintScreen init(int variant) {
        // Also sets the device code and country code.
        init();
        final HintScreen hintScreen = new HintScreen();
        AppConfig.examAction = new ActionItem() {
            public final String getLabel() {
                return "Подсказка";
            }

            public final void execute() {
                hintScreen.loadHint(HomeMenu.getInstance(), "/hint.txt");
            }
        };
        AppConfig.bottomItem = new ActionItem() {
            public final String getLabel() {
                return "Новая версия";
            }

            public final void execute() {
                ConfigReader.openLink(AppConfig.siteUrl);
            }
        };
        return hintScreen;
    }

    public static String getAppName() {
        return AppConfig.title;
    }
}
