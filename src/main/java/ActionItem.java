/**
 * Menu entry: the label shown in the row and what choosing the row does.
 */
public interface ActionItem {
    public String getLabel();

    /**
     * Called by ItemWrapper when its row is chosen by key or tap.
     */
    public void execute();
}
