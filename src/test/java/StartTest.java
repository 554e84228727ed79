import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class StartTest extends MidletHarness {
    @Test
    public void startOpensTheHomeMenuWithItsRows() {
        assertSame(HomeMenu.getInstance(), current());
        // A Vector equals the asList list only with the same labels in the same order.
        assertEquals(Arrays.asList("Подсказка", "Экзамен", "Настройки", "Активация программы", "Мед. помощь",
                "Рассказать другу", "О программе", "Выход", "Новая версия"), labels(HomeMenu.getInstance()));
    }
}
