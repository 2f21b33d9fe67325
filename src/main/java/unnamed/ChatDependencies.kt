package unnamed

import android.content.Context
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope

/**
 * What the view holders of a chat's timeline share: the list they are inflated into (and its
 * context), the chat (its info and how its timeline is shown), the bubbles they draw, the
 * timeline's actions and the chat's callbacks, the handler that copies a call's id, the names of quoted authors, the
 * images and formatting of quotes, and the scope of their work. One per timeline.
 */
class ChatDependencies(
    val container: ViewGroup,
    val messageActions: MessageActions,
    val toastErrorHandler: ToastErrorHandler,
    private val chatInfoSource: () -> ChatInfo,
    private val viewConfig: ChatViewConfig,
    private val experimentConfig: ExperimentConfig,
    private val displayChatObservable: DisplayChatObservable,
    private val chatStorage: ChatStorage,
    private val textFormatterFactory: TextFormatterFactory,
    private val imageManager: BrickProvider<ImageManager>,
    private val scope: CoroutineScope,
    private val files: FileManager?,
    private val fileCache: FileStorage?,
    private val loader: FileLoader?,
    private val fileActions: FileActionsHandler?,
    private val attachmentPresenters: AttachmentPresenter.Factory?,
    /** The tracks of the timeline's voice messages; none where the timeline plays none. */
    private val refResolver: MessageRefResolver? = null,
    private val callbacks: () -> ChatCallbacks? = { null },
) {
    /** The formatters of message texts. */
    class Formatters(private val markdown: TextFormatterFactory.TextFormatter) {
        fun markdown(): TextFormatterFactory.TextFormatter = markdown
    }

    val context: Context get() = container.context

    private val bubbles: BubbleStyles by lazy { BubbleStyles(context) }
    private val formatters: Formatters by lazy { Formatters(textFormatterFactory.create()) }
    private val emojiProcessor = EmojiProcessor()
    private val fileIcons = FileSizeConfig()

    /** The player of quoted voice messages, shared by the rows; made when a row first quotes one. */
    val voiceReplyController: Lazy<VoiceReplyController> = lazy { VoiceReplyController() }

    /** The audio player of the voice rows (the audio player plug-in), made when a row first asks for it. */
    private val audioPlayer: Lazy<AudioPlayer?> = lazy {
        PluginLoader.AudioPlayerPluginLoader.instance.createPlugin { AudioPlayerApi { context } }
    }

    fun context(): Context = context

    fun bubbles(): BubbleStyles = bubbles

    fun chatInfo(): ChatInfo = chatInfoSource()

    fun chatViewConfig(): ChatViewConfig = viewConfig

    fun experiments(): ExperimentConfig = experimentConfig

    fun profileRepository(): DisplayChatObservable = displayChatObservable

    fun fileIconProvider(): FileSizeConfig = fileIcons

    fun downloadTracker(): ChatStorage = chatStorage

    fun formatters(): Formatters = formatters

    fun emojiProcessor(): EmojiProcessor = emojiProcessor

    fun imageManagerProvider(): BrickProvider<ImageManager> = imageManager

    fun coroutineScope(): CoroutineScope = scope

    /** The transfers of messages' files, as rows show their progress. */
    fun fileManager(): FileManager = checkNotNull(files) { NO_FILES }

    /** The cache of downloaded files. */
    fun fileStorage(): FileStorage = checkNotNull(fileCache) { NO_FILES }

    /** Downloads messages' files. */
    fun fileLoader(): FileLoader = checkNotNull(loader) { NO_FILES }

    /** Sends again and opens messages' files; none where the chat does neither. */
    fun fileActionsHandler(): FileActionsHandler? = fileActions

    /** The chat screen's handler of what rows open (an image full screen); none before the chat is there. */
    fun chatCallbacks(): ChatCallbacks? = callbacks()

    /** Makes the presenters of what is attached under messages. */
    fun attachmentPresenterFactory(): AttachmentPresenter.Factory = checkNotNull(attachmentPresenters) { NO_FILES }

    /** The voice rows' audio player; the MessageListAdapter makes voice rows only where the plug-in is there. */
    fun player(): AudioPlayer = checkNotNull(audioPlayer.value) { "the audio player plug-in is missing" }

    /** The playlist of a voice message of the timeline. */
    fun messageRefResolver(): MessageRefResolver = checkNotNull(refResolver) { "this timeline was given no voice tracks" }

    /** Stops the voice rows' playback when the timeline is done with. */
    fun releasePlayer() {
        if (audioPlayer.isInitialized()) audioPlayer.value?.release()
    }

    private companion object {
        /** The file and voice rows need the file services; a timeline that shows none of them is given none. */
        const val NO_FILES = "this timeline was given no file services"
    }
}
