package unnamed

import com.yandex.messaging.internal.ClientMessageRef
import com.yandex.messaging.internal.entities.GalleryMessageData
import com.yandex.messaging.internal.entities.MediaFileMessageData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The image viewer's pages of a chat's images (ImageViewerModule picks it for args with a chat and a
 * gallery): each image of the gallery with the state of the chat's message that holds its file (an image
 * or file message of it, or a gallery message with it among its items), as the
 * chat's message menu reads it ([TimelineItemMenu]), within what the opener offers ([options]; null:
 * nothing), so the viewer's reply, forward, pin and delete act on that message. The gallery comes
 * whole in the args: the first page runs from the [initial] image (the one the viewer opens on) to the
 * end, the images before it come as the page before. Each page names its message's author (the user's
 * display name, once known) and its time ([dateFormatter]).
 */
class ChatGalleryDataSource(
    private val chatId: String,
    initial: ImageInfo,
    private val gallery: List<ImageInfo>,
    private val profile: Profile,
    private val options: ViewerOptions?,
    private val dateFormatter: DateFormatter,
) : DataSource<Long, ImageItem> {
    private val scope = CoroutineScope(SupervisorJob() + profile.appDispatchers.logic)
    /** The pages built, the whole gallery; the first of them delivered (the initial image's, then 0 once the earlier come). */
    @Volatile private var items: List<ImageItem> = emptyList()
    @Volatile private var first = gallery.indexOf(initial).coerceAtLeast(0)

    override fun getKey(item: ImageItem): Long = gallery.indexOf(item.imageInfo).toLong()

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun loadInitial(callback: DataSource.LoadCallback<ImageItem>) {
        scope.launch {
            val chat = profile.userComponentHolder.userComponentFlow()
                .flatMapLatest { it.chatRepository.chatComponentFlow(ChatRequests.existing(chatId)) }
                .first()
            val messages = chat.timelineMessages().flow().first()
            val userInfo = GetUserInfoUseCase(profile.userComponentHolder, profile.appDispatchers, profile.profileComponent().appDatabase())
            val authors = ArrayList<String?>()
            val items = gallery.map { image ->
                val message = messages.firstOrNull { (it.data as? MediaFileMessageData)?.fileId == image.fileId ||
                    (it.data as? GalleryMessageData)?.items?.any { item -> item.image?.fileInfo?.id == image.fileId } == true }
                val state = if (message == null || options == null) null else stateOf(chat, message.historyId)
                authors += message?.author
                val sendTime = message?.let { dateFormatter.formatDateForChatList(DoubleComparator.convertToDateFromServerTimestamp(it.historyId)) }
                ImageItem(image, null, sendTime, state)
            }
            this@ChatGalleryDataSource.items = items
            callback.onResult(DataSource.LoadResult(items.subList(first, items.size), first > 0, false))
            // The pages show at once, without a name (as a message row shows no sender before its user info comes);
            // each author's name fills them when the storage or the resolver knows it, the pages given again.
            val names = HashMap<String, String>()
            authors.filterNotNull().distinct().map { author -> userInfo.getUserInfoFlow(author, true).take(1).map { author to it.displayName } }
                .merge().collect { (author, name) ->
                    names[author] = name
                    // Under the lock loadBefore takes: the pages given again start where the list starts when the list gets them.
                    synchronized(this@ChatGalleryDataSource) {
                        this@ChatGalleryDataSource.items = items.mapIndexed { i, item -> item.copy(from = authors[i]?.let(names::get)) }
                        callback.onResult(DataSource.LoadResult(this@ChatGalleryDataSource.items.let { it.subList(first, it.size) }, first > 0, false))
                    }
                }
        }
    }

    /** The message's state as the chat's storage holds it now. */
    private suspend fun stateOf(chat: ChatComponent, timestamp: Long): MessageUiState? =
        suspendCancellableCoroutine { continuation ->
            var subscription: Subscription? = null
            subscription = chat.getTimelineItemMenu().subscribe({ state ->
                if (continuation.isActive) continuation.resume(state.copy(viewerOptions = options))
                subscription?.close()
            }, ClientMessageRef(chatId, timestamp, null))
            if (!continuation.isActive) subscription?.close()
            continuation.invokeOnCancellation { subscription?.close() }
        }

    override fun loadAfter(key: Long, count: Int, callback: DataSource.LoadCallback<ImageItem>) {
        callback.onResult(DataSource.LoadResult(emptyList(), false, false))
    }

    override fun loadBefore(key: Long, count: Int, callback: DataSource.LoadCallback<ImageItem>) = synchronized(this) {
        val from = (key.toInt() - count).coerceAtLeast(0)
        first = from
        callback.onResult(DataSource.LoadResult(items.subList(from, key.toInt().coerceAtLeast(from)), from > 0, false))
    }

    override fun invalidate() {
        scope.cancel()
    }
}
