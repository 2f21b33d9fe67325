package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.yandex.rtc.media.controllers.AudioController;
import com.yandex.rtc.media.controllers.AudioListeners;

/**
 * Plays the current call's audio where the call has selected it: while active, the loudspeaker is on
 * only when the call's selected output is the speaker. It follows the call's audio from attach to detach.
 */
public final class AudioRouter implements AudioListeners.Callback {
    private final AudioManager audioManager;
    private AudioController.State state;
    private boolean active;

    public AudioRouter(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void attach(AudioController.State state) {
        this.state = state;
        route();
    }

    public void detach() {
        this.state = null;
    }

    public void setActive(boolean active) {
        this.active = active;
        route();
    }

    @Override
    public void onAudioStateChanged(AudioController.State state) {
        if (this.state != null) {
            this.state = state;
            route();
        }
    }

    public boolean isSpeakerOn() {
        return audioManager != null && audioManager.isSpeakerphoneOn();
    }

    @SuppressWarnings("deprecation")
    private void route() {
        if (audioManager == null) {
            return;
        }
        boolean speaker = active && state != null && state.selectedDevice == AudioDevice.Speaker.INSTANCE;
        audioManager.setSpeakerphoneOn(speaker);
    }
}
