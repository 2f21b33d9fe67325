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
 * whole in the args: one page. Each page names its message's author (the user's display name, once
 * known) and its time ([dateFormatter]).
 */
class ChatGalleryDataSource(
    private val chatId: String,
    private val gallery: List<ImageInfo>,
    private val profile: Profile,
    private val options: ViewerOptions?,
    private val dateFormatter: DateFormatter,
) : DataSource<Long, ImageItem> {
    private val scope = CoroutineScope(SupervisorJob() + profile.appDispatchers.logic)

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
            callback.onResult(DataSource.LoadResult(items, false, false))
            // The pages show at once, without a name (as a message row shows no sender before its user info comes);
            // each author's name fills them when the storage or the resolver knows it, the pages given again.
            val names = HashMap<String, String>()
            authors.filterNotNull().distinct().map { author -> userInfo.getUserInfoFlow(author, true).take(1).map { author to it.displayName } }
                .merge().collect { (author, name) ->
                    names[author] = name
                    callback.onResult(DataSource.LoadResult(items.mapIndexed { i, item -> item.copy(from = authors[i]?.let(names::get)) }, false, false))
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

    override fun loadBefore(key: Long, count: Int, callback: DataSource.LoadCallback<ImageItem>) {
        callback.onResult(DataSource.LoadResult(emptyList(), false, false))
    }

    override fun invalidate() {
        scope.cancel()
    }
}
