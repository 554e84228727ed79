/*
 * Reviews answered questions one at a time, showing the title and picture, the given answer, the
 * correct answer and the comment in eight items built once in the constructor. In mode 1, set by
 * showResult, a single slot is shown and continue returns to the exam screen's next question. In
 * mode 2, set by showSession, continue pulls the next slot from the session until none is left and
 * then goes back. The stop command goes back in either mode.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ResultScreen extends NavForm {
    private final TextItem questionTitle = new TextItem();
    private final ScrollableImage imageItem = new ScrollableImage();
    private final TextItem yourAnswerLabel = new TextItem("\u0412\u0430\u0448 \u043E\u0442\u0432\u0435\u0442:");
    private final TextItem yourAnswer = new TextItem();
    private final TextItem correctAnswerLabel = new TextItem("\u041F\u0440\u0430\u0432\u0438\u043B\u044C\u043D\u044B\u0439 \u043E\u0442\u0432\u0435\u0442:");
    private final TextItem correctAnswer = new TextItem();
    private final TextItem commentLabel = new TextItem("\u041A\u043E\u043C\u043C\u0435\u043D\u0442\u0430\u0440\u0438\u0439:");
    private final TextItem comment = new TextItem();
    public final FormCommand continueCommand = new FormCommand("\u041F\u0440\u043E\u0434\u043E\u043B\u0436\u0438\u0442\u044C");
    private final FormCommand stopCommand = new FormCommand("\u041F\u0440\u0435\u0440\u0432\u0430\u0442\u044C");
    /**
     * 1 for a single result, 2 for a walk through a session; only handleCommand reads it.
     */
    private int mode = 1;
    /**
     * Used only in mode 2; showResult leaves it as it was.
     */
    private QuizSession session = null;
    private ExamScreen examScreen = null;

    public ResultScreen(ExamScreen parent) {
        super(parent);
        this.examScreen = parent;
        this.questionTitle.setFont(WidgetBase.boldFont);
        this.yourAnswerLabel.setFont(WidgetBase.boldFont);
        this.correctAnswerLabel.setFont(WidgetBase.boldFont);
        this.commentLabel.setFont(WidgetBase.boldFont);
        this.yourAnswer.setFont(WidgetBase.normalFont);
        this.correctAnswer.setFont(WidgetBase.normalFont);
        this.comment.setFont(WidgetBase.normalFont);
        this.imageItem.setAlignment(Graphics.HCENTER);
        this.addItem(this.questionTitle);
        this.addItem(this.imageItem);
        this.addItem(this.yourAnswerLabel);
        this.addItem(this.yourAnswer);
        this.addItem(this.correctAnswerLabel);
        this.addItem(this.correctAnswer);
        this.addItem(this.commentLabel);
        this.addItem(this.comment);
        try {
            this.addCommand(this.stopCommand);
            this.addCommand(this.continueCommand);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        this.defaultCommand = this.continueCommand;
    }

    public final void showResult(QuestionSlot slot) {
        // The mode is set before filling, since handleCommand decides from it where continue
        // leads.
        this.mode = 1;
        this.fillResult(slot);
        this.show();
    }

    /**
     * Shows this screen, then fills the first slot through the continue handler, which leaves
     * again when there is none.
     */
    public final void showSession(QuizSession session) {
        this.mode = 2;
        this.session = session;
        this.show();
        this.handleCommand(this.continueCommand);
    }

    private void fillResult(QuestionSlot slot) {
        // The title joins the slot's question number and question text; the items are reused, so
        // only their texts and picture change.
        this.questionTitle.setText("\u0412" + slot.questionNumber + ": " + slot.question.text);
        Image image = slot.question.renderImage(this.getWidth());
        this.imageItem.setImage(image);
        if (null != image) {
            this.imageItem.setViewWidth(this.getDisplayWidth());
        }
        // answerIndex and correctIndex are 1-based, so 1 selects answers[0]; an unanswered slot
        // shows no answer.
        this.yourAnswer.setText(slot.answerIndex > 0 ? slot.question.answers[slot.answerIndex - 1] : "");
        this.correctAnswer.setText(slot.question.answers[slot.question.correctIndex - 1]);
        this.comment.setText(slot.question.getComment());
        // Scrolls back to the title so each slot starts at its top.
        this.scrollToItem(this.questionTitle);
        this.invalidate();
        this.enableFullScreen();
    }

    public final void handleSoftKey(int key) {
        switch (key) {
            // Besides -5 and -2, the digit keys 4 and 6 also go to the image item.
            case -5:
            case -2:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM6: {
                this.imageItem.handleKey(key);
                break;
            }
            default: {
                super.handleSoftKey(key);
            }
        }
    }

    public final void onKeyRepeated(int key) {
        switch (key) {
            case -5:
            case -2:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM6: {
                this.imageItem.handleKey(key);
                break;
            }
            default: {
                super.onKeyRepeated(key);
            }
        }
    }

    public final void handleCommand(FormCommand command) {
        if (this.continueCommand == command) {
            // Mode 1 hands control back to the exam screen, which shows its next question or its
            // results.
            if (1 == this.mode) {
                this.examScreen.show();
                this.examScreen.showQuestion();
            } else {
                QuestionSlot slot = this.session.nextSlot();
                // A null slot ends the walk.
                if (null == slot) {
                    NavForm.goBack();
                    return;
                }
                // The title shows the session text for the current slot.
                this.setTitle(this.session.toString());
                this.fillResult(slot);
            }
        } else if (this.stopCommand == command) {
            NavForm.goBack();
        } else {
            super.handleCommand(command);
        }
    }
}
