/**
 * Label item that only hands its text to the BaseLabel constructor.
 */
public final class LabelItem extends BaseLabel {
    public LabelItem(String text) {
        super(text);
    }
}
