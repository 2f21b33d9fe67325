package unnamed;

import android.os.SystemClock;

/**
 * The stages of one search as the API call goes through them: when the last request was built,
 * when the parsing of the answer began and ended (elapsed realtime, ms; 0 until the stage is reached).
 */
public final class SearchTrace implements SearchListener {
    private volatile long requestStart;
    private volatile long parseStart;
    private volatile long parseFinish;

    @Override
    public void onRequestStart() {
        requestStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void onParseStart() {
        parseStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void onParseFinish() {
        parseFinish = SystemClock.elapsedRealtime();
    }
}
