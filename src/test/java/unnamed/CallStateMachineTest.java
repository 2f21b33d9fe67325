/*
 * Exercises CallImpl's state machine with no socket behind it. A fake CallTransport keeps the
 * registered listeners in remote and sets hungUp when an end-call is enqueued; tests play the
 * other side by invoking those listeners directly. The media stub stays CONNECTING and sets
 * disposed on dispose, the call listener records callbacks in heard, the analytics lambda records
 * events, and callLog captures the call's log lines. startOutgoingCall builds an audio call,
 * reaches its CallStateMachine through callEngine and starts it; timeouts run by idling the
 * Robolectric main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yandex.messaging.internal.entities.message.calls.CallParams;
import com.yandex.messaging.internal.entities.message.calls.CallType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** An outgoing call (CallImpl) driven through its CallStateMachine and the states of the machine. */
@RunWith(RobolectricTestRunner.class)
public class CallStateMachineTest {

    private final List<String> events = new ArrayList<>();
    private final List<String> heard = new ArrayList<>();
    /**
     * Listeners the call registered on the transport; the timeout test expects it empty once the
     * call has ended.
     */
    private final List<CallTransport.Listener> remote = new ArrayList<>();
    /**
     * Set only by enqueueEndCall, so it tells whether the call hung up itself rather than ending
     * on the other side's signal.
     */
    private boolean hungUp;
    /**
     * Set when the call disposes its media connection.
     */
    private boolean disposed;

    /**
     * Same event format as the reporter produces: the name plus ":state" when a state param is
     * present.
     */
    private final Analytics2 analytics = (name, params) -> events.add(name + (params.containsKey("state") ? ":" + params.get("state") : ""));

    /**
     * Each enqueue returns a fixed PayloadId and reports no delivery, so only the listener
     * callbacks fired by the tests move the call.
     */
    private final CallTransport transport = new CallTransport() {
        @Override public void addListener(Listener listener) { remote.add(listener); }
        @Override public void removeListener(Listener listener) { remote.remove(listener); }
        @Override public PayloadId enqueueEndCall() { hungUp = true; return new PayloadId("end"); }
        @Override public PayloadId enqueueNotifyRinging() { return new PayloadId("ringing"); }
        @Override public PayloadId enqueueDeclineCall() { return new PayloadId("decline"); }
        @Override public PayloadId enqueueIncomingCall(com.yandex.messaging.internal.entities.message.calls.CallType callType) { return new PayloadId("offer"); }
        @Override public PayloadId enqueueAcceptCall() { return new PayloadId("accept"); }
        @Override public void cancelPending() { }
        @Override public void dispose() { }
    };

    /** The media connection as the engine reports it: still connecting. */
    private final RealtimeConnection media = new RealtimeConnection() {
        @Override public void addListener(Listener listener) { }
        @Override public ConnectionCall createCall(Map<String, ?> map) { return new ConnectionCall() { }; }
        @Override public void dispose() { disposed = true; }
        @Override public ConnectionConfig getConfig() { return null; }
        @Override public ConnectionState getConnectionState() { return ConnectionState.CONNECTING; }
        @Override public com.yandex.rtc.media.controllers.CameraController getCameraController() { return null; }
        @Override public com.yandex.rtc.media.controllers.AudioController getAudioController() { return null; }
        @Override public ObservableValue getSender() { return null; }
        @Override public String getSessionId() { return "session-1"; }
        @Override public ObservableValue getStats() { return null; }
        @Override public ConnectionTransport getTransport() { return null; }
        @Override public void removeListener(Listener listener) { }
    };

    /**
     * Records each call callback in order, failures with their exception message.
     */
    private final CallEventListener listener = new CallEventListener() {
        @Override public void callStarted(Call c) { heard.add("started"); }
        @Override public void callFailed(Call c, CallException e) { heard.add("failed:" + e.getMessage()); }
        @Override public void callFinished(Call c) { heard.add("finished"); }
        @Override public void callStateChanged(Call c, boolean active) { heard.add("active=" + active); }
    };

    private final List<String> logged = new ArrayList<>();
    /**
     * Records the tag and message of every line the call logs, for the last test's check.
     */
    private final LogSink callLog = new LogSink() {
        @Override public int getLevel() { return 4; }
        @Override public void log(String tag, int priority, String message, Throwable throwable) { logged.add(tag + ": " + message); }
    };

