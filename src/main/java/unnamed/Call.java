package unnamed;

import com.yandex.messaging.internal.entities.message.calls.CallParams;
import com.yandex.rtc.media.controllers.AudioController;
import com.yandex.rtc.media.controllers.CameraController;

import java.util.Date;

/**
 * One audio or video call of a chat, as the call engine (CallImpl), its state machine, the call
 * service and the reporter see it.
 */
public interface Call {

    void start();

    void accept();

    void decline();

    void stop(boolean force);

    void addListener(CallEventListener listener);

    void removeListener(CallEventListener listener);

    CallDetails getDetails();

    CameraController getCameraController();

    /** The call's audio: mute and outputs (the media connection's). */
    AudioController getAudioController();

    ConnectionTransport getMediaStream();

    CallStatus getCallStatus();

    RealtimeConnection.ConnectionState getConnectionState();

    CallState getState();

    enum CallDirection {
        INCOMING,
        OUTGOING
    }

    /**
     * Where the call stands. The state machine moves it forward; the notification, the haptics
     * and the call screen read it.
     */
    enum CallStatus {
        NEW,
        DIALING,
        RINGING,
        ACCEPTING,
        CONNECTING,
        CONNECTED
    }

    /** A snapshot of a call: its guid, chat, direction, start time, state and parameters. */
    final class CallDetails {
        public final String guid;
        public final ChatRequest chatRequest;
        public final CallDirection direction;
        public final Date startDate;
        public final CallInfo2 callInfo;
        public final CallParams callParams;

        public CallDetails(String guid, ChatRequest chatRequest, CallDirection direction, Date startDate, CallInfo2 callInfo, CallParams callParams) {
            this.guid = guid;
            this.chatRequest = chatRequest;
            this.direction = direction;
            this.startDate = startDate;
            this.callInfo = callInfo;
            this.callParams = callParams;
        }

        public String getGuid() {
            return guid;
        }

        @Override
        public String toString() {
            return "CallDetails(guid=" + guid + ", chatRequest=" + chatRequest + ", direction=" + direction
                    + ", startDate=" + startDate + ", callInfo=" + callInfo + ", callParams=" + callParams + ")";
        }
    }
}
