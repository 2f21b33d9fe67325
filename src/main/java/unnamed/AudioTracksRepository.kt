/*
 * Resolves server message refs to audio tracks built from the chat timeline and caches the outcome
 * per ref. getOrRead checks the cache first; on a miss it waits for the chat component, opens a
 * cursor for the ref, builds a track with the injected factory and prepares it on the main thread,
 * while getCachedTrack only reads the cache.
 */
package unnamed

import com.yandex.messaging.internal.ServerMessageRef
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Data source for audio track items. Tracks are built on top of a cursor from Timeline.
 */
internal class AudioTracksRepository(
    private val chatScopeBridge: ChatScopeBridge,
    private val chatRequest: ChatRequest,
    private val audioTrackFactory: (MessageCursor) -> AudioTrack?
) {
    /**
     * ConcurrentHashMap rejects null values, so a ref that yields no track is stored as
     * EmptyAudioTrack, and both getters report it as null without reading again.
     */
    private val tracksCache = ConcurrentHashMap<ServerMessageRef, AudioTrack>()

    fun getCachedTrack(ref: ServerMessageRef): AudioTrack? {
        val cached = tracksCache[ref] ?: return null
        return if (cached == EmptyAudioTrack) null else cached
    }

    suspend fun getOrRead(ref: ServerMessageRef): AudioTrack? {
        val cached = tracksCache[ref]
        if (cached != null) {
            if (cached == EmptyAudioTrack)
                return null

            return cached
        }

        val track = readTrackFromCursor(ref)
        tracksCache[ref] = track ?: EmptyAudioTrack
        return track
    }

    private suspend fun readTrackFromCursor(ref: ServerMessageRef): AudioTrack? {
        if (DebugLog.isEnabled()) {
            DebugLog.log("AudioTrackRepository", "readTrackFromCursor(id=$ref)")
        }

        val chatComponent = chatScopeBridge.awaitChatComponent(chatRequest)
        val timelineReader = chatComponent.timelineReader
        val cursor = timelineReader.findCursor(ref) ?: return null
        cursor.use {
            val audioTrack = audioTrackFactory(it)
            if (audioTrack != null) {
                // prepare is switched onto the main thread and runs inside use, so the cursor
                // stays open until preparation finishes.
                withContext(Dispatchers.Main) {
                    audioTrack.prepare()
                }
            }
            return audioTrack
        }
    }
}
