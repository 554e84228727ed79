import java.util.Random;

/**
 * A quiz session consisting of questions provided externally
 */
public final class QuizSession {
    // source questions
    private Question[] questions;

    // was associated question answered correctly
    private boolean[] answered;

    // answer picks
    private int[] results;

    // index of the current question
    private int currentIndex;
    
    // how many correct answers
    public int correctCount;

    // how many failed questions
    public int wrongCount;

    // index of the current slot in the answer slot mode
    private int slotIndex;

    // are we in slot simulation mode
    private boolean inSlotMode;

    // how many slots have been drawn
    private int slotsDrawn;

    /**
     * Create an exam session from a single ticket
     *
     * @param ticket Ticket number, from 1
     */
    public QuizSession(int ticket) {
        // Ticket sessions use every question of the ticket, in stored order.
        loadTicket(ticket);

        reset();
    }

    /**
     * How big is the representative set of questions
     *
     * @return int size
     */
    public final int size() {
        return questions.length;
    }

    /**
     * Current question number, 1-based
     *
     * @return int current number
     */
    private int currentNumber() {
        return currentIndex + 1;
    }

    /**
     * Create a quiz session
     */
    public QuizSession() {
        // select random questions according to settings
        pickRandomQuestions();
        reset();
    }

    /**
     * Get next question or none if the end has been reached
     */
    public final Question nextQuestion() {
        // Leaving slot mode switches toString back to question numbering.
        inSlotMode = false;

        ++currentIndex;
        if (currentIndex >= questions.length) {
            return null;
        }

        return questions[currentIndex];
    }

    /**
     * Get next answer slot simulation
     *
     * @return QuestionSlot structure with slot information
     */
    public final QuestionSlot nextSlot() {
        inSlotMode = true;

        // Slots only visit questions not answered correctly; unanswered ones count as not
        // answered.
        ++slotIndex;
        if (slotIndex >= questions.length) {
            return null;
        }

        // skip correctly answered questions
        while (answered[slotIndex]) {
            ++slotIndex;
            if (slotIndex >= questions.length) {
                return null;
            }
        }
        
        ++slotsDrawn;

        // Slot numbers are 1-based positions in the session.
        QuestionSlot slot = new QuestionSlot(questions[slotIndex], results[slotIndex], slotIndex + 1);

        return slot;
    }

    /**
     * Register the user's answer to the current question
     *
     * @param index index of the answer given by user
     */
    public final boolean answer(int index) {
        // register answer
        results[currentIndex] = index;

        if (index == questions[currentIndex].correctIndex) {
            // correct
            // mark the answer
            answered[currentIndex] = true;
            ++correctCount;
            return true;
        }
        else {
            // wrong answer
            // mark the answer
            answered[currentIndex] = false;
            ++wrongCount;
            return false;
        }
    }

    /**
     * Reset the quiz to start from the beginning
     */
    private void reset() {
        // Indexes start at -1 because nextQuestion and nextSlot increment before reading.
        currentIndex = -1;
        slotIndex = -1;
        slotsDrawn = 0;
        correctCount = 0;
        wrongCount = 0;
    }

    private static int countSelectedQuestions() {
        int count = 0;

        int L = AppConfig.groups.length;
        for (int i = 0; i < L; ++i) {
            QuestionGroup group = AppConfig.groups[i];

            if (group.marked) {
                count += group.ids.length;
            }
        }

        return count;
    }

    /**
     * Attempt to find given question using number (0..total)
     * of the questions
     *
     * @param number of the question that should be returned
     * @return Question associated with the question number
     */
    private static Question findQuestion(int number) {
        int L = AppConfig.groups.length;
        for (int i = 0; i < L; ++i) {
            QuestionGroup group = AppConfig.groups[i];

            if (group.marked) {
                if (number < group.ids.length) {
                    // found!
                    return AppConfig.questionBank.getQuestion(i, number);
                }
                else {
                    // otherwise search the next group
                    number -= group.ids.length;
                }
            }
        }

        return null;
    }

    /**
     * Returns the selected group indexes only when every selected question will be used; otherwise
     * null, which makes the caller pick at random.
     */
    private static int[] buildSelectionIndex(int selected, int total) {
        if (selected == total) {
            int L = AppConfig.groups.length;
            StringBuffer s = new StringBuffer();
            for (int i = 0; i < L; ++i) {
                QuestionGroup group = AppConfig.groups[i];

                if (group.marked) {
                    s.append((char)i);
                }
            }

            int[] arr = new int[s.length()];
            L = arr.length;
            for (int i = 0; i < L; ++i) {
                arr[i] = s.charAt(i);
            }

            return arr;
        }

        return null;
    }

    /**
     * Pick random questions and store them locally to present to user later on
     */
    private void pickRandomQuestions() {
        // count how many questions are selected
        int selected = countSelectedQuestions();

        // Session size is capped at maxQuestions; with nothing selected count is 0 and the session
        // is empty.
        int count = Math.min(selected, AppConfig.itemLimit);
        questions = new Question[count];
        answered = new boolean[count];
        results = new int[count];

        int[] indexes = new int[count];
        int[] snapshot = buildSelectionIndex(count, selected);
        if (snapshot == null || snapshot.length <= 0) {
            // generate random unique question numbers
            Random rnd = new Random();

            // Rejection sampling needs count not above selected, which the min above guarantees,
            // or it would loop forever.
            for (int i = 0; i < count;) {
                // nextInt throws when selected is 0, but only when count is above 0, which cannot
                // happen then.
                int picked = rnd.nextInt(selected);

                // reject numbers that were already picked
                boolean unique = true;
                for (int j = 0; j < i; ++j) {
                    if (picked == indexes[j]) {
                        // uniqueness violated, retry
                        unique = false;
                        break;
                    }
                }

                if (!unique) {
                    // retry this question
                    continue;
                }

                indexes[i] = picked;
                ++i;
            }
        }
        else {
            // all selected questions are used, in order
            for (int i = 0; i < count; ++i) {
                indexes[i] = i;
            }
        }

        // for each generated index pick quetions from selected groups
        for (int i = 0; i < count;) {
            Question picked = findQuestion(indexes[i]);

            // verify & reject
            if (-1 == indexOf(picked)) {
                questions[i] = picked;
                ++i;
            }
        }
    }

    /**
     * Load all questions from the given ticket
     */
    private void loadTicket(int ticket) {
        this.questions = AppConfig.questionBank.loadVisibleQuestions(ticket);
        answered = new boolean[questions.length];
        results = new int[questions.length];
    }

    /**
     * check if given question is associated with quiz
     */
    private int indexOf(Question test) {
        if (null == test) {
            // invalid question, no index
            return -1;
        }

        int L = questions.length;
        for (int i = 0; i < L; ++i) {
            if (test.equals(questions[i])) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Summary string representation
     *
     * @return String status label
     */
    public final String toString() {
        StringBuffer s = new StringBuffer();

        if (!inSlotMode) {
            s.append("Вопрос " + currentNumber() + " из " + size());
        }
        else {
            // Shows slots shown so far out of total wrong answers.
            s.append("Ошибка " + slotsDrawn + " из " + wrongCount);
        }

        return s.toString();
    }
}
