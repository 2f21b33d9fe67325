/*
 * Drives a CallImpl wired to a real CallSignalingController and CallingMessagesSender. A fake
 * Dispatcher records each outgoing CallingMessage in sent, and the reporter's analytics lambda
 * records each event name in events. Incoming signals are injected with
 * sender.dispatchCallingMessage, using messages built by fromCallee, so they take the sender's
 * dispatch path rather than being applied to the call directly. Timeouts are driven by advancing
 * the Robolectric main looper, which both the sender and the controller's Handler use. Each test
 * builds its call through startCall, and JUnit gives each test a fresh instance, so the recording
 * lists start empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.entities.message.calls.CallParams;
import com.yandex.messaging.internal.entities.message.calls.CallType;
import com.yandex.messaging.internal.entities.message.calls.CallingMessage;
import com.yandex.messaging.internal.entities.message.calls.DeclineCall;
import com.yandex.messaging.internal.entities.message.calls.NotifyRinging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** An outgoing call (CallImpl) signalling through CallSignalingController and CallingMessagesSender. */
@RunWith(RobolectricTestRunner.class)
public class CallSignalingControllerTest {

    /**
     * Every CallingMessage handed to the socket, in send order; tests read its size, sequence
     * numbers and payload fields to see what the call sent to the other device.
     */
    private final List<CallingMessage> sent = new ArrayList<>();
    /**
     * Event names as the reporter emits them, with ":state" appended only when the params carry a
     * state key, e.g. "RTC_CHANGE_CALLER_CALL_STATE:ringing"; events without one, such as RTC_LOG,
     * appear bare.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Private chat with id "a_b"; fromCallee stamps the same chat id on every injected message.
     */
    private final PersistentChat chat = new PersistentChat(7L, "a_b", "b", true, false, false, false, false, "a", false, false, null, null);
    /**
     * One reporter is shared by the controller and the call, so events from both land in the same
     * list in the order they happen.
     */
    private final CallReporter reporter = new CallReporter((name, params) -> events.add(name + (params.containsKey("state") ? ":" + params.get("state") : "")), new Credentials("a"), chat, "profile-1");
    /**
     * Fake socket: send builds the client message at once through the callback and keeps only its
     * calling part; the returned Cancellable does nothing.
     */
    private final Dispatcher socket = new Dispatcher() {
        @Override
        public Cancellable send(ApprovalCallback callback) {
            sent.add(callback.createMessage().callingMessage);
            return () -> { };
        }

        @Override
        public Cancellable sendRequest(HistoryRequestHandler handler) {
            // Fails the test if signalling ever asks for history.
            throw new AssertionError("a call sends no history request");
        }
    };
    /**
     * Log sink whose log does nothing, so the call's log lines are discarded.
     */
    private final LogSink quiet = new LogSink() {
        @Override public int getLevel() { return Integer.MAX_VALUE; }
        @Override public void log(String tag, int priority, String message, Throwable throwable) { }
    };
    /**
     * Bound to the main looper, the same looper the controller's Handler posts to and the tests
     * idle.
     */
    private final CallingMessagesSender sender = new CallingMessagesSender(Looper.getMainLooper(), socket);

    /**
     * Media stub that stays CONNECTING and reports session id "call-1", the guid the outgoing call
     * takes from its media session.
     */
    private final RealtimeConnection media = new RealtimeConnection() {
        @Override public void addListener(Listener listener) { }
        @Override public ConnectionCall createCall(Map<String, ?> map) { return new ConnectionCall() { }; }
        @Override public void dispose() { }
        @Override public ConnectionConfig getConfig() { return null; }
        @Override public ConnectionState getConnectionState() { return ConnectionState.CONNECTING; }
        @Override public com.yandex.rtc.media.controllers.CameraController getCameraController() { return null; }
        @Override public com.yandex.rtc.media.controllers.AudioController getAudioController() { return null; }
        @Override public ObservableValue getSender() { return null; }
        @Override public String getSessionId() { return "call-1"; }
        @Override public ObservableValue getStats() { return null; }
        @Override public ConnectionTransport getTransport() { return null; }
        @Override public void removeListener(Listener listener) { }
    };

    /**
     * Wires one video call: a controller over the shared sender and reporter, initialized with
     * "call-1" and a logger on the quiet sink, then a CallImpl on the media stub, started before
     * it is returned. The tests check that an outgoing start sends the offer as message 1 and an
     * incoming start sends NotifyRinging.
     */
    private CallImpl startCall(Call.CallDirection direction) {
        Handler handler = new Handler(Looper.getMainLooper());
        // An incoming call's guid is known from its first message; an outgoing one's from the media session.
        String knownGuid = direction == Call.CallDirection.INCOMING ? "call-1" : null;
        CallSignalingController signaling = new CallSignalingController(new Moshi.Builder().build(), sender, reporter, handler,
                "device-a", chat, knownGuid, new ProfileRemovedDispatcher());
        signaling.initialize("call-1", new LoggerFactory(quiet, "call-1"));
        CallImpl call = new CallImpl(new PrivateChatRequest("b"), direction, media, new CallParams(CallType.VIDEO), false,
                reporter, quiet, signaling, Collections.emptyMap());
        call.start();
        return call;
    }

    private CallImpl startOutgoingCall() {
        return startCall(Call.CallDirection.OUTGOING);
    }

