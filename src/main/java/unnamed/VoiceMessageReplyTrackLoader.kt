/*
 * Loads and caches the audio track for a voice message being replied to. load checks the cache by
 * local message id, waits for the chat component, queries the message on the IO dispatcher and
 * builds a prepared track from the first row.
 */
package unnamed

import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.entities.VoiceMessageData
import kotlinx.coroutines.withContext

internal class VoiceMessageReplyTrackLoader(
    private val chatRequest: ChatRequest,
    private val chatScopeBridge: ChatScopeBridge,
    private val dispatchers: Dispatchers,
    private val voiceFilesObservable: VoiceFilesObservable,
    private val actions: ChatActionDispatcher,
) {
    private val tracksCache = mutableMapOf<Long, AudioTrack?>()

    suspend fun load(
        sourceId: String,
        messageRef: LocalMessageRef,
        ref: ServerMessageRef
    ): AudioTrack? {
        val cached = tracksCache[messageRef.localId]
        // Stored null results fail this check, so messages without a playable track are queried
        // again on each call.
        if (cached != null) return cached

        val chatComponent = chatScopeBridge.awaitChatComponent(chatRequest)
        val cacheStorage = chatComponent.cacheStorage
        val persistentChat = chatComponent.persistentChat
        return withContext(dispatchers.io) {
            cacheStorage.queryMessageCursor(
                persistentChat.chatInternalId,
                messageRef
            ).use {
                createTrackFromCursor(it, sourceId, ref)
            }
        }?.also(AudioTrack::prepare).also { tracksCache[messageRef.localId] = it }
    }

    private fun createTrackFromCursor(
        cursor: MessageCursor,
        sourceId: String,
        ref: ServerMessageRef
    ): AudioTrack? {
        // Returns null for an empty cursor, a non-voice message or voice data without a file id.
        if (!cursor.moveToFirst()) return null

        val data = (cursor.messageData as? VoiceMessageData) ?: return null
        val fileId = data.fileId ?: return null
        return AudioTrack.create(
            actions,
            voiceFilesObservable,
            sourceId,
            ref,
            fileId,
            0L,
            data.duration
        )
    }
}
