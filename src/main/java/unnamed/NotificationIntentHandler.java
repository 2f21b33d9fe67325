package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.messaging.action.MessagingAction;

import kotlin.jvm.internal.Intrinsics;

/**
 * What a tap on a messenger notification does, once the profile is there: the notification's intent
 * carries the action of what it shows (a chat's notification the chat's open action); the summary
 * of several chats carries none and opens the chat list. An action the messenger doesn't know
 * opens nothing.
 */
public final class NotificationIntentHandler {
    private static final String CHAT_LIST_ACTION = "com.yandex.messenger.ChatList.OPEN";
    /** Put by OpenChatSummaryIntentFactory on the notification's intent. */
    private static final String OPEN_SOURCE_EXTRA = "ChatList.OPEN_SOURCE";
    private static final String PUSH_SOURCE = "push";

    public final Context context;

    public NotificationIntentHandler(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final void handle(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        MessagingAction action = MessagingAction.Companion.fromBundle(extras, CHAT_LIST_ACTION);
        if (action == null) {
            return;
        }
        String source = extras.getString(OPEN_SOURCE_EXTRA);
        MessengerComponents.appComponent(this.context).messagingActionLauncher()
                .launch(this.context, action, new LaunchSource(source != null ? source : PUSH_SOURCE), false, false);
    }
}
