package unnamed

import android.content.Intent
import android.os.Bundle
import com.yandex.messaging.action.MessagingIntentData
import com.yandex.messaging.action.MessagingIntentDataKt
import com.yandex.messaging.action.MessagingActionPerformer

/**
 * Turns the intents of the messenger activity into actions: a link (the intent's data) through the
 * link parser, otherwise the action string and extras the launcher wrote. A re-created activity
 * that had a screen (saved by [ActivityStateSaver]) keeps it, as the fragment manager restores it,
 * and handles no intent; one that had none handles its intent again.
 */
class ActivityIntentHandler(
    private val linkParser: MessagingLinkParser,
    private val performer: MessagingActionPerformer,
) {

    fun handleCreate(intent: Intent?, savedState: Bundle?) {
        if (intent == null || savedState?.containsKey(ActivityStateSaver.KEY_SCREEN) == true) return
        handle(intent)
    }

    fun handleNewIntent(intent: Intent) {
        handle(intent)
    }

    private fun handle(intent: Intent) {
        val extras = intent.extras ?: Bundle()
        val link = linkParser.parseIntent(intent)
        if (link is LinkParseResult.Found) {
            performer.perform(link.source, link.action, extras, false)
            return
        }
        // An intent with neither an action string nor an action names nothing to open. Another app's share (the
        // share alias) carries the extras of the messenger's own SEND.
        val actionString = when (intent.action) {
            Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE -> "com.yandex.messenger.SEND"
            else -> intent.action
        } ?: extras.getString("ACTION_STRING") ?: return
        val source = getOpenSource(extras, Intention.Intent)
        val data = MessagingIntentData(actionString, source, extras, intent.data)
        // An action string the messenger does not know (a link no handler took, say) opens nothing.
        val action = MessagingIntentDataKt.toMessagingAction(data) ?: return
        performer.perform(source, action, extras, false)
    }
}
