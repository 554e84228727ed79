/**
 * Soft-key command of a NavForm; forms tell commands apart by identity, the label is only shown.
 */
public final class FormCommand {
    /**
     * Changing the label keeps the command equal for the forms' identity checks.
     */
    public String label;

    public FormCommand(String label) {
        this.label = label;
    }
}
