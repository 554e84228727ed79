import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class ExamTest extends MidletHarness {
    private static final String PASSED = "Поздравляем, вы успешно прошли экзамен!";

    /** The shipped question whose text the exam screen shows now. */
    static Question shownQuestion() {
        // The question text is item 0 of the exam screen; it is matched by text against every
        // ticket.
        String text = ((TextItem) ((ExamScreen) current()).getItem(0)).text;
        for (int ticket = 1; ticket <= TitleConfig.ticketCount; ticket++) {
            Question[] questions = AppConfig.questionBank.loadVisibleQuestions(ticket);
            for (int i = 0; i < questions.length; i++) {
                if (questions[i].text.equals(text)) {
                    return questions[i];
                }
            }
        }
        throw new AssertionError("unknown question " + text);
    }

    /** Answers by digit, twice: the first press selects the answer, the second gives it. */
    static Question answer(boolean right) {
        Question question = shownQuestion();
        // correctIndex is 1-based; a wrong choice is the next answer round the list, e.g. correct
        // 3 of 3 gives 1.
        int choice = right ? question.correctIndex : question.correctIndex % question.answers.length + 1;
        press('0' + choice);
        press('0' + choice);
        return question;
    }

    static void openTicket(int ticket) {
        AppConfig.mode = 1;
        choose("Экзамен");
        assertTrue(current() instanceof TicketListScreen);
        for (int i = 1; i < ticket; i++) {
            // The list opens on ticket 1; each right press moves one ticket along.
            press(-5);
        }
        press(FIRE);
    }

    static String results() {
        assertTrue(current() instanceof ResultsForm);
        return (String) labels((ResultsForm) current()).elementAt(0);
    }

    @Test
    public void ticketExamPassesAndFinishes() {
        AppConfig.settings.errorDisplayMode = 0;
        openTicket(2);
        assertEquals("Вопрос 1 из 4", current().title);
        ScrollableImage picture = (ScrollableImage) ((ExamScreen) current()).getItem(1);
        // The picture of the first question of ticket 2 is 80 px tall.
        assertEquals(80, picture.computeSize(null, 0, 0)[1]);
        for (int i = 0; i < 4; i++) {
            answer(true);
        }
        assertEquals("Правильных ответов 4 из 4.\n" + PASSED, results());
        press(LEFT_SOFT);
        assertSame(HomeMenu.getInstance(), current());
    }

    @Test
    public void aColumnPastTheLastTicketOpensNothing() {
        AppConfig.settings.ticketNumber = 2;
        // A ticket past the last opens nothing and leaves the remembered ticket as it was.
        openTicket(TitleConfig.ticketCount + 1);
        assertTrue(current() instanceof TicketListScreen);
        assertEquals(2, AppConfig.settings.ticketNumber);
    }

    @Test
    public void wrongAnswerShowsTheMistakeThenGoesOn() {
        AppConfig.settings.errorDisplayMode = 0;
        openTicket(1);
        Question question = answer(false);
        assertTrue(current() instanceof ResultScreen);
        Vector shown = labels((ResultScreen) current());
        assertEquals("В1: " + question.text, shown.elementAt(0));
        // The answer chosen wrongly is at index correctIndex % length, the right one at
        // correctIndex - 1.
        assertTrue(shown.contains(question.answers[question.correctIndex % question.answers.length]));
        assertTrue(shown.contains(question.answers[question.correctIndex - 1]));
        assertTrue(shown.contains(question.getComment()));
        press(RIGHT_SOFT);
        assertEquals("Вопрос 2 из 4", current().title);
    }

    @Test
    public void threeMistakesFailAndTheReviewShowsOnlyThem() {
        AppConfig.settings.errorDisplayMode = 1;
        openTicket(3);
        answer(false);
        answer(true);
        answer(false);
        answer(false);
        // Three mistakes are more than passMistakes, 2.
        assertEquals("Правильных ответов 1 из 4.\nЭкзамен не пройден!", results());
        press(RIGHT_SOFT);
        // Only the wrongly answered questions are reviewed, in question order.
        String[] reviewed = {"В1: ", "В3: ", "В4: "};
        for (int i = 0; i < reviewed.length; i++) {
            assertEquals("Ошибка " + (i + 1) + " из 3", current().title);
            assertTrue(((String) labels((ResultScreen) current()).elementAt(0)).startsWith(reviewed[i]));
            press(RIGHT_SOFT);
        }
        assertSame(HomeMenu.getInstance(), current());
    }

    @Test
    public void twoMistakesStillPass() {
        AppConfig.settings.errorDisplayMode = 2;
        openTicket(1);
        answer(false);
        answer(true);
        answer(false);
        answer(true);
        assertEquals("Правильных ответов 2 из 4.\n" + PASSED, results());
        // With mistakes never shown, the results carry no right command to review them.
        assertNull(((NavForm) current()).rightCommand);
    }

    @Test
    public void randomExamAsksTwentyDistinctQuestionsOfTheMarkedTopics() {
        AppConfig.settings.errorDisplayMode = 2;
        AppConfig.mode = 0;
        choose("Экзамен");
        Vector asked = new Vector();
        for (int i = 1; i <= 20; i++) {
            assertEquals("Вопрос " + i + " из 20", current().title);
            Question question = answer(true);
            assertTrue(!asked.contains(question.text));
            // number is the 1-based index of the question's topic in AppConfig.groups.
            assertTrue(AppConfig.groups[question.number - 1].marked);
            asked.addElement(question.text);
        }
        assertEquals("Правильных ответов 20 из 20.\n" + PASSED, results());
    }

    @Test
    public void nextTicketInTurnWrapsAndIsRemembered() {
        AppConfig.mode = 2;
        // With the shipped questions, the ticket after 6 wraps to 1.
        AppConfig.settings.ticketNumber = 6;
        choose("Экзамен");
        assertEquals(AppConfig.questionBank.loadVisibleQuestions(1)[0].text, shownQuestion().text);
        assertEquals(1, AppConfig.settings.ticketNumber);
        press(RIGHT_SOFT);
        assertSame(HomeMenu.getInstance(), current());
        choose("Экзамен");
        assertEquals(AppConfig.questionBank.loadVisibleQuestions(2)[0].text, shownQuestion().text);
        assertEquals(2, AppConfig.settings.ticketNumber);
    }
}