    private CallImpl call;
    private CallStateMachine machine;

    /**
     * The listener is added before start so no callback is missed; the machine is captured so
     * tests can read its state directly.
     */
    private void startOutgoingCall() {
        PersistentChat chat = new PersistentChat(7L, "a_b", "b", true, false, false, false, false, "a", false, false, null, null);
        CallReporter reporter = new CallReporter(analytics, new Credentials("a"), chat, "profile-1");
        call = new CallImpl(new PrivateChatRequest("b"), Call.CallDirection.OUTGOING, media, new CallParams(CallType.AUDIO), false,
                reporter, callLog, transport, Collections.emptyMap());
        call.addListener(listener);
        machine = call.callEngine;
        call.start();
    }

    @Test
    public void anOutgoingCallDialsRingsAndConnectsWhenAccepted() {
        startOutgoingCall();
        assertTrue(machine.state instanceof OutgoingCallAcceptAwaitingState);
        assertEquals(Call.CallStatus.DIALING, machine.getCallStatus());

        // Iterates over a copy so a listener that unregisters during its callback cannot disturb
        // the loop.
        for (CallTransport.Listener c : new ArrayList<>(remote)) c.onRinging();
        assertEquals(Call.CallStatus.RINGING, machine.getCallStatus());

        for (CallTransport.Listener c : new ArrayList<>(remote)) c.onAccepted();
        assertTrue(machine.state instanceof ConnectedState);
        // The media connection is not up yet: the call connects.
        assertEquals(Call.CallStatus.CONNECTING, machine.getCallStatus());
        assertEquals(List.of("RTC_CHANGE_CALLER_CALL_STATE:dialing", "RTC_CHANGE_CALLER_CALL_STATE:ringing",
                "RTC_CHANGE_CALLER_CALL_STATE:connecting"), events);
        assertEquals(List.of("started"), heard);

        // The dialing timeout was removed when the call left the dialing state.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertFalse(heard.contains("failed:Dialing timeout exceeded"));
    }

    @Test
    public void anUnansweredCallIsCancelledAfterSixtySeconds() {
        startOutgoingCall();
        // At 59 seconds the call still waits; the dialing timeout fires one second later.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertTrue(machine.state instanceof OutgoingCallAcceptAwaitingState);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(machine.state instanceof DisconnectingState);
        assertTrue(hungUp);
        // Cancelling on the timer hangs up, disposes the media and, next, unsubscribes from the
        // transport.
        assertTrue(disposed);
        assertTrue(remote.isEmpty());
        // No "started" is heard because the call never connected: the failure comes first, then
        // finished, then inactive.
        assertEquals(List.of("failed:Dialing timeout exceeded", "finished", "active=false"), heard);
        assertEquals(List.of("RTC_CHANGE_CALLER_CALL_STATE:dialing", "RTC_CANCEL_CALL_BY_TIMER",
                "RTC_CHANGE_CALLER_CALL_STATE:canceled"), events);
    }

    @Test
    public void aCallDeclinedByTheOtherSideEndsWithoutHangingUp() {
        startOutgoingCall();
        // A decline from the other side ends the call without enqueueing an end-call, though the
        // media is still disposed.
        for (CallTransport.Listener c : new ArrayList<>(remote)) c.onDeclined();
        assertTrue(machine.state instanceof DisconnectingState);
        assertFalse(hungUp);
        assertTrue(disposed);
        assertEquals("RTC_CHANGE_CALLER_CALL_STATE:declined", events.get(events.size() - 1));
    }

    @Test
    public void theUserHangingUpAConnectedCallTellsTheOtherSide() {
        startOutgoingCall();
        // Connected on the signalling side only; the status stays CONNECTING while the media stub
        // reports CONNECTING.
        for (CallTransport.Listener c : new ArrayList<>(remote)) c.onConnected();
        assertEquals(Call.CallStatus.CONNECTING, call.getCallStatus());

        call.stop(false);
        assertTrue(call.getState() instanceof DisconnectingState);
        assertTrue(hungUp);
        assertTrue(disposed);
        // Here "started" precedes the finish because the call had connected before the hang-up.
        assertEquals(List.of("started", "finished", "active=false"), heard);
        // Every line of the call also goes to the call's log delegate.
        assertTrue(logged.contains("CallLiveState[session-1]: User stops the call. Force: false"));
    }
}
