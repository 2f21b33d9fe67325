package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import com.yandex.messaging.internal.ClientMessageRef;
import com.yandex.messaging.internal.LocalMessageRef;
import com.yandex.messaging.internal.ServerMessageRef;

/**
 * The message menu's choices that act on the chat through the profile's chat actions: cancel or
 * retry a message on its way out, pin, report, block the author; and copy a link to the clipboard.
 */
public class MessageMenuHelper {
    private static final String TAG = "MessageMenuHelper";
    /** The report's reason when none is chosen. */
    private static final int NO_REASON = 0;

    private final Context context;
    private final ChatActionDispatcher actions;
    private final ChatRequest chatRequest;

    public MessageMenuHelper(Context context, ChatActionDispatcher actions, ChatRequest chatRequest) {
        this.context = context;
        this.actions = actions;
        this.chatRequest = chatRequest;
    }

    /** A message waiting to go out is taken back (one on the server has nothing to cancel). */
    public void cancel(ClientMessageRef messageRef) {
        if (messageRef.getTimestamp() == null) {
            Log.w(TAG, "cancel of " + messageRef + ": no timestamp to find it by");
            return;
        }
        actions.cancelPendingMessage(chatRequest, new LocalMessageRef(messageRef.getChatId(), messageRef.getTimestamp()));
    }

    /** The chat's messages that failed to go out are sent again. */
    public void retry(ClientMessageRef messageRef) {
        actions.resendMessage(chatRequest);
    }

    public void pinMessage(ServerMessageRef messageRef) {
        actions.pinServerMessage(chatRequest, messageRef);
    }

    /**
     * A report of the message. The tree has no list of report reasons (nor the dialog that would
     * pick one, which showReasonDescription is for): it goes without a reason (0).
     */
    public void report(ClientMessageRef messageRef, boolean showReasonDescription) {
        if (messageRef == null || messageRef.getTimestamp() == null) {
            Log.w(TAG, "report of " + messageRef + ": no timestamp to find it by");
            return;
        }
        actions.reportMessage(chatRequest, new LocalMessageRef(messageRef.getChatId(), messageRef.getTimestamp()), NO_REASON);
    }

    /** Blocks the author; onBlocked runs once the block is asked for. */
    public void blockUser(String authorId, Runnable onBlocked) {
        actions.blockUser(chatRequest, authorId);
        onBlocked.run();
    }

    public void copyLink(String link) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, link));
    }
}
