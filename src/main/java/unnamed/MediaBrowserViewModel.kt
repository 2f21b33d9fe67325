package unnamed

import com.yandex.messaging.internal.entities.FileMessageData
import com.yandex.messaging.internal.entities.GalleryMessageData
import com.yandex.messaging.internal.entities.ImageMessageData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/**
 * What the media browser shows of the chat [chatId]: its images (of image and gallery messages) and
 * its files, newest first, as the chat's storage holds them and again on each change of it; the
 * files whose name holds the [searchQuery] (any, when none). Work runs while [scope] lasts.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class MediaBrowserViewModel(
    val chatId: String,
    private val profile: Profile,
    val scope: CoroutineScope,
) {
    /** The search text (trimmed), null when none. */
    val searchQuery = MutableStateFlow<String?>(null)

    /** The page shown (a tab's ordinal). */
    val selectedTab = MutableStateFlow(0)

    private val chat: Flow<ChatComponent> = profile.userComponentHolder.userComponentFlow()
        .flatMapLatest { it.chatRepository.chatComponentFlow(ChatRequests.existing(chatId)) }

    private val messages = chat.flatMapLatest { it.timelineMessages().flow() }
        .map { it.asReversed() }
        .flowOn(profile.appDispatchers.logic)
        .shareIn(scope, SharingStarted.WhileSubscribed(), 1)

    val images: Flow<List<ImageInfo>> = messages.map { items ->
        items.flatMap { item ->
            when (val data = item.data) {
                is ImageMessageData -> listOfNotNull(data.fileId?.let { fileId ->
                    ImageInfo.create(FileUris.createUri(fileId), data.animated, chatId, data.width, data.height, data.fileName,
                        data.fileSource, fileId = fileId)
                })
                is GalleryMessageData -> data.items.orEmpty().mapNotNull { ImageInfo.createOrNull(chatId, it.image) }
                else -> emptyList()
            }
        }
    }

    val files: Flow<List<FileMessageData>> = combine(messages, searchQuery) { items, query ->
        items.mapNotNull { it.data as? FileMessageData }
            .filter { it.fileId != null && (query == null || it.fileName.orEmpty().contains(query, ignoreCase = true)) }
    }

    /** Downloads the file (once) into the user's downloads and opens it, as a tap on a file of the chat does. */
    fun openFile(file: FileMessageData) {
        scope.launch(profile.appDispatchers.logic) {
            chat.first().filesDownloaderWrapper?.startDownloadingAndSaving(checkNotNull(file.fileId), file.fileName.orEmpty(), true)
        }
    }
}
