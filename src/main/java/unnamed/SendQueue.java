package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yandex.messaging.internal.entities.message.calls.CallingMessage;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The other side's signalling messages of one call, handed to the call's transport listeners in
 * the order their sender numbered them. The first number expected from each device is
 * firstSequenceNumber: 1 for an outgoing call, 2 for an incoming one (its message 1, the
 * IncomingCall, started the call). A message that comes early waits for those before it; a
 * repeated or late one, and this device's own, is dropped.
 */
public final class SendQueue {
    public final SequenceBase<CallTransport.Listener> listeners;
    public final CallReporter reporter;
    public final Handler handler;
    public final String deviceId;
    public final long firstSequenceNumber;
    public final Map<String, Long> expected = new HashMap<>();
    public final Map<String, TreeMap<Long, CallingMessage>> early = new HashMap<>();
    public String callGuid;

    public SendQueue(SequenceBase<CallTransport.Listener> listeners, CallReporter reporter, Handler handler, String deviceId, long firstSequenceNumber) {
        this.listeners = listeners;
        this.reporter = reporter;
        this.handler = handler;
        this.deviceId = deviceId;
        this.firstSequenceNumber = firstSequenceNumber;
    }

    public void setCallGuid(String callGuid) {
        this.callGuid = callGuid;
    }

    public void send(CallingMessage message) {
        Assertions.assertSame(handler.getLooper(), Looper.myLooper());
        String sender = message.deviceId != null ? message.deviceId : "";
        if (sender.equals(deviceId)) {
            return;
        }
        long next = expected.containsKey(sender) ? expected.get(sender) : firstSequenceNumber;
        if (message.sequenceNumber < next) {
            drop(message, "repeated or late");
            return;
        }
        TreeMap<Long, CallingMessage> waiting = early.get(sender);
        if (waiting == null) {
            waiting = new TreeMap<>();
            early.put(sender, waiting);
        }
        waiting.put(message.sequenceNumber, message);
        while (!waiting.isEmpty() && waiting.firstKey() == next) {
            deliver(waiting.remove(next));
            next++;
        }
        expected.put(sender, next);
    }

    public void clear() {
        expected.clear();
        early.clear();
    }

    private void deliver(CallingMessage message) {
        for (CallTransport.Listener listener : listeners) {
            if (message.notifyRinging != null) {
                listener.onRinging();
            } else if (message.acceptCall != null) {
                listener.onAccepted();
            } else if (message.declineCall != null) {
                listener.onDeclined();
            } else if (message.endCall != null) {
                listener.onCallEnded();
            }
        }
    }

    private void drop(CallingMessage message, String why) {
        String guid = callGuid != null ? callGuid : message.callGuid;
        reporter.reportLog(new CallLogEntry(guid, new Date(), CallLogEntry.LogSeverity.WARNING, "SendQueue",
                "dropped " + why + " calling message " + message.sequenceNumber + " from " + message.deviceId));
    }
}
