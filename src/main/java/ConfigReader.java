import javax.microedition.io.ConnectionNotFoundException;

/**
 * Values of /config.txt, one a line: 0 variant, 1 site URL, 2 download URL, 3..8 recommended
 * links as "title#url".
 */
public final class ConfigReader {
    /**
     * Line n of /config.txt, or null when the file or the line is absent.
     */
    public static String readValue(int n) {
        return ResourceReader.readResource("/config.txt", n);
    }

    /**
     * Asks the phone to open the URL in its browser.
     */
    public static void openLink(String url) {
        try {
            // A phone that cannot open the URL only prints the trace.
            AppHolder.midlet.platformRequest(url);
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
