/*
 * Binds a voice message into a chat bubble. It draws the waveform, shows any recognized text
 * through an expandable text controller, and drives a file button through FileProgressView and the
 * chat's file loader. bind sets the click listeners, restores or records a ViewState holding the
 * text's collapsed flag, then binds the message, the attachment presenter and the file progress
 * view. onRecycle clears the listeners and undoes those bindings. The stateApplied flag links bind
 * and bindMessage, so that a state restored from the binding is not saved back.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.entities.VoiceMessageData
import com.yandex.messaging.internal.view.chat.ChatItemView
import com.yandex.messaging.views.WaveformView

abstract class BaseStubVoiceMessageViewHolder(
    ui: Ui,
    dependencies: ChatDependencies
) : ReplyMessageViewHolder(ui.root, dependencies) {

    private val ui: Ui = ui

    /**
     * Built on first access, so the controller over fileSizeView exists only once something reads
     * player.
     */
    private val playerLazy = lazy {
        ExpandableTextController(this.ui.fileSizeView)
    }

    private val player: ExpandableTextController
        get() = this.playerLazy.value

    /**
     * Created once per holder from itemView, which must be a ViewGroup or the cast throws. It is
     * bound in bind and unbound in onRecycle.
     */
    private val contentDelegate: AttachmentPresenter =
        dependencies.attachmentPresenterFactory().create(this.itemView as ViewGroup, messageContainer)
    /**
     * Set in bind before bindMessage runs, and read there to decide whether the current collapsed
     * state still needs saving.
     */
    private var stateApplied = false

    override val replyContainer: View
        get() = ui.contentView

    override val replyTopMargin: Int get() = 0

    /**
     * Both trailing flags are passed as false, so only authorship and secrecy choose the drawable.
     */
    override fun createBubbleDrawable(bubbles: BubbleStyles, isSelfAuthored: Boolean, isSecret: Boolean): Drawable? =
        bubbles.getDrawable(isSelfAuthored, isSecret, false, false)

    private val fileController: FileProgressView

    init {
        val context = ui.root.getContext()
        // The !! makes construction fail at once if the layout lacks either id.
        val fileIconView = ui.root.findViewById<ImageView>(R.id.dialog_file_button)!!
        val fileSizeTextView = ui.root.findViewById<TextView>(R.id.dialog_file_size)!!
        fileController = FileProgressView(
            context = context,
            fileButton = fileIconView,
            progressView = fileSizeTextView,
            fileManager = dependencies.fileManager(),
            fileStorage = dependencies.fileStorage(),
            sizeConfig = dependencies.fileIconProvider(),
            sizeFormat = FileSizeConfig.Defaults.sizeFormat(),
            bubbleHeight = ui.bubbleHeight,
            bubbleWidth = ui.bubbleWidth,
            minBubbleWidth = ui.iconSize
        )
    }

    override fun onRecycle() {
        super.onRecycle()
        // The listener is dropped so a recycled holder keeps no click handler tied to the previous
        // item.
        ui.fileSizeView.setOnClickListener(null as View.OnClickListener?)
        fileController.reset()
        contentDelegate.unbind()
    }

    override fun bind(item: MessageCursor, state: ItemBinding.BindingState) {
        super.bind(item, state)
        ui.fileSizeView.setOnClickListener {
            // A first click on collapsed text only expands it and saves the new state; any later
            // click goes to handleClick.
            if (player.isCollapsible() && player.isCollapsed()) {
                player.expand()
                saveState(createViewState())
            } else {
                handleClick()
            }
        }
        ui.fileButton.setOnClickListener {
            onActionButtonClick()
        }
        val data = item.messageData
        // The cast throws if a holder of this type is bound to a message that is not a voice
        // message.
        val voiceData = data as VoiceMessageData
        (itemView as ChatItemView).setTextController(player)
        stateApplied = false
        // A ViewState from the binding is applied before bindMessage, which then sees stateApplied
        // and skips saving.
        if (state is ViewState) {
            applyViewState(state)
            stateApplied = true
        }
        bindMessage(voiceData, item.serverMessageRef)
        contentDelegate.bind(chatId(), item)
        val tintColor = messageBubbleDrawer.tintColor()
        fileController.bindFile(item.preview, voiceData, tintColor, null)
    }

    fun handleLongClick(): Boolean {
        return contentDelegate.onLongClick()
    }

    fun canBeCopied(): Boolean {
        return false
    }

    fun canBeForwarded(): Boolean {
        return true
    }

    fun bindMessage(data: VoiceMessageData, messageRef: ServerMessageRef?) {
        bindWaveform(data.waveform)
        // The text is shown only when recognition ran and produced non-blank text. For example,
        // wasRecognized true with "  " hides the container.
        if (data.wasRecognized) {
            val recognizedText = data.recognizedText
            if (recognizedText != null && !recognizedText.isBlank()) {
                data.recognizedText?.takeUnless { it.isBlank() }?.let { showRecognizedText(it) }
            } else {
                hideView(ui.container)
            }
        } else {
            hideView(ui.container)
        }
        // On a fresh bind with a file id and a server reference, the default state is recorded.
        // For example, with no ViewState passed in, ViewState(player.isCollapsed()) is saved.
        if (data.fileId != null && messageRef != null && !stateApplied) {
            saveState(createViewState())
        }
    }

    fun applyViewState(state: ViewState) {
        player.setCollapsed(state.textIsCollapsed)
    }

    private fun createViewState(): ViewState {
        return ViewState(player.isCollapsed())
    }

    // Without a file id the message is handed back to the file actions handler; otherwise the
    // button cancels a running download, opens a downloaded file or starts the download.
    private fun onActionButtonClick() {
        if (fileId() == null) {
            val messageRef = localMessageRef()
            if (messageRef != null && fileActionsHandler() != null) {
                fileActionsHandler()?.retry(messageRef)
            }
        } else if (fileController.isDownloading()) {
            cancelDownload()
        } else if (fileController.isDownloaded()) {
            openDownloadedFile()
        } else {
            startDownload()
        }
    }

    fun openDownloadedFile() {
        // Opening returns silently when either the id or the name is missing.
        val fileId = fileId() ?: return
        val fileName = fileName() ?: return
        fileActionsHandler()?.openFile(fileId, fileName, "audio/opus")
    }

    fun cancelDownload() {
        // Null or blank ids are skipped, so the loader is never asked to cancel them.
        fileId()?.takeUnless { it.isBlank() }?.let { loader().cancelDownload(it) }
    }

    fun startDownload() {
        val fileId = fileId() ?: return
        // The progress view is switched to downloading before the loader call.
        fileController.onDownloadStarted()
        loader().download(fileId)
    }

    fun loader() = chatDependencies().fileLoader()

    protected fun hideView(view: ViewGroup) {
        // GONE, so the view takes no layout space.
        view.setVisibility(View.GONE)
    }

    protected fun bindWaveform(waveform: ByteArray?) {
        var samples = waveform
        // A missing or empty waveform is drawn as a single silent sample
        if (samples == null || samples.size == 0) {
            samples = ByteArray(1) { 0 }
        }
        val processed = WaveformProcessor.process(samples)
        ui.waveformView.updateState {
            it.setWaveform(processed)
            // Progress is reset to zero on every bind, whatever the previous item showed.
            it.setProgress(0.0f)
        }
    }

    protected fun showRecognizedText(text: String) {
        // The container and text view are shown and the stub hidden, which reverses hideView for
        // reused holders.
        ui.container.setVisibility(View.VISIBLE)
        ui.fileSizeView.setVisibility(View.VISIBLE)
        ui.stubView.setVisibility(View.GONE)
        player.setText(text)
    }

    /**
     * The only state kept per item is the collapsed flag, which defaults to true. Equality and
     * hashing use that flag alone, so true hashes to 1 and false to 0.
     */
    class ViewState @JvmOverloads constructor(val textIsCollapsed: Boolean = true) : ItemBinding.BindingState() {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is BaseStubVoiceMessageViewHolder.ViewState) {
                return false
            }
            return this.textIsCollapsed == other.textIsCollapsed
        }

        override fun hashCode(): Int {
            return if (this.textIsCollapsed) 1 else 0
        }

        override fun toString(): String {
            return "ViewState(textIsCollapsed=" + this.textIsCollapsed + ")"
        }
    }

    interface Ui : ui.ViewProvider<ViewGroup> {

        val contentView: View

        val container: ViewGroup

        val stubView: View

        val fileButton: ImageButton

        val fileSizeView: TextView

        val waveformView: WaveformView

        /**
         * These three sizes are passed to FileProgressView as bubble height, bubble width and
         * minimum bubble width.
         */
        val bubbleWidth: Int

        val bubbleHeight: Int

        val iconSize: Int
    }
}
