/**
 * A group of question ids with a marked flag, which setMarked saves as 1 or 0 under index in
 * appData; toString shows index 2 as 3. followed by text.
 */
public final class QuestionGroup {
    public int index;
    public String text;
    public int[] ids;
    public boolean marked;
    private static SettingsStore storage = new SettingsStore("appData");

    public final void setMarked(boolean marked) {
        this.marked = marked;
        if (marked) {
            storage.setValue(index, 1);
        } else {
            storage.setValue(index, 0);
        }
    }

    public final String toString() {
        return (new StringBuffer()).append(String.valueOf(index + 1)).append(". ").append(text).toString();
    }
}
