import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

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
        // getInstance stays null until the first test in this JVM starts the MIDlet, and later
        // tests reuse it.
        if (null == PDDExam.getInstance()) {
            Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "PDDExam"});
        }
        PDDExam.ShowMainMenu();
        // The menu is shown on the phone's thread, so without this wait a test could begin before
        // the canvas is displayed.
        awaitDisplayed(CanvasAdapter.class);
    }

    public static Screen current() {
        return AppHolder.getCurrentScreen();
    }

    /** A phone has painted the screen before a key can be pressed; rows learn their owner so. */
    public static void press(int key) {
        Screen screen = current();
        screen.paint(Image.createImage(screen.getWidth(), screen.getHeight()).getGraphics());
        screen.handleSoftKey(key);
    }

    /** Taps a row of the current list as the phone's touch screen would. */
    public static void tap(ListItem item) {
        Screen screen = current();
        screen.paint(Image.createImage(screen.getWidth(), screen.getHeight()).getGraphics());
        // One pixel inside the row's top-left corner, so the point lies within the row and not on
        // its edge.
        screen.setPointerOrigin(item.x + 1, item.y + 1);
        screen.dispatchPointerReleased(item.x + 1, item.y + 1);
    }

    /** What the phone shows now: a Screen's canvas or one of the phone's own forms and alerts. */
    public static Displayable displayed() {
        return AppHolder.getDisplay().getCurrent();
    }

    /** Runs the command of the phone's own form that has this label, as its soft key would. */
    public static void command(String label) {
        DisplayAccess access = MIDletBridge.getMIDletAccess().getDisplayAccess();
        Vector commands = access.getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            if (label.equals(((CommandUI) commands.elementAt(i)).getCommand().getLabel())) {
                access.commandAction(((CommandUI) commands.elementAt(i)).getCommand(), access.getCurrent());
                return;
            }
        }
        // A label that matches nothing fails the test instead of doing nothing.
        throw new AssertionError("no command " + label);
    }

    /** The SMS stand-in's record: String[] {number, text} for each message sent. */
    public static Vector sent() throws Exception {
        // SENT only grows during a JVM run, so tests compare its size before and after a send.
        return (Vector) Class.forName("org.microemu.cldc.sms.Connection").getField("SENT").get(null);
    }

    /** The phone switches what it shows on its own thread: waits up to five seconds for it. */
    public static Displayable awaitDisplayed(Class type) {
        // 100 tries of 50 ms make five seconds. If the type never comes, the cast below throws
        // ClassCastException, and if nothing is shown it returns null.
        for (int i = 0; i < 100 && !type.isInstance(displayed()); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return (Displayable) type.cast(displayed());
    }

    /** Selects the home menu row with that label and runs it with the middle key. */
    public static void choose(String label) {
        ScrollableList list = (ScrollableList) current();
        for (int i = 0; i < list.getItemCount(); i++) {
            // Rows that are not ItemWrapper are skipped, and the first matching label wins.
            if (list.getItem(i) instanceof ItemWrapper && label.equals(((ItemWrapper) list.getItem(i)).getLabel())) {
                list.scrollToIndex(i);
                press(FIRE);
                return;
            }
        }
        throw new AssertionError("no row " + label + " in " + current());
    }

    /**
     * Keeps only ItemWrapper labels and TextItem texts, in list order, so counts cover just those
     * two kinds.
     */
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
