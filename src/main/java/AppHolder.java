/*
 * Static holder for the MIDlet, its Display, the theme and the current Screen. init must run
 * first, or setScreen and getDisplay throw IllegalStateException. setScreen hides the previous
 * screen, records the new one and shows the given Displayable. isNokia checks the platform
 * property once and caches the answer.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class AppHolder {
    private static WidgetBase theme = new Theme();
    private static Display display;
    private static Screen currentScreen;
    public static MIDlet midlet;
    private static String platform = null;
    private static boolean nokia = false;

    public static void init(MIDlet mainMidlet) {
        if (mainMidlet == null) {
            throw new IllegalArgumentException();
        } else {
            midlet = mainMidlet;
            display = Display.getDisplay(mainMidlet);
            return;
        }
    }

    public static WidgetBase getWidgets() {
        return theme;
    }

    public static void setTheme(WidgetBase newTheme) {
        if (newTheme == null) {
            throw new IllegalArgumentException("Cannot set a null theme.");
        } else {
            theme = newTheme;
            return;
        }
    }

    public static void setScreen(Screen screen, Displayable displayable) {
        if (display == null) {
            throw new IllegalStateException("Must first call UIManager.init");
        }
        if (displayable == null) {
            throw new IllegalArgumentException();
        }
        // The lock keeps one switch's onHide, record and setCurrent from interleaving with another
        // switch. An exception from onHide is dropped, so the switch still happens.
        synchronized (display) {
            if (currentScreen != null) {
                try {
                    currentScreen.onHide();
                } catch (Throwable throwable) {
                }
            }
            currentScreen = screen;
            display.setCurrent(displayable);
            screen.enableFullScreen();
        }
    }

    public static Screen getCurrentScreen() {
        return currentScreen;
    }

    public static Display getDisplay() {
        if (display == null) {
            throw new IllegalStateException("Must first call UIManager.init");
        } else {
            return display;
        }
    }
    public static String getPlatform () {
        String s = System.getProperty("microedition.platform");
        // A missing property becomes NokiaBug. Lowercased, that contains nokia but none of the
        // model codes below, so isNokia gives false.
        if ( null == s) s = "NokiaBug";
        return s;
    }
    public static boolean isNokia () {
       // platform doubles as the cache flag: once it is set, later calls skip the check and return
       // the stored nokia value.
       if ( null == platform ) {
          platform = getPlatform().toLowerCase();
          if ( null == platform ) return nokia;
          // The model codes need an index above 0, so they must follow some prefix. In nokia e71-1
          // the code e71 sits at index 6, which sets nokia.
          if ( 0 <= platform.indexOf("nokia") ) {
             if (
                 0 < platform.indexOf("e61") ||
                 0 < platform.indexOf("e63") ||
                 0 < platform.indexOf("e71") ||
                 0 < platform.indexOf("e72") ||
                 0 < platform.indexOf("x5-") ||
                 0 < platform.indexOf("c3-")
                ) {
                nokia = true;
             }
          }
       }
       return nokia;
    }
}
