/**
 * A list row that carries its own left soft-key command while it is selected.
 */
public interface CommandItem {
    public FormCommand getCommand();
}
