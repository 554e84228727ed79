/*
 * Loads exam questions from bundled resources named /pdd<N>.bin, each holding a short count
 * followed by variable-length question records. getQuestion maps a group's question id to a file
 * and position and reads that one question. loadVisibleQuestions reads a whole file and keeps the
 * questions whose group is marked in AppConfig. Both return null on any read failure.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class AppMenu {
    public final Question getQuestion(int groupIndex, int questionIndex) {
        if (groupIndex < 0 || groupIndex >= AppConfig.groups.length) {
            return null;
        }
        QuestionGroup group = AppConfig.groups[groupIndex];
        // Ids pack the file number in the hundreds and a 1-based position below it: id 1203 reads
        // the third question of /pdd12.bin.
        int questionId = group.ids[questionIndex];
        int fileIndex = questionId % 100;
        return loadQuestion(questionId / 100, fileIndex - 1);
    }

    // читает один вопрос из DataInputStream
    private static Question readQuestion(DataInputStream inputStream) throws IOException {
        // Fields are read in the exact order they are stored, so any change here must match the
        // resource format.
        Question question = new Question();
        question.text = inputStream.readUTF();
        question.comment = inputStream.readUTF();
        question.number = inputStream.readShort();
        question.correctIndex = inputStream.readShort();
        int length = inputStream.readShort();
        question.spriteData = "";
        // Each sprite entry is three shorts, each cast to one char, so length entries add 3 *
        // length chars to spriteData.
        for (int k = 0; k < length; k++) {
            StringBuffer buffer = new StringBuffer();
            buffer.append((char)inputStream.readShort());
            buffer.append((char)inputStream.readShort());
            buffer.append((char)inputStream.readShort());
            question.spriteData += buffer.toString();
        }
        int choiceCount = inputStream.readShort();
        question.answers = new String[choiceCount];
        for (int i = 0; i < choiceCount; i++) {
            String choice = inputStream.readUTF();
            question.answers[i] = choice;
        }
        return question;
    }

    // пытается загрузить вопрос по файлу pdd<N>.bin
    private Question loadQuestion(int fileNumber, int questionIndex) {
        DataInputStream dataStream = null;
        Question question = null;
        try {
            question = new Question();
            dataStream = null;
            // When the resource is missing, getResourceAsStream returns null and the first read
            // throws; the catch below turns that into a null result.
            InputStream inputStream = getClass().getResourceAsStream((new StringBuffer()).append("/pdd").append(Integer.toString(fileNumber)).append(".bin").toString());
            DataInputStream dataInputStream = new DataInputStream(inputStream);
            dataStream = dataInputStream;
            int questionCount = dataInputStream.readShort();
            if (questionIndex >= questionCount) {
                throw new IOException((new StringBuffer()).append("Error! Index exceed question count! Index = ").append(questionIndex).append("  Count =").append(questionCount).toString());
            }

            // Records have no fixed size, so reaching position questionIndex means parsing and
            // discarding every record before it.
            for (int i = 0; i < questionIndex; i++) {
                readQuestion(dataStream);
            }

            question = readQuestion(dataStream);

            dataStream.close();
        } catch (Exception e) {
            try {
                dataStream.close();
            } catch (Exception closeError) {
            }
            // A missing file, an index at or past the count, or a truncated record all end here
            // with null.
            return null;
        }

        return question;
    }

    // берёт из файла pdd<N>.bin все вопросы из отмеченных групп
    public final Question[] loadVisibleQuestions(int fileNumber) {
        DataInputStream dataStream = null;
        Question question = null;
        try {
            dataStream = null;
            InputStream inputStream = getClass().getResourceAsStream((new StringBuffer()).append("/pdd").append(Integer.toString(fileNumber)).append(".bin").toString());
            DataInputStream dataInputStream = new DataInputStream(inputStream);
            dataStream = dataInputStream;
            int questionCount = dataInputStream.readShort();
            Vector questions = new Vector();
            for (int i = 0; i < questionCount; i++) {
                question = readQuestion(dataStream);
                // number is the question's 1-based group, so number 3 checks AppConfig.groups[2].
                if (AppConfig.groups[question.number - 1].marked) {
                    questions.addElement(question);
                }
            }

            // The result keeps file order, and it is empty rather than null when no group in the
            // file is marked.
            Question[] result = new Question[questions.size()];
            for (int i = 0; i < questions.size(); i++) {
                result[i] = (Question) questions.elementAt(i);
            }

            dataStream.close();

            return result;
        } catch (Exception e) {
            try {
                dataStream.close();
            } catch (Exception closeError) {
            }
            return null;
        }
    }
}
