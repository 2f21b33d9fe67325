package unnamed;

import android.os.Handler;

import java.util.Date;

/**
 * What a CallState sees of the call it drives (CallStateMachine): the collaborators of the call,
 * its identity, and the transition to the next state.
 */
public interface CallMachine {

    void setStateStartDate(Date date);

    LoggerFactory getLoggerFactory();

    CallTransport getTransport();

    RealtimeConnection getMediaSession();

    CallReporter getReporter();

    CallNotifier getNotifier();

    Handler getHandler();

    ConnectionCall getDeviceInfo();

    String getCallUuid();

    Call.CallDirection getDirection();

    void setCallStatus(Call.CallStatus status);

    boolean isVideoEnabled();

    /** What kind of call it is (audio or video). */
    com.yandex.messaging.internal.entities.message.calls.CallParams getCallParams();

    boolean addUserActionListener(CallDialListener listener);

    boolean removeUserActionListener(CallDialListener listener);

    void setState(CallState newState);
}
