import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class SmsTest extends MidletHarness {
    static ActivationScreen openActivation() {
        choose("Активация программы");
        assertEquals("Активация программы", current().title);
        return (ActivationScreen) current();
    }

    /** Taps Ввести ключ, types the key into the phone's input screen and presses its OK. */
    static void enterKey(String key) {
        ActivationScreen screen = openActivation();
        for (int i = 0; i < screen.getItemCount(); i++) {
            if (screen.getItem(i) instanceof AnswerItem && "Ввести ключ".equals(((AnswerItem) screen.getItem(i)).text)) {
                // Tapping opens the phone's key input screen on its own thread, hence the wait for
                // the TextBox below.
                tap(screen.getItem(i));
            }
        }
        ((TextBox) awaitDisplayed(TextBox.class)).setString(key);
        // command() matches the label exactly, letter for letter.
        command("ОК");
        // After OK the activation screen is current again and shows the result.
        assertSame(screen, current());
    }

    @Test
    public void activationSmsGoesToTheChosenCountry() throws Exception {
        openActivation();
        press(DOWN);
        press(-5);
        assertEquals("Ваша страна:", current().title);
        press(DOWN);
        press(FIRE);
        assertTrue(labels((ActivationScreen) current()).contains("Стоимость 10 грн. с НДС"));
        // SENT keeps every message of this JVM run, so its size now is the index this test's
        // message will take.
        int before = sent().size();
        press(LEFT_SOFT);
        assertEquals("Смс отправлена!", awaitDisplayed(Alert.class).getTitle());
        assertArrayEquals(new String[]{"4455", "pddu 1 Экзамен ПДД v3.0.20"}, (String[]) sent().elementAt(before));
        assertSame(HomeMenu.getInstance(), current());
    }

    @Test
    public void wrongKeyIsRefusedAndTheAppStaysLocked() {
        enterKey("1234-5678");
        assertTrue(labels((ActivationScreen) current()).contains("Неверный ключ, введите ключ повторно!"));
        // A refused key leaves AppConfig.key unequal to the computed activation code.
        assertNotEquals(AppConfig.key, AppConfig.calculator.computeActivationCode());
        press(RIGHT_SOFT);
        assertTrue(labels(HomeMenu.getInstance()).contains("Активация программы"));
    }

    @Test
    public void lettersInTheKeyAreRefused() {
        enterKey("12ab34");
        assertTrue(labels((ActivationScreen) current()).contains(
                "Неверный ключ, введите ключ повторно! Ключ состоит только из цифр 0-9 без дефисов!"));
    }

    @Test
    public void tellFriendSendsTheDownloadLink() throws Exception {
        choose("Рассказать другу");
        ((TextField) ((Form) awaitDisplayed(Form.class)).get(0)).setString("89001234567");
        int before = sent().size();
        command("Отправить");
        assertEquals("Смс отправлена!", awaitDisplayed(Alert.class).getTitle());
        assertArrayEquals(new String[]{"89001234567", "Skachai Ekzamen PDD dlya tvoego mobil'nogo http://example.com/pdd/download"},
                (String[]) sent().elementAt(before));
        // 0 means every connection opened in this JVM has been closed again, this one included.
        assertEquals(0, Class.forName("org.microemu.cldc.sms.Connection").getField("OPEN").getInt(null));
    }

    @Test
    public void emptyNumberIsNotSentAndEachAlertReturnsHome() throws Exception {
        int before = sent().size();
        // This runs twice, so the second pass shows that the first alert's OK left the app where
        // the form can open again.
        for (int i = 0; i < 2; i++) {
            choose("Рассказать другу");
            awaitDisplayed(Form.class);
            command("Отправить");
            assertEquals("Смс не отправлена!", awaitDisplayed(Alert.class).getTitle());
            command("OK");
            // The home canvas has no title.
            assertNull(awaitDisplayed(CanvasAdapter.class).getTitle());
            assertSame(HomeMenu.getInstance(), current());
        }
        // An empty number leaves no digits in the address, which the connection refuses, so
        // nothing was recorded.
        assertEquals(before, sent().size());
    }
}
