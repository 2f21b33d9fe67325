package state;

/**
 * The kind of the current start of a window: "cold" (a new process), "warm" (the window made again from saved
 * state) or "hot" (the window shown again). A type given at creation wins; without one it follows the saved state.
 */
public final class StartupTypeHolder {
    public static final String COLD = "cold";
    public static final String WARM = "warm";
    public static final String HOT = "hot";

    private final StateRecorder recorder;
    private String startupType;

    public StartupTypeHolder(StateRecorder recorder) {
        this.recorder = recorder;
    }

    public void setStartupType(String startupType) {
        this.startupType = startupType;
    }

    public String getStartupType() {
        if (startupType != null) return startupType;
        return recorder.hasSavedState() ? WARM : COLD;
    }

    public void onRestart() {
        startupType = HOT;
    }
}
