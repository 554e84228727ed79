import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Its own test JVM (Surefire forks one per class): Да ends the MIDlet in the host. */
public class ExitTest extends MidletHarness {
    @Test
    public void yesOnExitSavesTheSettingsChangedInThisRun() {
        SettingsTest.openSetting("Отображение ошибок");
        press(DOWN);
        press(DOWN);
        press(FIRE);
        press(LEFT_SOFT);
        choose("Выход");
        press(LEFT_SOFT);
        // A fresh AppSettings reads back what was stored; 2 is the row two DOWNs below the first.
        assertEquals(2, new AppSettings().errorDisplayMode);
    }
}
