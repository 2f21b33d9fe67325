package unnamed;

/** Asks the user to confirm the removal of messages; onConfirmed runs once they do. */
public interface MessageDeleteConfirmation {
    void confirm(int count, Runnable onConfirmed);
}
