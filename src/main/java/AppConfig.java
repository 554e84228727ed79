import javax.microedition.lcdui.Image;

/**
 * Application-wide values, filled by PDDExam.initialize and AppInit.
 */
public final class AppConfig {
    public static Image backgroundImage = null;
    public static AppSettings settings = null;
    /** Question topics from /c.cls */
    public static QuestionGroup[] groups = null;
    public static AppMenu questionBank = null;
    public static String siteUrl = null;
    public static String version = null;
    public static String aboutText = null;
    public static String title = null;
    public static String logoPath = null;
    /** Exam mode: 0 random questions, 1 choose a ticket, 2 next ticket in turn */
    public static int mode = 0;
    /** Most questions in a random exam */
    public static int itemLimit = 0;
    public static int variant = 0;
    public static int key = 0;
    public static DeviceCodeCalculator calculator = null;
    public static HintScreen initialScreen = null;
    public static ActionItem examAction = null;
    public static ActionItem bottomItem = null;
    /**
     * Eight digits as two groups of four joined by a dash, set by AppInit.init.
     */
    public static String deviceCode = null;
    /**
     * The platform locale in lower case, or empty when the phone reports none.
     */
    public static String countryCode = null;
    /** Most mistakes that still pass the exam */
    public static int passMistakes = 2;
}
