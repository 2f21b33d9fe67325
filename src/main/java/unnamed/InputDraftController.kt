/*
 * Saves and restores a chat's input draft in SharedPreferences, keyed by the chat id that
 * getChatInfoUseCase resolves once in the fragment scope. Save, clear and load each await that
 * deferred id first, so calls made before it resolves wait rather than fail. Writes run as jobs
 * launched in the fragment scope and commit with apply, so they are asynchronous.
 */
package unnamed

import android.content.SharedPreferences
import com.yandex.messaging.input.bricks.writing.InputDraft
import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.navigation.MessengerFragmentScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class InputDraftController(
    private val preferences: SharedPreferences,
    private val chatRequest: ChatRequest,
    private val getChatInfoUseCase: GetChatInfoUseCase,
    private val fragmentScope: MessengerFragmentScope,
    private val serializer: InputDraftSerializer
) {

    /**
     * Starts at construction and takes only the first emitted chat info.
     */
    private val chatIdAsync: Deferred<String> = fragmentScope.async {
        getChatInfoUseCase.get(chatRequest).first().chatId
    }

    fun saveDraftFromText(text: String, starred: Boolean, quoteState: MessageQuoteController.QuoteState?, attachments: List<Attachment>?): Job =
        save(InputDraft().apply {
            this.text = text
            this.starred = starred
            forwardChatId = quoteState?.chatId
            // Without a quote, the forwarded refs become an empty array, not null.
            forwardMessageTimestamps = quoteState?.messageIds?.toTypedArray() ?: emptyArray<ServerMessageRef>()
            // Identity comparison of enum values: no quote or any other quote type gives false.
            reply = quoteState?.quoteType === MessageQuoteController.QuoteType.REPLY
            this.attachments = attachments?.toMutableList()
        })

    suspend fun loadDraft(): InputDraft? = chatIdAsync.await().let { chatId ->
        preferences.getString(chatId, null)?.let(serializer::deserialize)?.apply {
            // Attach the draft's forward chat id to every stored message ref.
            forwardMessageTimestamps = forwardMessageTimestamps?.map { it.copy(chatId = forwardChatId) }?.toTypedArray()
        }
    }

    fun save(draft: InputDraft): Job =
        fragmentScope.launch {
            val chatId = chatIdAsync.await()
            preferences.edit().also {
                // An empty draft removes the key instead of storing it, so loadDraft then returns
                // null.
                if (draft.isEmpty) {
                    it.remove(chatId)
                } else {
                    it.putString(chatId, serializer.serialize(draft))
                }
            }.apply()
        }

    fun clear(): Job =
        fragmentScope.launch {
            val chatId = chatIdAsync.await()
            preferences.edit().also {
                it.remove(chatId)
            }.apply()
        }
}
