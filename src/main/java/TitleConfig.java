/**
 * Reads the ticket count from /title.txt, keeping 40 when the text is empty.
 */
public final class TitleConfig {
    public static int ticketCount = 40;

    public static void load() {
        String s = ResourceReader.readResource("/title.txt", 1);

        if (s.length() > 0) {
            ticketCount = Integer.parseInt(s);
        }
    }
}
