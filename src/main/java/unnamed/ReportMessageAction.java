package unnamed;

import android.util.Log;

import com.yandex.messaging.internal.LocalMessageRef;

/**
 * The action of ChatActionDispatcher.reportMessage: the chat's complaint sender reports the
 * message (by its server timestamp) on the user's connection.
 */
public final class ReportMessageAction extends ActionsHolder.ChatAction {
    public final LocalMessageRef messageRef;
    public final int reason;

    public ReportMessageAction(ChatRequest chatRequest, LocalMessageRef messageRef, int reason) {
        super(chatRequest);
        this.messageRef = messageRef;
        this.reason = reason;
    }

    @Override
    protected void run(UserComponent userComponent, ChatComponent chatComponent) {
        ComplaintSender sender = chatComponent.complaintSender();
        if (sender == null) {
            Log.e(ActionsHolder.TAG, "no connection to the chat backend: report of " + messageRef + " not sent");
            return;
        }
        try {
            sender.sendReport(messageRef, reason, () -> { });
        } catch (IllegalArgumentException e) {
            // The server has not taken the message: there is nothing to report there.
            Log.w(ActionsHolder.TAG, "report of " + messageRef + " not sent: the message is not on the server", e);
        }
    }
}
