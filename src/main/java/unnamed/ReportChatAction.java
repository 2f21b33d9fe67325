package unnamed;

import android.util.Log;

/**
 * The action of ChatActionDispatcher.reportChat (the user profile's Report): the chat's complaint
 * sender reports the chat's addressee (or the chat, when it has none) on the user's connection,
 * without a reason (the tree has no list of report reasons).
 */
public final class ReportChatAction extends ActionsHolder.ChatAction {
    /** The report's reason when none is chosen, as the message menu's report sends it. */
    private static final int NO_REASON = 0;

    public ReportChatAction(ChatRequest chatRequest) {
        super(chatRequest);
    }

    @Override
    protected void run(UserComponent userComponent, ChatComponent chatComponent) {
        ComplaintSender sender = chatComponent.complaintSender();
        if (sender == null) {
            Log.e(ActionsHolder.TAG, "no connection to the chat backend: report of " + chatRequest + " not sent");
            return;
        }
        sender.sendUserReport(NO_REASON, () -> { });
    }
}
