package unnamed

import android.content.Context
import com.yandex.messaging.internal.entities.TechBaseMessage

/**
 * The text of a chat's service message as the chat list shows it: after the shown name of the user
 * who made it ([subscribe]) or alone ([listen]).
 */
class TechnicalMessageObservable(private val context: Context, private val users: UserInfoProvider) {
    fun interface Listener {
        fun onText(text: CharSequence)
    }

    fun subscribe(listener: Listener, data: TechBaseMessage, initiator: String, chatRequest: ChatRequest): Subscription =
        readThenShow({ text(data, users.getDisplayNameOrEmpty(initiator)) }, listener::onText)

    fun listen(listener: Listener, data: TechBaseMessage, initiator: String, chatRequest: ChatRequest): Subscription =
        readThenShow({ text(data, "") }, listener::onText)

    private fun text(data: TechBaseMessage, name: String) = data.getText(TechTextFormatter(context, ExperimentConfig.createEmpty(), name))
}

/** The text of a message this version can't show, naming its author. */
class UnsupportedMessageObservable(private val context: Context, private val users: UserInfoProvider) {
    fun interface Listener {
        fun onText(text: CharSequence)
    }

    fun subscribe(listener: Listener, author: String): Subscription =
        readThenShow({ context.getString(StringIds.unsupportedMessageText, users.getDisplayNameOrEmpty(author)) }, listener::onText)
}

/** Reads a text off the main thread (a user's name) and hands it on on the main thread, unless closed first; no text, nothing. */
private fun readThenShow(read: () -> CharSequence?, show: (CharSequence) -> Unit): Subscription {
    val scheduling = SpannableMessageObservable.Scheduling.defaults()
    var closed = false
    scheduling.reader.execute { read()?.let { text -> scheduling.writer.post { if (!closed) show(text) } } }
    return Subscription { closed = true }
}
