package unnamed;

/**
 * Runs tasks, and withdraws a task not yet run where it can.
 */
public interface TaskRunner {
    void execute(Runnable runnable);

    void remove(Runnable runnable);
}
