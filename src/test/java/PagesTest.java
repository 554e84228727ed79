import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;

public class PagesTest extends MidletHarness {
    /** What the host was asked to show, such as the URLs the MIDlet asks the platform to open. */
    static final Vector messages = new Vector();

    @BeforeClass
    public static void listenToTheHost() {
        // Messages are never cleared, so each check looks for its text among every message of this
        // JVM run.
        Message.addListener((level, title, text, error) -> messages.addElement(text));
    }

    static void awaitPlatformRequest(String url) throws InterruptedException {
        // This must match the host's message text exactly, prefix and URL together.
        String expected = "MIDlet requests that the device handle the following URL: " + url;
        // Waits up to 100 times 50 ms, five seconds, before the assertion below fails.
        for (int i = 0; i < 100 && !messages.contains(expected); i++) {
            Thread.sleep(50);
        }
        assertTrue(messages.contains(expected));
    }

    @Test
    public void firstAidTopicShowsItsPageAndGoesBack() {
        choose("Мед. помощь");
        MedHelpScreen topics = (MedHelpScreen) current();
        assertEquals(Arrays.asList("Остановка кровотечения", "Помощь при переломах"), labels(topics));
        choose("Помощь при переломах");
        Vector lines = labels((ScrollableList) current());
        assertEquals("Первая помощь при переломах", lines.elementAt(0));
        assertEquals("Закрытый перелом", lines.elementAt(1));
        // 6 counts only the rows labels keeps, ItemWrapper and TextItem.
        assertEquals(6, lines.size());
        press(LEFT_SOFT);
        // LEFT_SOFT on a page returns to the same topics screen object, not a new one.
        assertSame(topics, current());
        press(RIGHT_SOFT);
        assertSame(HomeMenu.getInstance(), current());
    }

    @Test
    public void aboutShowsTheVersionAndTheSite() {
        choose("О программе");
        assertEquals("О программе", current().title);
        String about = (String) labels((ScrollableList) current()).lastElement();
        assertTrue(about.startsWith("Sample Soft 2011 (C)\nВерсия 3.0.20\n"));
        assertTrue(about.contains("скачать на сайте http://example.com/pdd "));
        // A tap beside the rows clears the selection; paging up then selects the first row.
        press(DOWN);
        current().setPointerOrigin(1, 40);
        current().dispatchPointerReleased(1, 40);
        press(UP);
        assertEquals(0, ((ScrollableList) current()).getSelectedIndex());
        press(RIGHT_SOFT);
        assertSame(HomeMenu.getInstance(), current());
    }

    @Test
    public void hintShowsTheHintText() {
        choose("Подсказка");
        assertEquals("Подсказка", current().title);
        assertTrue(((String) labels((ScrollableList) current()).elementAt(0)).startsWith("Билет состоит из вопросов"));
        press(RIGHT_SOFT);
        assertSame(HomeMenu.getInstance(), current());
    }

    @Test
    public void exitOffersTheLinksAndNoReturnsHome() throws InterruptedException {
        choose("Выход");
        assertEquals(Arrays.asList("Вы уверены, что хотите выйти?", "Да", "Нет", "Рекомендуем:", "Штрафы ПДД", "Карты города"),
                labels((ScrollableList) current()));
        choose("Карты города");
        awaitPlatformRequest("http://example.com/maps");
        press(RIGHT_SOFT);
        assertSame(HomeMenu.getInstance(), current());
    }

    @Test
    public void newVersionOpensTheSite() throws InterruptedException {
        choose("Новая версия");
        // The test ends here, and the next test's start returns to the home menu.
        awaitPlatformRequest("http://example.com/pdd");
    }
}
