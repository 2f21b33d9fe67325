package unnamed;

/** What the call screen's graph builds: the call screen. */
public interface ScreenInteractor {
    CallScreen callScreen();

    /** Builds the screen's objects anew (a new call screen each time). */
    interface Delegate {
        ScreenInteractor build();
    }
}
