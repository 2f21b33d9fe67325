/*
 * Stand-in: the call media engine on this device alone (the rtc media plug-in, a device and renderer,
 * is not served). Its connections carry no media: a connection is connected once its call is made,
 * its audio outputs are the earpiece and the loudspeaker, its camera only keeps its switches.
 */
package unnamed;

import android.os.Handler;

import com.yandex.rtc.media.controllers.AudioController;
import com.yandex.rtc.media.controllers.AudioListeners;
import com.yandex.rtc.media.controllers.CameraController;
import com.yandex.rtc.media.controllers.CameraEvents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LocalMediaSessionFactory implements MediaSessionFactory {
    @Override
    public RealtimeConnection createConnection(CallTransport transport, Handler handler, String sessionId) {
        return new LocalConnection(sessionId != null ? sessionId : UUID.randomUUID().toString());
    }

    static final class LocalConnection implements RealtimeConnection {
        private final String sessionId;
        private final List<Listener> listeners = new ArrayList<>();
        private final LocalAudio audio = new LocalAudio();
        private final LocalCamera camera = new LocalCamera();
        private ConnectionState state = ConnectionState.CONNECTING;

        LocalConnection(String sessionId) {
            this.sessionId = sessionId;
        }

        @Override public void addListener(Listener listener) { listeners.add(listener); }
        @Override public void removeListener(Listener listener) { listeners.remove(listener); }

        @Override
        public ConnectionCall createCall(Map<String, ? extends Object> map) {
            state = ConnectionState.CONNECTED;
            return new ConnectionCall() { };
        }

        @Override public void dispose() { state = ConnectionState.DISPOSED; }
        @Override public ConnectionConfig getConfig() { return null; }
        @Override public ConnectionState getConnectionState() { return state; }
        @Override public CameraController getCameraController() { return camera; }
        @Override public AudioController getAudioController() { return audio; }
        @Override public ObservableValue getSender() { return null; }
        @Override public String getSessionId() { return sessionId; }
        @Override public ObservableValue getStats() { return null; }
        @Override public ConnectionTransport getTransport() { return null; }
    }

    static final class LocalAudio implements AudioController {
        private final List<AudioListeners.Callback> listeners = new ArrayList<>();
        private final List<AudioDevice> devices = Arrays.asList(AudioDevice.Earpiece.INSTANCE, AudioDevice.Speaker.INSTANCE);
        private AudioDevice selected = AudioDevice.Earpiece.INSTANCE;
        private boolean muted;

        @Override public void addListener(AudioListeners.Callback listener) { listeners.add(listener); }
        @Override public void removeListener(AudioListeners.Callback listener) { listeners.remove(listener); }

        @Override
        public void setMuted(boolean muted) {
            this.muted = muted;
            changed();
        }

        @Override public List<AudioDevice> getAvailableDevices() { return devices; }

        @Override
        public void selectDevice(AudioDevice device) {
            if (devices.contains(device)) {
                selected = device;
                changed();
            }
        }

        @Override public State getState() { return new State(selected, devices, muted); }

        private void changed() {
            State state = getState();
            for (AudioListeners.Callback listener : new ArrayList<>(listeners)) {
                listener.onAudioStateChanged(state);
            }
        }
    }

    static final class LocalCamera implements CameraController {
        private final List<CameraEvents.Callback> listeners = new ArrayList<>();
        private boolean enabled;
        private boolean frontFacing = true;

        @Override public void addListener(CameraEvents.Callback listener) { listeners.add(listener); }
        @Override public void removeListener(CameraEvents.Callback listener) { listeners.remove(listener); }

        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
            for (CameraEvents.Callback listener : new ArrayList<>(listeners)) {
                listener.onCameraEnabledChanged(enabled);
            }
        }

        @Override public boolean isEnabled() { return enabled; }

        @Override
        public void switchCamera() {
            frontFacing = !frontFacing;
            for (CameraEvents.Callback listener : new ArrayList<>(listeners)) {
                listener.onCameraSwitched(frontFacing);
            }
        }
    }
}
