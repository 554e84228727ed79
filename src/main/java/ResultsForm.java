/**
 * Shows the score of a finished quiz and forwards every command, back commands included, to the
 * parent form instead of handling it here. The public static commands let the parent recognise
 * them by identity.
 */
public final class ResultsForm extends NavForm {
    public static final FormCommand finishCommand = new FormCommand("Закончить");
    public static final FormCommand mistakesCommand = new FormCommand("Мои ошибки");

    private final TextItem resultsLabel = new TextItem();

    public ResultsForm(NavForm parent) {
        super(parent);
        
        setTitle("Результаты теста");

        addListItem(resultsLabel);
    }

    public final void showResults(QuizSession session) {
        try {
            // Clearing first frees both slots, so the one or two addCommand calls below stay
            // within the limit. Finish goes left; mistakes goes right and replaces finish as the
            // default.
            clearCommands();

            // commands used to finish the exam
            addCommand(finishCommand);
            defaultCommand = finishCommand;

            if (1 == AppConfig.settings.errorDisplayMode
                    && session.wrongCount > 0) {
                addCommand(mistakesCommand);
                defaultCommand = mistakesCommand;
            }

            StringBuffer s = new StringBuffer();
            s.append("Правильных ответов " + session.correctCount + " из " + session.size() + ".\n");
            // Passing allows up to passMistakes wrong answers: with a limit of 2, two wrong still
            // pass and three fail.
            if (session.wrongCount <= AppConfig.passMistakes) {
                s.append("Поздравляем, вы успешно прошли экзамен!");
            }
            else {
                s.append("Экзамен не пройден!");
            }

            resultsLabel.setText(s.toString());

            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any tap also runs the default command
     */
    public final void onPointerPressed(int aX, int aY) {
        super.onPointerPressed(aX, aY);
        handleCommand(defaultCommand);
    }

    public final void handleCommand(FormCommand command) {
        Screen screen = parent;

        // move command up the list
        if (screen instanceof NavForm) {
            NavForm form = (NavForm)screen;
            form.handleCommand(command);
        }
    }
}
