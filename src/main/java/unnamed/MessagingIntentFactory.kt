/*
 * Assembles one Intent from three separate per-action lookups. toBundle gives the extras,
 * actionString gives the intent action, and targetActivity gives the activity class name.
 * createIntent joins them and adds flags chosen only by its two booleans. Each lookup is its own
 * when-expression, so a new action type needs a branch in each lookup that matters to it. An
 * action a lookup does not list takes that lookup's else branch.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.yandex.messaging.action.MessagingAction

/**
 * Builds the intent that opens the messenger screen for an action: the action's string under
 * "ACTION_STRING" and its data in the extras, as MessagingAction.Companion.fromBundle reads them.
 * A call to confirm opens the call confirmation screen, an outgoing call the call screen; every
 * other action the messenger screen.
 */
class MessagingIntentFactory {

    /**
     * The extras come first from toBundle. ACTION_STRING and the source's name are then added to
     * that same bundle, so a key written by toBundle under either name would be overwritten.
     */
    fun createIntent(
        context: Context,
        action: MessagingAction,
        source: LaunchSource,
        clear: Boolean,
        multi: Boolean
    ): Intent {
        val extras = toBundle(action)
        extras.putString("ACTION_STRING", actionString(action))
        extras.putString(LaunchSource.EXTRA, source.name)
        // actionString is evaluated a second time here. It is a plain when over the action type,
        // so the intent action always equals the ACTION_STRING extra.
        val intent = Intent(actionString(action))
            .setClassName(context, targetActivity(action))
            .putExtras(extras)
        // With CLEAR_TOP and SINGLE_TOP, a running instance of the target activity receives the
        // intent through onNewIntent instead of being recreated.
        if (clear) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // NEW_DOCUMENT with MULTIPLE_TASK opens the target in a new task on every launch.
        if (multi) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        return intent
    }

    /**
     * Only the two call actions leave the messenger activity. For example, CallConfirm gives
     * CALL_CONFIRM_ACTIVITY, and OpenChatList gives MESSENGER_ACTIVITY.
     */
    private fun targetActivity(action: MessagingAction): String = when (action) {
        is MessagingAction.CallConfirm -> CALL_CONFIRM_ACTIVITY
        is MessagingAction.OpenOutgoingCall -> CALL_ACTIVITY
        else -> MESSENGER_ACTIVITY
    }

    /**
     * Each action writes only the keys its screen reads. The three info actions share
     * chatIdBundle, and any type not listed gets an empty bundle.
     */
    private fun toBundle(action: MessagingAction): Bundle = when (action) {
        is MessagingAction.OpenChat -> ChatActions.toBundle(action)
        is MessagingAction.ContactInfo -> ContactActionsKt.toBundle(action)
        is MessagingAction.ChatInfo -> chatIdBundle(action.chatId)
        is MessagingAction.ChannelInfo -> chatIdBundle(action.chatId)
        is MessagingAction.ChannelParticipants -> chatIdBundle(action.chatId)
        is MessagingAction.OpenChatFromShortcut -> Bundle().apply { putChatRequest(action.chatRequest) }
        is MessagingAction.OpenCurrentCall -> Bundle().apply { putChatRequest(action.chatRequest) }
        is MessagingAction.CallConfirm -> Bundle().apply {
            putChatRequest(action.chatRequest)
            // Call.VIDEO is true only for CallType.VIDEO; every other call type writes false.
            putBoolean("Call.VIDEO", action.callParams.callType == com.yandex.messaging.internal.entities.message.calls.CallType.VIDEO)
        }
        is MessagingAction.OpenOutgoingCall -> Bundle().apply {
            putChatRequest(action.chatRequest)
            putBoolean("Call.VIDEO", action.params.callType == com.yandex.messaging.internal.entities.message.calls.CallType.VIDEO)
            // The call screen dials it (CallBundleFactory.getCallAction).
            putString("Call.ACTION", CallAction.MAKE_OUTGOING.name)
        }
        is MessagingAction.Sharing -> Bundle().apply {
            // The shared text goes in only when it is non-null. The URIs are always written,
            // copied into an ArrayList because putParcelableArrayList takes that type.
            action.data.text?.let { putString(Intent.EXTRA_TEXT, it) }
            putParcelableArrayList(Intent.EXTRA_STREAM, ArrayList(action.data.uris))
        }
        else -> Bundle()
    }

    private fun chatIdBundle(chatId: String) = Bundle().apply { putString("Chat.CHAT_ID", chatId) }

    private fun actionString(action: MessagingAction): String = when (action) {
        is MessagingAction.OpenChat -> "com.yandex.messenger.Chat.OPEN"
        is MessagingAction.OpenChatFromShortcut -> "com.yandex.messenger.Chat.OPEN_FROM_SHORTCUT"
        is MessagingAction.OpenCurrentCall -> "com.yandex.messenger.Call.OPEN"
        is MessagingAction.CallConfirm -> "com.yandex.messenger.CallConfirm.OPEN"
        is MessagingAction.OpenChatList -> "com.yandex.messenger.ChatList.OPEN"
        is MessagingAction.Profile -> "com.yandex.messenger.Profile.OPEN"
        is MessagingAction.OpenSettings -> "com.yandex.messenger.Settings.OPEN"
        is MessagingAction.OpenLastUnread -> "com.yandex.messenger.LastUnread.OPEN"
        is MessagingAction.Sharing -> "com.yandex.messenger.Sharing.OPEN"
        is MessagingAction.ContactInfo -> "com.yandex.messenger.ContactInfo.OPEN"
        is MessagingAction.ChatInfo -> "com.yandex.messenger.ChatInfo.OPEN"
        is MessagingAction.ChannelInfo -> "com.yandex.messenger.ChannelInfo.OPEN"
        is MessagingAction.ChannelParticipants -> "com.yandex.messenger.ChannelParticipants.OPEN"
        is MessagingAction.NotificationSettings -> "com.yandex.messenger.NotificationSettings.OPEN"
        else -> ""
    }

    companion object {
        /**
         * These are full class names for setClassName(context, …), which resolves them inside the
         * caller's package.
         */
        const val MESSENGER_ACTIVITY = "com.yandex.messaging.activity.MessengerActivity"
        const val CALL_CONFIRM_ACTIVITY = "com.yandex.messaging.activity.calls.MessengerCallConfirmActivity"
        const val CALL_ACTIVITY = "com.yandex.messaging.activity.calls.MessengerCallActivity"
    }
}
