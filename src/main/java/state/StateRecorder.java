package state;

import android.os.Bundle;

/** What is known of a window's start: the state it was created with, and how many scores it has reported. */
public final class StateRecorder {
    private Bundle savedState;
    private boolean firstWindow;
    private int scoresReported;

    public void record(Bundle savedState, boolean firstWindow) {
        this.savedState = savedState;
        this.firstWindow = firstWindow;
    }

    public void onScoreReported() {
        scoresReported++;
    }

    public boolean hasSavedState() {
        return savedState != null;
    }

    public boolean isFirstWindow() {
        return firstWindow;
    }

    public int getScoresReported() {
        return scoresReported;
    }
}
