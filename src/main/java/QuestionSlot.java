/**
 * Represents a results slot from the result simulation
 */
public final class QuestionSlot {
    // associated question
    public Question question = null;

    // answer picked by the user
    public int answerIndex = -1;

    // 1-based position of the question in the session
    public int questionNumber = -1;

    /**
     * answer is the picked answer index, or -1 when none; number is the 1-based position in the
     * session.
     */
    public QuestionSlot(Question question, int answer, int number) {
        this.question = question;
        this.answerIndex = answer;
        this.questionNumber = number;
    }
}
