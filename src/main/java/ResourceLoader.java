/*
 * Loads three images from /zf.cls, /za.cls and /z.cls into the shared images array, then reads the
 * regions table from /i.cls. The table is a short count followed by five 16-bit chars per entry,
 * each entry becoming a five-character string. images exists from class setup but holds nulls
 * until loadImages runs, and regions stays null until then, so loadImages must come before either
 * array is used.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ResourceLoader {
    public static Image[] images;
    public static String[] regions;

    static {
        ResourceLoader.images = new Image[3];
    }

    private static void loadRegions() {
        DataInputStream stream = null;
        try {
            String anchor = new String();
            stream = new DataInputStream(anchor.getClass().getResourceAsStream("/i.cls"));
            short count = stream.readShort();
            ResourceLoader.regions = new String[count];
            int i = 0;
            // Each entry is stored as five chars, one short each
            while (i < count) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(((char) stream.readShort()));
                buffer.append(((char) stream.readShort()));
                buffer.append(((char) stream.readShort()));
                buffer.append(((char) stream.readShort()));
                buffer.append(((char) stream.readShort()));
                ResourceLoader.regions[i] = buffer.toString();
                ++i;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing runs whether or not reading succeeded, and a failure to close is only
            // logged.
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadImages() {
        try {
            ResourceLoader.images[0] = Image.createImage("/zf.cls");
            ResourceLoader.images[1] = Image.createImage("/za.cls");
            ResourceLoader.images[2] = Image.createImage("/z.cls");
            // Regions load only after all three images succeed. Any failure here, including one
            // from loadRegions, is only logged.
            ResourceLoader.loadRegions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
