package unnamed

import android.net.Uri
import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.entities.VoiceMessageData
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The track of a voice message of a chat ([ref]): loading it reads the message the storage keeps
 * ([messages]) and gets its file through the messenger's file cache ([files], which downloads it
 * once), in [scope] (the timeline's, on the main thread) with the reads on [io].
 */
class VoiceMessageTrack(
    private val ref: ServerMessageRef,
    private val messages: TimelineMessages,
    private val files: ImageManager,
    private val scope: CoroutineScope,
    private val io: CoroutineDispatcher,
) : AudioTrack {
    private var file: File? = null
    private var length = 0L

    override fun isLoaded(): Boolean = file != null

    override fun load(onLoaded: (Uri?) -> Unit) {
        scope.launch {
            val loaded = withContext(io) {
                val data = messages.find(ref.timestamp)?.data as? VoiceMessageData
                val fileId = data?.fileId
                if (fileId == null) null else files.cachedFile(fileId)?.let { it to data.duration }
            }
            if (loaded != null) {
                file = loaded.first
                length = loaded.second
            }
            onLoaded(file?.let { Uri.fromFile(it) })
        }
    }

    override fun uri(): Uri = Uri.fromFile(checkNotNull(file) { "the track of $ref is not loaded" })

    override fun duration(): Long = length
}
