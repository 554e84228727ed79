import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet once per test JVM, headless in MicroEmulator with the system class
 * loader, so its classes and static state are the tests' own; each test begins at the home menu.
 */
public abstract class MidletHarness {
    public static final int LEFT_SOFT = -21;
    public static final int RIGHT_SOFT = -22;
    public static final int UP = -1;
    public static final int DOWN = -6;
    public static final int FIRE = -8;

    @Before
    public final void startAtHome() {
        if (null == PDDExam.getInstance()) {
            Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "PDDExam"});
        }
        PDDExam.ShowMainMenu();
    }

    public static Screen current() {
        return AppHolder.getCurrentScreen();
    }

    /** A phone has painted the screen before a key can be pressed; rows learn their owner so. */
    public static void press(int key) {
        Screen screen = current();
        screen.paint(Image.createImage(screen.getWidth2(), screen.getHeight()).getGraphics());
        screen.handleSoftKey(key);
    }

    /** Selects the home menu row with that label and runs it with the middle key. */
    public static void choose(String label) {
        ScrollableList list = (ScrollableList) current();
        for (int i = 0; i < list.getItemCount(); i++) {
            if (list.getItem(i) instanceof ItemWrapper && label.equals(((ItemWrapper) list.getItem(i)).getLabel())) {
                list.scrollToIndex(i);
                press(FIRE);
                return;
            }
        }
        throw new AssertionError("no row " + label + " in " + current());
    }

    public static Vector labels(ScrollableList list) {
        Vector labels = new Vector();
        for (int i = 0; i < list.getItemCount(); i++) {
            ListItem item = list.getItem(i);
            if (item instanceof ItemWrapper) {
                labels.addElement(((ItemWrapper) item).getLabel());
            } else if (item instanceof TextItem) {
                labels.addElement(((TextItem) item).text);
            }
        }
        return labels;
    }
}
