/*
 * Binds a file message row in a chat list. On bind it shows the file name, hands preview, data,
 * bubble radius and size to a FileProgressView, starts a download for the current URL and binds
 * the attachment actions presenter. A click on the file button picks, by the current text and the
 * progress view's mode, between opening the chat, sending text, sending a captioned message or
 * editing text. onRecycle closes the download subscription and resets the presenter and progress
 * view so a reused holder carries no state from its previous message.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.yandex.messaging.internal.entities.FileMessageData
import com.yandex.messaging.views.AppCompatEmojiTextView

internal abstract class FileMessageViewHolder(
        itemView: View,
        dependencies: ChatDependencies,
        iconRes: Int,
        textRes: Int,
        backgroundRes: Int,
    ) : ReplyMessageViewHolder(itemView, dependencies), FileManager.FileListener {

    private val fileManager = dependencies.fileManager()
    /**
     * Evaluated once per holder; when true it passes the Flags.fileAllowed bit to the progress
     * view, otherwise 0.
     */
    private val isFileAllowed = ChatChecks.isFileAllowed(dependencies.experimentConfig())
    /**
     * Looked up from the chat component on every access rather than stored.
     */
    val actionsProvider: MessageViewsRefresher
        get() = getChatComponent().getViewsRefresher()
    val messageSender: MessageSender2
        get() = getChatComponent().getSender()

    private val fileNameView: TextView = itemView.findViewById(ViewIds.dialog_file_name)
    private val lazyEmojiView: LazyView<AppCompatEmojiTextView> =
        LazyViewImpl<AppCompatEmojiTextView>(itemView, ViewIds.dialog_file_emoji_text, ViewIds.dialog_file_emoji_text)
    private val fileButton: ImageButton = itemView.findViewById<ImageButton>(ViewIds.dialog_file_button).apply {
        setOnClickListener { onFileClicked() }
    }
    /**
     * Receives the same view id as fileButton, so the progress view and the click listener act on
     * one button view.
     */
    private val fileProgressView = FileProgressView(
        itemView.context,
        itemView.findViewById<ImageView>(ViewIds.dialog_file_button),
        itemView.findViewById<TextView>(ViewIds.dialog_file_size),
        dependencies.fileManager(),
        dependencies.fileStorage(),
        dependencies.fileSizeConfig(),
        FileSizeConfig.Defaults.defaultValue(),
        if (isFileAllowed) Flags.fileAllowed else 0,
        backgroundRes,
        textRes,
        iconRes
    )
    val fileActionsPresenter = dependencies.attachmentsPresenterFactory().create(itemView as ViewGroup, messageContainer)
    /**
     * Set by startDownload and closed and cleared in onRecycle.
     */
    private var subscription: Subscription? = null

    private val bindingHolder = BindingSupport.BindingHolder(dependencies, chatViewModel)

    /**
     * True only when both text and caption are non-null and non-empty.
     */
    override fun isTextAndCaptionFilled() = !text.isNullOrEmpty() && !caption.isNullOrEmpty()

    override fun onRecycle() {
        super.onRecycle()
        fileActionsPresenter.clear()
        subscription?.close()
        subscription = null
        fileProgressView.reset()
    }

    override fun getViewsRefresher(): MessageViewsRefresher {
        return actionsProvider
    }

    override fun bindMessageActions() {
        super.bindMessageActions()

        fileProgressView.bindListeners()
    }

    fun showFileName(data: FileMessageData) {
        fileNameView.text = data.fileName
    }

    /**
     * A null or empty text sends nothing.
     */
    fun sendTextMessage() {
        text?.takeIf { it.isNotEmpty() }?.let {
            messageSender.sendText(it)
        }
    }

    /**
     * Unlike sendTextMessage, an empty but non-null text is still sent as an edit, after the
     * progress is reset.
     */
    fun editTextMessage() {
        text?.let {
            fileProgressView.resetProgress()
            messageSender.editText(it)
        }
    }

    /**
     * Does nothing unless both text and caption are non-null, or when chatCallbacks is null.
     */
    fun sendCaptionedMessage() {
        val localText = text ?: return
        val localCaption = caption ?: return
        chatCallbacks?.sendCaptionedMessage(localText, localCaption)
    }

    override fun hasAttachmentActions(): Boolean {
        return fileActionsPresenter.isActive()
    }

    override fun getMessageActionRouter(): BindingSupport.BindingHolder {
        return bindingHolder
    }


    override fun isMessageActionAllowed(): Boolean {
        return true
    }

    /**
     * A null or empty URL returns early and leaves the current subscription as it is.
     */
    fun startDownload(downloadUrl: String?) {
        if (downloadUrl.isNullOrEmpty()) return

        subscription = fileManager.download(downloadUrl, this)
    }

    /**
     * super.bind runs first; the cast throws ClassCastException if the cursor holds message data
     * of another type.
     */
    override fun bind(cursor: MessageCursor, state: ItemBinding.BindingState) {
        super.bind(cursor, state)
        val data = cursor.getMessageData() as FileMessageData
        showFileName(data)
        val r = bubbleDrawer.bubbleRadius
        fileProgressView.bind(cursor.getPreview(), data, r, data.size)
        startDownload(downloadUrl)
        fileActionsPresenter.bind(messageView, cursor, getChatComponent().getChatViewConfig())
    }

    /**
     * Download progress reported to this listener is ignored here.
     */
    override fun onProgress(progress: Long, size: Long) {}


    /**
     * Checks run in order: no text opens the chat, send-text mode wins over send-caption mode, and
     * any other case edits the text.
     */
    fun onFileClicked() {
        if (text == null) {
            val chatInfo = chatInfo ?: return
            val callbacks = chatCallbacks ?: return
            callbacks.openChat(chatInfo)
        } else if (fileProgressView.isSendTextMode) {
            sendTextMessage()
        } else if (fileProgressView.isSendCaptionMode) {
            sendCaptionedMessage()
        } else {
            editTextMessage()
        }
    }
}
