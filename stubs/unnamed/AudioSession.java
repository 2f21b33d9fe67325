/*
 * Stand-in: the audio device session of a call (the rtc media plug-in's audio, a device that is not
 * served). It holds the call's audio on the given looper until released.
 */
package unnamed;

import android.os.Looper;

public final class AudioSession {
    private final Looper looper;
    private Call call;

    public AudioSession(Looper looper, Call call) {
        this.looper = looper;
        this.call = call;
    }

    public boolean isReleased() {
        return call == null;
    }

    public void release() {
        call = null;
    }
}
