import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads UTF-8 text resources bundled with the MIDlet.
 */
public final class ResourceReader {
    /**
     * Returns the resource's text, or null when it is absent or unreadable.
     */
    public static String readResource(String path) {
        InputStream in = null;
        try {
            in = ResourceReader.class.getResourceAsStream(path);
            if (null == in) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int count;
            // read returns -1 at the end; a read of 0 bytes also ends the loop.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            // Decoding once after all reads keeps a multi-byte character whole when it is split
            // between reads.
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns line n (0-based) of the resource, or null when the resource or the line is absent.
     */
    public static String readResource(String path, int n) {
        String text = readResource(path);
        int start = 0;
        for (int i = 0; null != text && i < n; i++) {
            // indexOf gives -1 when no break follows, so start becomes 0, meaning the line is
            // absent.
            start = text.indexOf('\n', start) + 1;
            if (0 == start) {
                return null;
            }
        }
        if (null == text || start >= text.length()) {
            return null;
        }
        int end = text.indexOf('\n', start);
        // The last line may lack a trailing newline; a carriage return before the newline stays in
        // the line.
        return text.substring(start, end < 0 ? text.length() : end);
    }
}
