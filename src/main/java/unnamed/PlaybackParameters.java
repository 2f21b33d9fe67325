/*
 * Immutable speed and pitch pair with value equality, a Bundle reader and an integer factor,
 * computed once, for scaling durations. Pitch defaults to 1 when only speed is given.
 */
package unnamed;

import android.os.Bundle;

public final class PlaybackParameters implements wo0 {
    public static final wo0.a<PlaybackParameters> CREATOR;
    public static final PlaybackParameters DEFAULT;
    public static final String FIELD_PITCH;
    public static final String FIELD_SPEED;
    public final float pitch;
    public final int scaledMs;
    public final float speed;

    public PlaybackParameters(float f) {
        this(f, 1.0f);
    }

    public PlaybackParameters(float f, float f2) {
        an.a(f > 0.0f);
        an.a(f2 > 0.0f);
        this.speed = f;
        this.pitch = f2;
        // Speed times 1000, rounded once here so that scaleDurationMs needs only a long multiply:
        // speed 1.5 gives 1500 and speed 0.333 gives 333.
        this.scaledMs = Math.round(f * 1000.0f);
    }

    /**
     * Example: with speed 1.5, an input of 10 becomes 15000; with speed 1 it becomes 10000.
     */
    public long scaleDurationMs(long j) {
        return j * ((long) this.scaledMs);
    }

    public PlaybackParameters withSpeed(float f) {
        return new PlaybackParameters(f, this.pitch);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PlaybackParameters.class != obj.getClass()) {
            return false;
        }
        PlaybackParameters playbackParameters = (PlaybackParameters) obj;
        if (this.speed == playbackParameters.speed && this.pitch == playbackParameters.pitch) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the raw bit patterns of speed and pitch with multiplier 31, starting from 17
        // times 31, which is 527.
        return ((527 + Float.floatToRawIntBits(this.speed)) * 31) + Float.floatToRawIntBits(this.pitch);
    }

    @Override
    public String toString() {
        return frd.C("PlaybackParameters(speed=%.2f, pitch=%.2f)", Float.valueOf(this.speed), Float.valueOf(this.pitch));
    }

    public static PlaybackParameters fromBundle(Bundle bundle) {
        // A missing key reads as 1, so an empty Bundle yields speed 1 and pitch 1, equal to
        // DEFAULT.
        return new PlaybackParameters(bundle.getFloat(FIELD_SPEED, 1.0f), bundle.getFloat(FIELD_PITCH, 1.0f));
    }

    static {
        String str = frd.t0(0);
        FIELD_SPEED = str;
        DEFAULT = new PlaybackParameters(1.0f);
        FIELD_PITCH = frd.t0(1);
        // CREATOR rebuilds instances through fromBundle, reading the same two keys set above.
        CREATOR = bundle -> fromBundle(bundle);
    }
}
