/*
 * Sends complaint reports through a Dispatcher and times how long the server takes to acknowledge
 * them. sendReport reports one message, identified by its chat id and server timestamp.
 * sendUserReport reports the chat's addressee or the chat itself. Both hand the dispatcher an
 * ApprovalCallback: createMessage records a start time and wraps the Report in a ClientMessage,
 * then onResponse records the duration under "time2ack_report" and runs the caller's callback. The
 * Cancellable comes straight from the dispatcher.
 */
package unnamed;

import com.yandex.messaging.internal.LocalMessageRef;
import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.entities.PostMessageResponse;
import com.yandex.messaging.internal.entities.message.ClientMessage;
import com.yandex.messaging.internal.entities.message.MessageRef;
import com.yandex.messaging.internal.entities.message.Report;

public class ComplaintSender {
    public final Analytics2 analytics;
    public final PersistentChat chatInfo;
    public final TimingMetrics metrics;
    public final Dispatcher sender;
    public final TimelineReader storage;

    public ComplaintSender(PersistentChat chatInfo, Dispatcher sender, TimelineReader storage, TimingMetrics metrics, Analytics2 analytics) {
        this.chatInfo = chatInfo;
        this.sender = sender;
        this.storage = storage;
        this.metrics = metrics;
        this.analytics = analytics;
    }

    public Cancellable sendReport(final LocalMessageRef chat, int reason, final Runnable callback) {
        // Only messages the server already knows can be reported. Without a server ref the method
        // throws IllegalArgumentException before anything is built or sent.
        final ServerMessageRef messageRef = this.storage.getServerMessageRef(chat);
        if (messageRef == null) {
            throw new IllegalArgumentException();
        }
        final Report report = new Report();
        // The reported message is named by the chat id plus its server timestamp, not by the local
        // ref.
        report.messageRef = new MessageRef();
        MessageRef reportRef = report.messageRef;
        PersistentChat persistentChat = this.chatInfo;
        reportRef.chatId = persistentChat.chatId;
        reportRef.timestamp = messageRef.getTimestamp();
        report.reason = reason;
        return this.sender.send(new ApprovalCallback() {
            // Written in createMessage and read in onResponse, so the measured span runs from
            // building the message to the server's response.
            public long sendTime;

            @Override
            public ClientMessage createMessage() {
            	sendTime = metrics.getCurrentTime();
                ClientMessage msg = new ClientMessage();
                msg.report = report;
                return msg;
            }

            @Override
            public void onResponse(PostMessageResponse post) {
                metrics.trackDuration("time2ack_report", sendTime);
                callback.run();
                // Sent after the callback with the chat id, the target guid looked up from storage
                // at response time, and the message timestamp.
                analytics.reportEvent("complaint_sent", "chat_id", chatInfo.chatId, "target_guid", storage.getTargetGuid(chat), "msg_id", messageRef.getTimestamp());
            }
        });
    }

    /**
     * Asserts the chat is not the user's saved messages (the user is not reported to themselves).
     * Reports the addressee when addresseeId is set, otherwise the chat; only one of userId and
     * chatId is filled in.
     */
    public Cancellable sendUserReport(int reason, final Runnable callback) {
        Assertions.assertFalse(this.chatInfo.isSavedMessages);
        final Report report = new Report();
        report.reason = reason;
        String userId = this.chatInfo.addresseeId;
        if (userId != null) {
            report.userId = userId;
        } else {
            report.chatId = this.chatInfo.chatId;
        }
        return this.sender.send(new ApprovalCallback() {
            public long sendTime;

            @Override
            public ClientMessage createMessage() {
                // The start time is taken when the dispatcher asks for the message, not when
                // sendUserReport is called.
                this.sendTime = metrics.getCurrentTime();
                ClientMessage msg = new ClientMessage();
                msg.report = report;
                return msg;
            }

            @Override
            public void onResponse(PostMessageResponse post) {
                // Unlike sendReport, this acknowledgement sends no analytics event.
                metrics.reportDuration("time2ack_report", this.sendTime);
                callback.run();
            }
        });
    }
}
