package unnamed;

/** One state of a call's state machine; the machine runs onExit of the old state before onEnter of the new one. */
public interface CallState {

    default void onEnter() {
    }

    default void onExit() {
    }
}