    /**
     * A signal from the other device for call-1 in chat a_b with the given sequence number; the
     * caller sets exactly one payload field on it.
     */
    private static CallingMessage fromCallee(long sequenceNumber) {
        CallingMessage message = new CallingMessage();
        message.deviceId = "device-b";
        message.chatId = "a_b";
        message.callGuid = "call-1";
        message.sequenceNumber = sequenceNumber;
        return message;
    }

    @Test
    public void theCalleesSignalsArriveInTheirOrderAndADeclineEndsTheCallQuietly() {
        CallImpl call = startOutgoingCall();
        assertEquals(Call.CallStatus.DIALING, call.getCallStatus());

        CallingMessage ringing = fromCallee(1);
        ringing.notifyRinging = new NotifyRinging();
        // Sequence 1 is the next one expected, so ringing applies at once and the status turns
        // RINGING.
        sender.dispatchCallingMessage(ringing);
        assertEquals(Call.CallStatus.RINGING, call.getCallStatus());
        // A repeated message is dropped, and the drop is logged.
        sender.dispatchCallingMessage(ringing);

        // The decline (3) comes before message 2: it waits for it.
        CallingMessage decline = fromCallee(3);
        decline.declineCall = new DeclineCall();
        sender.dispatchCallingMessage(decline);
        // The decline is held back: the call still waits for acceptance instead of disconnecting.
        assertTrue(call.getState() instanceof OutgoingCallAcceptAwaitingState);

        CallingMessage ringingAgain = fromCallee(2);
        ringingAgain.notifyRinging = new NotifyRinging();
        // Filling the gap with 2 releases the queued decline: 2 is applied first, then 3 ends the
        // call.
        sender.dispatchCallingMessage(ringingAgain);
        assertTrue(call.getState() instanceof DisconnectingState);
        // Trace: dialing at start, ringing for 1, RTC_LOG for the dropped duplicate, ringing again
        // for 2, declined for 3.
        assertEquals(List.of("RTC_CHANGE_CALLER_CALL_STATE:dialing", "RTC_CHANGE_CALLER_CALL_STATE:ringing", "RTC_LOG",
                "RTC_CHANGE_CALLER_CALL_STATE:ringing", "RTC_CHANGE_CALLER_CALL_STATE:declined"), events);
        // Declined by the other side: nothing is sent back after the offer.
        assertEquals(1, sent.size());
        // The single message is the offer, carrying the video type from CallParams.
        assertEquals(CallType.VIDEO, sent.get(0).incomingCall.callType);
    }

    @Test
    public void cancellingWhileDialingSendsTheEndOfTheCall() {
        CallImpl call = startOutgoingCall();
        // Stops the call while it still dials, without forcing.
        call.stop(false);
        assertTrue(call.getState() instanceof DisconnectingState);
        // The offer went first (message 1); the end of the call follows it.
        assertEquals(2, sent.size());
        assertEquals(1L, sent.get(0).sequenceNumber);
        assertEquals(CallType.VIDEO, sent.get(0).incomingCall.callType);
        CallingMessage end = sent.get(1);
        assertTrue(end.endCall != null);
        assertEquals("call-1", end.callGuid);
        assertEquals("device-a", end.deviceId);
        // Sequence numbers count up per call, so after the offer at 1 the end goes out as 2.
        assertEquals(2L, end.sequenceNumber);
    }

    @Test
    public void anIncomingCallRingsTellsTheCallerAndConnectsWhenAccepted() {
        // An incoming call starts with its guid known, so start goes straight to ringing and tells
        // the caller.
        CallImpl call = startCall(Call.CallDirection.INCOMING);
        assertTrue(call.getState() instanceof IncomingCallRingingState);
        assertEquals(Call.CallStatus.RINGING, call.getCallStatus());
        assertTrue(sent.get(0).notifyRinging != null);

        call.accept();
        assertTrue(call.getState() instanceof ConnectedState);
        assertEquals(Call.CallStatus.CONNECTING, call.getCallStatus());
        assertEquals(List.of("RTC_CHANGE_CALLEE_CALL_STATE:ringing", "RTC_CHANGE_CALLEE_CALL_STATE:connecting"), events);
        // The missed-call timeout was dropped with the ringing; the media never connecting ends the
        // call after the connect timeout instead.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(events.stream().noneMatch(e -> e.endsWith(":missed")));
        // The last event is the callee's failed state, reported once the connect timeout passes
        // within the 61 seconds.
        assertEquals("RTC_CHANGE_CALLEE_CALL_STATE:failed", events.get(events.size() - 1));
    }

    @Test
    public void decliningAnIncomingCallTellsTheCallerAndEnds() {
        CallImpl call = startCall(Call.CallDirection.INCOMING);
        // Declining sends DeclineCall as the second message, numbered 2 after NotifyRinging.
        call.decline();
        assertTrue(call.getState() instanceof DisconnectingState);
        assertEquals(2, sent.size());
        assertTrue(sent.get(1).declineCall != null);
        assertEquals(2L, sent.get(1).sequenceNumber);
        assertEquals("RTC_CHANGE_CALLEE_CALL_STATE:declined", events.get(events.size() - 1));
    }

    @Test
    public void anUnansweredIncomingCallIsMissedAfterSixtySeconds() {
        CallImpl call = startCall(Call.CallDirection.INCOMING);
        // Sixty seconds without an answer reach the missed-call timeout.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(call.getState() instanceof DisconnectingState);
        assertEquals("RTC_CHANGE_CALLEE_CALL_STATE:missed", events.get(events.size() - 1));
        // A missed call sends nothing beyond the initial NotifyRinging.
        assertEquals(1, sent.size());
    }
}
