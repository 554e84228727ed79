import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads question groups from a binary stream
 */
public final class DataLoader {
    /**
     * Read question groups from input stream
     *
     * @param aIS InputStream with data
     */
    public static QuestionGroup[] readQuestions(InputStream aIS) {
        QuestionGroup[] groups = null;
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(aIS);

            // read group count
            int L;
            // Counts and ids are signed 16-bit values, so values above 32767 read as negative; a
            // negative count throws.
            groups = new QuestionGroup[L = dis.readShort()];
            for (int i = 0; i < L; ++i) {
                // reserve a group for current iteration
                groups[i] = new QuestionGroup();

                // group index
                groups[i].index = i;

                // group name
                groups[i].text = dis.readUTF();

                // select group by default
                groups[i].setMarked(true);

                // read question ids for the groups
                groups[i].ids = new int[dis.readShort()];
                for (int j = 0; j < groups[i].ids.length; ++j) {
                    groups[i].ids[j] = dis.readShort();
                }
            }
            dis.close();
        } catch (IOException e) {
            // On a read error the array is returned partly filled, with null groups after the
            // failure point.
            e.printStackTrace();
            try {
                dis.close();
            } catch (Exception closeError) {
            }
        }
        
        return groups;
    }
}
