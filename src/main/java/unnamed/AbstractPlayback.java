/*
 * Drives frame playback for a sink: start resets position and the started flag, lets the subclass
 * prepare, then attaches itself to the sink. A player is created lazily by isFrameAvailable and
 * dropped by release, so the next availability check builds a fresh one. seekTo maps a render
 * timestamp onto playback time using the speed factor and, while started is false, seeks the
 * player there and resumes it.
 */
package unnamed;

import android.content.Context;
import android.util.Size;

public abstract class AbstractPlayback {
    public int orientation;
    public FramePlayer player;
    public long position = 0;
    public final Size size;
    public boolean started = false;
    public final float speedFactor;
    public final PlaybackSink sink;

    public abstract FramePlayer createPlayer(StartParams startParams);

    public abstract long getCurrentTime();

    public abstract void prepare(Context context) throws Exception;

    public abstract void reset();

    public AbstractPlayback(float speedFactor2, PlaybackSink sink2, Size size2, int orientation2) {
        this.speedFactor = speedFactor2;
        this.sink = sink2;
        this.size = size2;
        this.orientation = orientation2;
    }

    public void start(Context context) throws Exception {
        this.position = 0;
        this.started = false;
        prepare(context);
        // Attaching comes last, so the sink only sees this playback after prepare has succeeded;
        // an exception from prepare skips it.
        this.sink.attach(this);
    }

    public void release() {
        FramePlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.release();
            this.player = null;
        }
    }

    public boolean isFrameAvailable(StartParams baseStartParams) {
        if (this.player == null) {
            this.player = createPlayer(baseStartParams);
            if (this.player == null) {
                return false;
            }
        }
        return this.player.hasFrame();
    }

    public long seekTo(long renderTimestamp) {
        long currentTime = getCurrentTime();
        // Scale the distance to the render timestamp by the inverse playback speed
        long deltaFromNow = (long) ((1.0d / ((double) this.speedFactor)) * ((double) (renderTimestamp - currentTime)));
        // Example: speed 2.0, current 400 and render 1000 give delta (1000 - 400) * 0.5 = 300 and
        // position 700.
        if (!this.started) {
            this.position = currentTime + deltaFromNow;
            this.player.seek(this.position);
            this.player.resume();
        }
        return deltaFromNow;
    }
}
