/*
 * Contract for a realtime media connection. It exposes state, config, session id, transport,
 * sender and stats, hands out camera and audio controllers, creates calls from a parameter map,
 * and supports listeners and disposal.
 */
package unnamed;

import com.yandex.rtc.media.controllers.AudioController;
import com.yandex.rtc.media.controllers.CameraController;

import java.util.Map;

public interface RealtimeConnection {

    public interface Listener {
    }

    /**
     * The states a connection reports through getConnectionState.
     */
    public enum ConnectionState {
        CONNECTING,
        CONNECTED,
        RECONNECTING,
        DISCONNECTING,
        DISCONNECTED,
        DISPOSED
    }

    void addListener(Listener listener);

    ConnectionCall createCall(Map<String, ? extends Object> map);

    void dispose();

    ConnectionConfig getConfig();

    ConnectionState getConnectionState();

    CameraController getCameraController();

    AudioController getAudioController();

    ObservableValue getSender();

    String getSessionId();

    ObservableValue getStats();

    ConnectionTransport getTransport();

    void removeListener(Listener listener);
}
