import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class SettingsTest extends MidletHarness {
    @After
    public void markAllTopics() {
        for (int i = 0; i < AppConfig.groups.length; i++) {
            AppConfig.groups[i].setMarked(true);
        }
    }

    static NavForm openSetting(String title) {
        choose("Настройки");
        choose(title);
        assertEquals(title, current().title);
        return (NavForm) current();
    }

    static boolean marked(NavForm screen, int row) {
        return ((LabelItem) screen.getItem(row)).selected;
    }

    @Test
    public void examModeIsStoredByOkAndRestoredByCancel() {
        // Set to 1 so row 1 starts marked. The focus still starts at row 0, so FIRE picks mode 0.
        AppConfig.mode = 1;
        NavForm screen = openSetting("Режим экзамена");
        assertTrue(marked(screen, 1));
        press(FIRE);
        press(LEFT_SOFT);
        assertEquals(0, AppConfig.mode);
        assertSame(HomeMenu.getInstance(), current());

        screen = openSetting("Режим экзамена");
        press(DOWN);
        press(DOWN);
        press(FIRE);
        assertTrue(marked(screen, 2));
        // Cancel keeps the stored mode and puts the marks back to match it.
        press(RIGHT_SOFT);
        assertEquals(0, AppConfig.mode);
        assertTrue(marked(screen, 0) && !marked(screen, 2));
        assertSame(HomeMenu.getInstance(), current());
    }

    @Test
    public void mistakeDisplayIsStoredByOkAndRestoredByCancel() {
        // Forced to 0 first, so one DOWN and then FIRE give mode 1.
        AppConfig.settings.errorDisplayMode = 0;
        NavForm screen = openSetting("Отображение ошибок");
        press(DOWN);
        press(FIRE);
        press(LEFT_SOFT);
        assertEquals(1, AppConfig.settings.errorDisplayMode);

        screen = openSetting("Отображение ошибок");
        assertTrue(marked(screen, 1));
        press(DOWN);
        press(FIRE);
        press(RIGHT_SOFT);
        assertEquals(1, AppConfig.settings.errorDisplayMode);
        assertTrue(marked(screen, 1) && !marked(screen, 2));
    }

    @Test
    public void topicMarksAreStoredByOkAndRestoredByCancel() {
        NavForm screen = openSetting("Темы вопросов");
        press(FIRE);
        press(LEFT_SOFT);
        assertFalse(AppConfig.groups[0].marked);
        assertTrue(AppConfig.groups[1].marked);
        // OK also writes topic 0's mark, as 0, to the appData store.
        assertEquals(0, new SettingsStore("appData").getValue(0, -1));

        screen = openSetting("Темы вопросов");
        press(FIRE);
        assertTrue(marked(screen, 0));
        press(RIGHT_SOFT);
        assertFalse(AppConfig.groups[0].marked);
        assertFalse(marked(screen, 0));
    }

    @Test
    public void unmarkedTopicsAreLeftOutOfExams() {
        AppConfig.settings.errorDisplayMode = 2;
        AppConfig.groups[0].setMarked(false);
        ExamTest.openTicket(1);
        assertEquals("Вопрос 1 из 2", current().title);
        for (int i = 0; i < 2; i++) {
            assertEquals(2, ExamTest.answer(true).number);
        }
        assertTrue(ExamTest.results().startsWith("Правильных ответов 2 из 2."));
        press(LEFT_SOFT);
        // With both topics unmarked the exam has no questions, and 0 of 0 still counts as passed.
        AppConfig.groups[1].setMarked(false);
        AppConfig.mode = 0;
        choose("Экзамен");
        assertEquals("Правильных ответов 0 из 0.\nПоздравляем, вы успешно прошли экзамен!", ExamTest.results());
    }

    @Test
    public void settingsSavedAtExitAreReadAtStart() {
        AppConfig.settings.errorDisplayMode = 1;
        AppConfig.settings.ticketNumber = 3;
        AppConfig.settings.setKey(new int[]{12, 345});
        // destroyApp writes the settings, and a new AppSettings reads them back as the next start
        // would.
        PDDExam.getInstance().destroyApp(false);
        AppSettings read = new AppSettings();
        assertEquals(1, read.errorDisplayMode);
        assertEquals(3, read.ticketNumber);
        assertArrayEquals(new int[]{12, 345}, read.getKey());
    }
}
