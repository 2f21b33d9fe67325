package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import com.yandex.messaging.action.MessagingAction;
import com.yandex.messaging.internal.MessageRef;

import kotlin.jvm.internal.Intrinsics;

/**
 * What the profile does with the intents of its notifications, once the profile is there.
 * <p>
 * A tap ({@link #handle}): the notification's intent carries the action of what it shows (a chat's
 * notification the chat's open action); the summary of several chats carries none and opens the
 * chat list. An action the messenger doesn't know opens nothing.
 * <p>
 * An action button ({@link #handleIntent}, through NotificationActionService): a reply goes to the
 * chat as the user's text message, on the user's connection as the chat screen sends; mark-read
 * tells the backend the user read the chat up to the notification's latest message and moves the user's
 * seen marker in the storage there (the chat list's count follows it). Either way the chat's notification goes.
 */
public final class NotificationIntentHandler {
    private static final String TAG = "NotificationIntent";
    /** The actions of a chat's notification, handed to NotificationActionService. */
    public static final String ACTION_REPLY = "com.yandex.messenger.Notification.REPLY";
    public static final String ACTION_MARK_READ = "com.yandex.messenger.Notification.MARK_READ";
    public static final String EXTRA_CHAT_ID = "Chat.CHAT_ID";
    /** The timestamp of the notification's latest message: the chat is read up to there. */
    public static final String EXTRA_TIMESTAMP = "Notification.MESSAGE_TIMESTAMP";
    /** The RemoteInput key of the reply's text. */
    public static final String KEY_REPLY_TEXT = "Notification.REPLY_TEXT";

    private static final String CHAT_LIST_ACTION = "com.yandex.messenger.ChatList.OPEN";
    /** Put by OpenChatSummaryIntentFactory on the notification's intent. */
    private static final String OPEN_SOURCE_EXTRA = "ChatList.OPEN_SOURCE";
    private static final String PUSH_SOURCE = "push";

    public final Context context;
    public final Profile profile;

    public NotificationIntentHandler(Context context, Profile profile) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(profile, "profile");
        this.context = context;
        this.profile = profile;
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

    public final void handleIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        final String chatId = intent.getStringExtra(EXTRA_CHAT_ID);
        if (chatId == null) {
            return;
        }
        if (ACTION_REPLY.equals(intent.getAction())) {
            Bundle results = RemoteInput.getResultsFromIntent(intent);
            CharSequence input = results != null ? results.getCharSequence(KEY_REPLY_TEXT) : null;
            if (input == null || input.toString().trim().isEmpty()) {
                return;
            }
            final String text = input.toString();
            withUser(user -> {
                ChatComponent chat = user.getChatRepository().findChatComponent(ChatRequests.existing(chatId));
                if (chat == null) {
                    Log.w(TAG, "chat " + chatId + " is not stored: the reply is not sent");
                    return;
                }
                // The sender takes messages on the main thread, as the chat screen hands them.
                new Handler(Looper.getMainLooper()).post(() ->
                        chat.outgoingMessageSender().sendText(text, false, null, null, Intention.Notification.INSTANCE, false, null));
            });
        } else if (ACTION_MARK_READ.equals(intent.getAction())) {
            final long timestamp = intent.getLongExtra(EXTRA_TIMESTAMP, -1);
            if (timestamp < 0) {
                return;
            }
            // As the chat's screen reads it: the read marker goes out to the server, the seen marker into the storage.
            ChatActionDispatcher actions = this.profile.getChatActionDispatcher();
            actions.markMessageRead(ChatRequests.existing(chatId), MessageRef.forServerMessage(timestamp));
            actions.markMessageSeen(ChatRequests.existing(chatId), MessageRef.forServerMessage(timestamp));
        } else {
            return;
        }
        NotificationManagerCompat.from(this.context).cancel(chatId, NotificationPublisher.NOTIFICATION_ID);
    }

    /** Hands the signed-in user's component, once, on the logic looper (where the user's work runs). */
    private void withUser(final ComponentListener<UserComponent> then) {
        // The holder may tell of the component on the logic looper before subscribe has returned here.
        final Subscription[] subscription = new Subscription[1];
        final boolean[] told = new boolean[1];
        Subscription subscribed = this.profile.getUserComponentHolder().subscribe(component -> {
            synchronized (told) {
                if (told[0]) {
                    return;
                }
                told[0] = true;
                if (subscription[0] != null) {
                    subscription[0].close();
                }
            }
            then.onComponentReady(component);
        });
        synchronized (told) {
            subscription[0] = subscribed;
            if (told[0]) {
                subscribed.close();
            }
        }
    }
}
