/*
 * Sends a call's signaling messages (incoming call, ringing, accept, decline, end) through a
 * CallingMessagesSender, and passes matching inbound messages to a SendQueue. Each enqueue method
 * stamps a message with the current sequence number and appends it to pendingMessages. Only the
 * head is sent, and an ack or failure removes that entry and sends the next. Ack and failure
 * callbacks are forwarded to the registered listeners. initialize must run before anything logs,
 * because it creates log. dispose either sends everything left and cancels all sends after a
 * delay, or drops the queue once the profile is removed.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.entities.PostMessageResponse;
import com.yandex.messaging.internal.entities.message.calls.AcceptCall;
import com.yandex.messaging.internal.entities.message.calls.CallType;
import com.yandex.messaging.internal.entities.message.calls.CallingMessage;
import com.yandex.messaging.internal.entities.message.calls.IncomingCall;
import com.yandex.messaging.internal.entities.message.calls.DeclineCall;
import com.yandex.messaging.internal.entities.message.calls.EndCall;
import com.yandex.messaging.internal.entities.message.calls.NotifyRinging;

import androidx.core.os.HandlerCompat;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;
import java.util.UUID;

public class CallSignalingController implements CallTransport, Transport, CallingMessagesSender.CallingMessagesListener, ProfileRemovedDispatcher.Listener {
    /**
     * Indented JSON form of messages, used only to build debug log text.
     */
    public final JsonAdapter<CallingMessage> jsonAdapter;
    public final CallingMessagesSender callSignaler;
    public final ProfileRemovedDispatcher profileRemoval;
    public final SendQueue sendQueue;
    public final Handler handler;
    public final String deviceId;
    public final PersistentChat chat;
    /**
     * Must be non-null before onCallingMessage runs, since that method calls callGuid.equals;
     * initialize sets it when the constructor got null.
     */
    public String callGuid;
    /**
     * Assigned only in initialize, so enqueueMessage, dispose and the callbacks all need
     * initialize to have run first.
     */
    public TaggedLogger log;
    public final SequenceBase<CallTransport.Listener> listeners = new SequenceBase<>();
    /**
     * Outgoing messages keyed by a random payload id; entries leave on ack, on failure, or in
     * dispose.
     */
    public final Queue<Pair2<PayloadId, CallingMessage>> pendingMessages = new LinkedList<>();
    /**
     * Handles for every send issued; kept until flushScheduled cancels them all.
     */
    public final ArrayList<Cancellable> scheduledCalls = new ArrayList<>();
    public final Object lock = new Object();
    /**
     * Read by each enqueue method and incremented after the message is queued, so the first
     * message carries 1, the second 2, and so on.
     */
    public long sequenceNumber = 1;

    public CallSignalingController(Moshi moshi, CallingMessagesSender callSignaler, CallReporter callReporter, Handler handler, String deviceId, PersistentChat chat, String callGuid, ProfileRemovedDispatcher profileRemoval) {
        // The same looper assertion guards most methods, so callers must stay on the handler's
        // thread.
        Assertions.assertSame(handler.getLooper(), Looper.myLooper());
        this.jsonAdapter = moshi.adapter(CallingMessage.class).indent("  ");
        this.callSignaler = callSignaler;
        this.handler = handler;
        this.deviceId = deviceId;
        this.chat = chat;
        this.callGuid = callGuid;
        this.profileRemoval = profileRemoval;
        // SendQueue gets a window of 2 when the call id is already known at construction,
        // otherwise 1.
        long windowSize = callGuid != null ? 2L : 1L;
        this.sendQueue = new SendQueue(this.listeners, callReporter, handler, deviceId, windowSize);
        // The listener is removed in dispose, and the profile-removal registration ends in
        // flushScheduled, or in dispose when the profile is already removed.
        callSignaler.addListener(this);
        profileRemoval.register(this);
    }

    @Override
    public PayloadId enqueueEndCall() {
        Assertions.assertSame(this.handler.getLooper(), Looper.myLooper());
        return enqueueMessage(endCallMessage(this.sequenceNumber));
    }

    @Override
    public void onMessageSent(String payloadId) {
        this.log.debug("onAckReceived(" + payloadId + ")");
        // The next head goes out only when the acked id was still pending. Listeners hear about
        // the ack either way, even for an unknown id.
        if (removePending(new PayloadId(payloadId))) {
            sendNext();
        }
        PayloadId ackedId = new PayloadId(payloadId);
        for (CallTransport.Listener listener : this.listeners) {
            listener.onAck(ackedId);
        }
    }

    @Override
    public void onCallingMessage(CallingMessage message) {
        Assertions.assertSame(this.handler.getLooper(), Looper.myLooper());
        this.log.debug("onCallingMessage(" + this.jsonAdapter.toJson(message) + ")");
        // Messages for another call or chat are ignored. An empty target device means the message
        // is not aimed at a single device.
        if (this.callGuid.equals(message.callGuid) && Objects.equals(this.chat.chatId, message.chatId)) {
            if (TextUtils.isEmpty(message.targetDeviceId) || Objects.equals(message.targetDeviceId, this.deviceId)) {
                this.sendQueue.send(message);
            }
        }
    }

    @Override
    public void addListener(CallTransport.Listener listener) {
        Assertions.assertSame(this.handler.getLooper(), Looper.myLooper());
        this.listeners.addObserver(listener);
    }

    public void initialize(String callGuid, LoggerFactory logFactory) {
        // log is created here, so this must precede any other call that logs.
        this.log = logFactory.create("MessengerCallTransport");
        this.log.debug("initialize(" + callGuid + ")");
        this.callGuid = callGuid;
        this.sendQueue.setCallGuid(callGuid);
    }

    @Override
    public void dispose() {
        Assertions.assertSame(this.handler.getLooper(), Looper.myLooper());
        this.log.debug("dispose()");
        // Stops further signaler callbacks to this controller before the queue is drained.
        this.callSignaler.removeListener(this);
        this.sendQueue.clear();
        // While the profile stays, the head entry is dropped, the rest are sent at once, and after
        // 5000 ms every outstanding send is cancelled. Once it is removed, the queue is discarded.
        if (!this.profileRemoval.isUnavailable()) {
            // sendNext only ever sends the head, so polling it first leaves scheduleAll sending
            // only entries that sendNext never sent.
            this.pendingMessages.poll();
            scheduleAll();
            // Posted with lock as its token, which is what cancelPending removes.
            HandlerCompat.postDelayed(this.handler, () -> flushScheduled(), this.lock, 5000L);
        } else {
            this.pendingMessages.clear();
            this.profileRemoval.unregister(this);
        }
    }

    @Override
    public PayloadId enqueueNotifyRinging() {
        Assertions.assertSame(this.handler.getLooper(), Looper.myLooper());
        CallingMessage message = buildMessage(this.sequenceNumber);
        message.notifyRinging = new NotifyRinging();
        return enqueueMessage(message);
    }

    @Override
    public PayloadId enqueueIncomingCall(CallType callType) {
        Assertions.assertSame(this.handler.getLooper(), Looper.myLooper());
        CallingMessage message = buildMessage(this.sequenceNumber);
        IncomingCall incomingCall = new IncomingCall();
        incomingCall.callType = callType;
        message.incomingCall = incomingCall;
        return enqueueMessage(message);
    }

    @Override
    public PayloadId enqueueAcceptCall() {
        Assertions.assertSame(this.handler.getLooper(), Looper.myLooper());
        CallingMessage message = buildMessage(this.sequenceNumber);
        message.acceptCall = new AcceptCall();
        return enqueueMessage(message);
    }

    @Override
    public void cancelPending() {
        // Removes everything posted with lock as token; in this class that is only the delayed
        // flushScheduled from dispose.
        this.handler.removeCallbacksAndMessages(this.lock);
    }

    @Override
    public void removeListener(CallTransport.Listener listener) {
        Assertions.assertSame(this.handler.getLooper(), Looper.myLooper());
        this.listeners.removeObserver(listener);
    }

    @Override
    public PayloadId enqueueDeclineCall() {
        Assertions.assertSame(this.handler.getLooper(), Looper.myLooper());
        return enqueueMessage(declineMessage(this.sequenceNumber));
    }

    @Override
    public void onMessageFailed(String payloadId, PostMessageResponse response) {
        this.log.error("onErrorReceived(payloadId=" + payloadId);
        if (removePending(new PayloadId(payloadId))) {
            sendNext();
        }
        CallTransport.ErrorType errorType = CallTransport.ErrorType.UNKNOWN;
        // Status 16 maps to CONFLICT, 13 to BAD_REQUEST and 24 to BLOCKED_BY_PRIVACY_SETTINGS; a
        // null response or any other status gives UNKNOWN.
        if (response != null && response.status == 16) {
            errorType = CallTransport.ErrorType.CONFLICT;
        } else if (response != null && response.status == 13) {
            errorType = CallTransport.ErrorType.BAD_REQUEST;
        } else if (response != null && response.status == 24) {
            errorType = CallTransport.ErrorType.BLOCKED_BY_PRIVACY_SETTINGS;
        }
        PayloadId failedId = new PayloadId(payloadId);
        for (CallTransport.Listener listener : this.listeners) {
            listener.onError(failedId, errorType);
        }
    }

    /**
     * Fills the shared header (sender device, chat id, call id, sequence number); each caller then
     * sets one payload field.
     */
    public final CallingMessage buildMessage(long sequenceNumber) {
        CallingMessage message = new CallingMessage();
        message.deviceId = this.deviceId;
        message.chatId = this.chat.chatId;
        message.callGuid = this.callGuid;
        message.sequenceNumber = sequenceNumber;
        return message;
    }

    public final CallingMessage declineMessage(long sequenceNumber) {
        CallingMessage message = buildMessage(sequenceNumber);
        message.declineCall = new DeclineCall();
        return message;
    }

    public final CallingMessage endCallMessage(long sequenceNumber) {
        CallingMessage message = buildMessage(sequenceNumber);
        message.endCall = new EndCall();
        return message;
    }

    public final void scheduleAll() {
        // Sends every queued message at once without waiting for acks, records each handle, then
        // empties the queue.
        for (Pair2<PayloadId, CallingMessage> messagePair : this.pendingMessages) {
            Assertions.assertNotNull(messagePair.first);
            Assertions.assertNotNull(messagePair.second);
            Cancellable call = this.callSignaler.sendCallingMessage(messagePair.first.getId(), messagePair.second);
            this.scheduledCalls.add(call);
        }
        this.pendingMessages.clear();
    }

    public final void sendNext() {
        Assertions.assertSame(this.handler.getLooper(), Looper.myLooper());
        // Once the profile is removed, nothing is sent and the head stays queued.
        if (this.profileRemoval.isUnavailable()) {
            return;
        }
        // The head is only peeked, so it stays queued until removePending drops it on ack or
        // failure.
        Pair2 nextMessage = this.pendingMessages.peek();
        if (nextMessage != null) {
            Assertions.assertNotNull(nextMessage.first);
            Assertions.assertNotNull(nextMessage.second);
            Cancellable call = this.callSignaler.sendCallingMessage(((PayloadId) nextMessage.first).getId(), (CallingMessage) nextMessage.second);
            this.scheduledCalls.add(call);
        }
    }

    public final void flushScheduled() {
        Assertions.assertSame(this.handler.getLooper(), Looper.myLooper());
        // Cancels all sends issued so far, then ends the profile-removal registration made in the
        // constructor.
        for (Cancellable call : this.scheduledCalls) {
            call.cancel();
        }
        this.scheduledCalls.clear();
        this.profileRemoval.unregister(this);
    }

    public final boolean removePending(PayloadId payloadId) {
        for (Pair2<PayloadId, CallingMessage> pair : this.pendingMessages) {
            Assertions.assertNotNull(pair.first);
            Assertions.assertNotNull(pair.second);
            // Returning straight from the match means the queue is never changed while it is still
            // being iterated; only the first matching entry is removed.
            if (Objects.equals(payloadId, pair.first)) {
                return this.pendingMessages.remove(pair);
            }
        }
        return false;
    }

    public final PayloadId enqueueMessage(CallingMessage message) {
        this.log.debug("enqueueMessage(" + this.jsonAdapter.toJson(message) + ")");
        // Payload ids are random UUID strings, and acks and failures are matched by this id, not
        // by sequence number.
        PayloadId payloadId = new PayloadId(UUID.randomUUID().toString());
        this.pendingMessages.add(new Pair2<>(payloadId, message));
        // A size of 1 means the queue was empty and nothing is in flight, so the message is sent
        // now; otherwise it waits behind earlier entries.
        if (this.pendingMessages.size() == 1) {
            sendNext();
        }
        this.sequenceNumber++;
        return payloadId;
    }
}
