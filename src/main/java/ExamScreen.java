/*
 * Runs one exam on a form whose items are the question header at index 0, its picture at index 1
 * and numbered answer items from index 2 on. start builds a QuizSession from AppConfig and calls
 * showQuestion, which rebuilds the items for each next question. Choosing an answer either moves
 * straight on or, depending on the answer result and the error display mode, hands the slot to
 * resultScreen first. When nextQuestion returns null, resultsForm takes over, and its mistakes and
 * finish commands come back through handleCommand. The session lives in exam until resetSession
 * drops it.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ExamScreen extends NavForm {
    private TextItem header = new TextItem();
    private ScrollableImage imageItem = new ScrollableImage();
    /**
     * Null until start runs and again after resetSession; start sets it from the configured mode.
     */
    private QuizSession exam = null;
    private final FormCommand selectCommand = new FormCommand("Выбрать");
    private final FormCommand stopCommand = new FormCommand("Прервать");
    /**
     * Both take this screen as parent; resultScreen calls back into show and showQuestion when its
     * continue command fires in single-result mode.
     */
    private final ResultScreen resultScreen = new ResultScreen(this);
    private final ResultsForm resultsForm = new ResultsForm(this);

    private void chooseAnswer() {
        try {
            // Items 0 and 1 hold the question text and image, answers follow them
            int index = this.getSelectedIndex() - 1;
            // Rejects the header (index -1) and the picture (index 0), so only answer items count,
            // with answer 1 at item 2.
            if (index > 0) {
                // When answer returns true, or the error display mode is nonzero, the next
                // question follows at once; only with mode 0 and a false result is the slot shown
                // on resultScreen first.
                if (this.exam.answer(index) || 0 != AppConfig.settings.errorDisplayMode) {
                    this.showQuestion();
                    return;
                }
                QuestionSlot slot = this.exam.nextSlot();
                this.resultScreen.setTitle(this.exam.toString());
                this.resultScreen.showResult(slot);
            }
        } catch (Exception exception) {
            ExamScreen.showException(exception);
        }
    }

    public ExamScreen(Screen parent) {
        super(parent);
        this.setTitle("\u042d\u043a\u0437\u0430\u043c\u0435\u043d");
        this.header.setFont(WidgetBase.boldFont);
        this.imageItem.setAlignment(Graphics.HCENTER);
        // Header and picture must stay items 0 and 1, because chooseAnswer and the digit keys
        // compute answer positions from them.
        this.addItem(this.header);
        this.addItem(this.imageItem);
        try {
            this.setLeftCommand(null);
            this.setRightCommand(this.stopCommand);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void handleCommand(FormCommand command) {
        if (this.stopCommand == command) {
            this.resetExam();
        } else if (this.selectCommand == command) {
            this.chooseAnswer();
        } else if (ResultsForm.mistakesCommand == command) {
            // The result screen keeps its own reference to the session, so clearing exam right
            // after does not cut short its walk through the slots.
            if (null != this.exam) {
                this.resultScreen.showSession(this.exam);
                this.resetSession();
            }
        } else if (ResultsForm.finishCommand == command) {
            this.resetExam();
        } else {
            super.handleCommand(command);
        }
    }

    /**
     * Builds a new session from the settings and shows its first question. The stored ticket is
     * clamped to 1..ticketCount first, so a stale setting falls back to 1.
     */
    public final void start() {
        this.setLeftCommand(null);
        this.setRightCommand(this.stopCommand);
        int examType = AppConfig.mode;
        int ticket = AppConfig.settings.ticketNumber;
        // Example: with ticketCount 40, a stored 0 or 41 becomes 1.
        if (ticket < 1 || ticket > TitleConfig.ticketCount) {
            ticket = 1;
        }
        // Only modes 0 to 2 create a session, and mode 0 uses the constructor without a ticket.
        switch (examType) {
            case 0: {
                this.exam = new QuizSession();
                break;
            }
            case 1: {
                this.exam = new QuizSession(ticket);
                break;
            }
            case 2: {
                // Mode 2 moves on to the next ticket, cyclically, and saves it, e.g. with ticketCount
                // 40, ticket 40 becomes 1.
                ticket = ticket < TitleConfig.ticketCount ? ticket + 1 : 1;
                this.exam = new QuizSession(ticket);
                AppConfig.settings.ticketNumber = ticket;
            }
        }
        this.show();
        this.showQuestion();
    }

    public final void handleSoftKey(int key) {
        int count = this.getItemCount();
        int index = -1;
        switch (key) {
            case -2:
            case -5: {
                this.imageItem.handleKey(key);
                break;
            }
            // Digit keys 1-4 pick the answer items 2-5
            case Canvas.KEY_NUM1: {
                // Cases fall through: each digit sets index first and the later cases keep it,
                // since index is no longer negative; KEY_NUM3, for example, ends with index 4.
                index = 2;
            }
            case Canvas.KEY_NUM2: {
                if (index < 0) {
                    index = 3;
                }
            }
            case Canvas.KEY_NUM3: {
                if (index < 0) {
                    index = 4;
                }
            }
            case Canvas.KEY_NUM4: {
                if (index < 0) {
                    index = 5;
                }
                // Digits beyond the answer count are ignored: with three answers count is 5, so
                // KEY_NUM4 (index 5) does nothing.
                if (count <= index) break;
                // Pressing the digit of the answer already selected re-dispatches key -8 through
                // this method to the base handler instead of scrolling.
                if (this.getSelectedIndex() == index) {
                    this.handleSoftKey(-8);
                    break;
                }
                this.scrollToIndex(index);
                this.enableFullScreen();
                break;
            }
            default: {
                super.handleSoftKey(key);
            }
        }
    }

    public final void onKeyRepeated(int key) {
        switch (key) {
            case -2:
            case -5: {
                this.imageItem.handleKey(key);
                break;
            }
            default: {
                super.onKeyRepeated(key);
            }
        }
    }

    public final void showQuestion() {
        try {
            // Old items are dropped before the calls to System.gc, so the previous answers and
            // picture can be collected before the next image is rendered.
            this.clearItems();
            System.gc();
            System.gc();
            this.addItem(this.header);
            this.addItem(this.imageItem);
            Question question = this.exam.nextQuestion();
            // A null question means the session is exhausted, so the results form replaces the
            // question.
            if (null == question) {
                this.showResults();
                return;
            }
            this.setTitle(this.exam.toString());
            this.header.setText(question.text);
            // The picture is rendered for the form width, and the view width is set only when a
            // picture exists.
            Image image = question.renderImage(this.getWidth());
            this.imageItem.setImage(image);
            if (null != image) {
                this.imageItem.setViewWidth(this.getDisplayWidth());
            }
            for (int i = 1; i <= question.answers.length; ++i) {
                // Labels are numbered from 1, matching the 1-based index that chooseAnswer passes
                // to answer.
                AnswerItem answer = new AnswerItem(new StringBuffer().append(i).append(") ").append(question.answers[i - 1]).toString(), this.selectCommand);
                answer.setFont(WidgetBase.normalFont);
                this.addItem(answer);
            }
            this.scrollToIndex(0);
            this.enableFullScreen();
        } catch (Exception exception) {
            ExamScreen.showException(exception);
        }
    }

    private void resetExam() {
        this.resetSession();
        NavForm.goBack();
    }

    private void showResults() {
        try {
            // The picture is released before the results form is built.
            this.imageItem.setImage(null);
            System.gc();
            System.gc();
            this.resultsForm.showResults(this.exam);
        } catch (Exception error) {
            // If the results cannot be shown, the error is shown instead.
            ExamScreen.showException(error);
        }
    }

    private void resetSession() {
        this.exam = null;
        this.imageItem.setImage(null);
        System.gc();
        System.gc();
        // Restores the title that showQuestion replaced with the session text.
        this.setTitle("\u042d\u043a\u0437\u0430\u043c\u0435\u043d");
    }

    private static void showException(Exception exception) {
        exception.printStackTrace();
        Alert alert = new Alert("\u041e\u0448\u0438\u0431\u043a\u0430", exception.toString(), null, AlertType.ERROR);
        Display display = AppHolder.getDisplay();
        // The alert is shown over the current displayable, which the display returns to once the
        // alert is dismissed.
        display.setCurrent(alert, display.getCurrent());
    }
}
