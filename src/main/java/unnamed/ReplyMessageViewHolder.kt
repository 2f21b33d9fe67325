/*
 * View holder base for a chat timeline row that can quote another message and show a
 * forwarded-from label. bind reads a MessageCursor, drops what the previous binding held, and
 * records the flags used for margins and actions. It then fills the reply block (author, text,
 * thumbnail, file or poll icon, voice slot) and the forwarded label. Author names arrive through
 * profile subscriptions, which unbindReply, closeForwardedSubscription and onRecycle close.
 * Coroutines run in a child scope whose jobs are cancelled on recycle. Subclasses supply the reply
 * container, its top margin and optionally a bubble drawable.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.yandex.bricks.BrickSlotView
import com.yandex.messaging.internal.MessageRef
import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.entities.MediaFileMessageData
import com.yandex.messaging.internal.entities.MessageData
import com.yandex.messaging.internal.entities.ReplyData
import com.yandex.messaging.internal.view.chat.ChatItemView
import com.yandex.messaging.views.AppCompatEmojiTextView
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren

abstract class ReplyMessageViewHolder(itemView: View, dependencies: ChatDependencies) : ItemBinding(itemView, dependencies), ReplyAware {
    private var authorSubscription: Subscription? = null
    var authorView: TextView? = null
        private set
    val bubbleCornerRadius: Int
    val bubbleMinHeight: Int
    var replyBackgroundView: View? = null
        private set
    private var replyData: ReplyData? = null
    private var replyImageView: ImageView? = null
    var replyTextView: TextView? = null
        private set
    private var replyTextSubscription: Subscription? = null
    private var forwardedSubscription: Subscription? = null
    /**
     * The quoted-message block; ensureReplyViews looks up its child views into the nullable fields
     * above, which stay null until then.
     */
    private val replyViewStub: LazyViewImpl<ConstraintLayout>
    var serverMessageRef: ServerMessageRef? = null
        private set
    val statusView: View?
    private val accentColor: Int
    val chatViewModel: CoroutineScope
    protected val downloadTracker: ChatStorage
    val emojiProcessor: EmojiProcessor
    protected val experiments: ExperimentConfig
    protected val fileIconProvider: FileSizeConfig
    private val forwardedViewStub: LazyView<AppCompatEmojiTextView>
    protected val profileRepository: DisplayChatObservable
    protected val markdownFormatter: TextFormatterFactory.TextFormatter
    open val messageActionRouter: BindingSupport = BindingSupport.Empty
    val messageBubbleDrawer: MessageBubbleDrawer
    private val replyActionButton: ImageView
    val messageContainer: ViewGroup
    private var imageRequest: ImageRequest? = null
    var isSecret: Boolean = false
        private set
    var isSelfAuthored: Boolean = false
        private set

    abstract val replyContainer: View

    abstract val replyTopMargin: Int
    /**
     * True while this row has bound the shared voice controller for a voice quote, so only such a
     * row releases it.
     */
    private var isVoiceReply: Boolean = false
    var hasReply: Boolean = false
        private set
    var isForwarded: Boolean = false
        private set
    var messageData: MessageData? = null
        private set
    val imageManagerProvider: BrickProvider<ImageManager>
    private val imageManagerLazy: Lazy<ImageManager>

    /**
     * Taken from the provider on first use and then kept for the life of this holder.
     */
    val imageManager: ImageManager
        get() = this.imageManagerLazy.value

    init {
        this.experiments = dependencies.experiments()
        this.profileRepository = dependencies.profileRepository()
        this.fileIconProvider = dependencies.fileIconProvider()
        this.downloadTracker = dependencies.downloadTracker()
        this.markdownFormatter = dependencies.formatters().markdown()
        this.emojiProcessor = dependencies.emojiProcessor()
        this.imageManagerProvider = dependencies.imageManagerProvider()
        // Must follow the assignment of imageManagerProvider, which the lambda reads when first
        // evaluated.
        this.imageManagerLazy = lazy { imageManagerProvider.get() }
        val context = itemView.context
        val bubbles = dependencies.bubbles()
        this.messageBubbleDrawer = MessageBubbleDrawer(context, bubbles, isCompactLayout())
        this.chatViewModel = childScope(dependencies.coroutineScope())
        this.replyActionButton = itemView.findViewById<ImageView>(R.id.onelog_element_id_chat_message_view_reply_lines)!!
        // onRecycle casts itemView to ChatItemView without a check, so this assertion catches a
        // wrong layout early.
        Assertions.assertTrue(itemView is ChatItemView)
        val forwardedTextId = R.id.chat_message_forwarded_text
        this.forwardedViewStub = LazyViewImpl(itemView, forwardedTextId, forwardedTextId)
        val chat_message_reply_content_stub = R.id.chat_message_reply_content_stub
        this.replyViewStub = LazyViewImpl(itemView, chat_message_reply_content_stub, chat_message_reply_content_stub)
        this.messageContainer = itemView.findViewById<ViewGroup>(R.id.timeline_message_container)!!
        this.statusView = itemView.findViewById(R.id.chat_error_icon)
        this.accentColor = ContextCompat.getColor(itemView.context, R.color.accent)
        val cornerRadiusValue = TypedValue()
        val minHeightValue = TypedValue()
        itemView.resources.getValue(R.dimen.yandex_messenger_bubble_corners_radius, cornerRadiusValue, true)
        itemView.resources.getValue(R.dimen.message_bubble_min_height, minHeightValue, true)
        this.bubbleCornerRadius = cornerRadiusValue.float.toInt()
        this.bubbleMinHeight = minHeightValue.float.toInt()
        // The error icon is optional in the layout, so the drawer is attached only when it exists.
        if (this.statusView != null) {
            this.messageBubbleDrawer.attach(this.statusView)
        }
        TextUtils2.applyBackground(itemView, Flags.message_item_background)
    }

    /**
     * bind calls this only for messages with a detention reason, and the reply action button then
     * shows that reason.
     */
    open fun bindMessageActions() {
        errorIndicator().onError()

        val replyActionButton = this.replyActionButton
        replyActionButton.setOnClickListener { onDetentionReasonClicked() }
    }

    /**
     * With a quote, this builds the preview and shows the block. For a voice quote it binds the
     * shared controller, passing a slot lookup that runs on demand. For any other quote it
     * releases the controller if this row held it. Without a quote, the block is hidden and the
     * controller is released in the same way.
     */
    fun bindReplyData(cursor: MessageCursor, chatId: String) {
        val reply = cursor.replyData
        if (reply != null) {
            this.replyData = reply
            // Expects the emoji subscription from an earlier binding to be closed already, which
            // onRecycle does.
            Assertions.assertNull(this.replyTextSubscription)
            bindReplyPreview(reply)
            this.replyViewStub.setVisibility(View.VISIBLE)
            if (reply.isVoice) {
                this.isVoiceReply = true
                val voiceController = voiceReplyController.value
                voiceController.attach(itemView)
                voiceController.bind(chatId, cursor.serverMessageRef, cursor.isFlagOneSet, reply) {
                    replyViewStub.view.findViewById<BrickSlotView>(R.id.reply_voice_slot)!!
                }
            } else {
                // takeIf keeps the shared lazy controller from being created just to be released.
                // release runs only when this row had a voice quote and the value already exists.
                val controller = voiceReplyController.takeIf { isVoiceReply && it.isInitialized() }?.value
                controller?.release()
                this.isVoiceReply = false
            }
            // Works on the editable text that bindReplyPreview set with BufferType.EDITABLE, so it
            // must come after that call.
            this.replyTextSubscription = this.emojiProcessor.process(replyTextView!!.editableText, EmojiProcessor.defaultOptions())
            // Each name the repository emits replaces the author text; unbindReply closes this
            // subscription.
            this.authorSubscription = this.profileRepository.subscribe(ChatRequests.forUser(reply.authorGuid), R.dimen.reply_author_avatar_size) { name, _ ->
                onAuthorUpdated(name)
            }
        } else {
            this.replyViewStub.setVisibility(View.GONE)
            val controller = voiceReplyController.takeIf { isVoiceReply && it.isInitialized() }?.value
            controller?.release()
            this.isVoiceReply = false
        }
    }

    /**
     * Draws nothing unless a subclass returns a drawable. The drawable takes the message
     * container's current bounds and the item view's layout direction, so right-to-left rows get
     * the mirrored bubble.
     */
    override fun drawBubbleInternal(canvas: Canvas, bubbles: BubbleStyles, isSelfAuthored: Boolean, isSecret: Boolean) {
        val bubbleDrawable = createBubbleDrawable(bubbles, isSelfAuthored, isSecret)
        if (bubbleDrawable != null) {
            DrawableCompat.setLayoutDirection(bubbleDrawable, itemView.layoutDirection)
            bubbleDrawable.setBounds(this.messageContainer.left, this.messageContainer.top, this.messageContainer.right, this.messageContainer.bottom)
            bubbleDrawable.draw(canvas)
        }
    }

    /**
     * A subclass that returns 0 opts out of margin handling. Otherwise the top margin is 0 for a
     * plain message and replyTopMargin dp for a row that quotes or is forwarded; for example, 8
     * gives 8 × density px. The params must be MarginLayoutParams or the cast throws. They are
     * reassigned only on change, because setting layoutParams requests a new layout.
     */
    fun updateReplyMargin() {
        if (this.replyTopMargin == 0) {
            return
        }
        val viewLayoutParams = this.replyContainer.layoutParams
        val marginParams = viewLayoutParams as ViewGroup.MarginLayoutParams
        val topMargin = if (!this.hasReply && !this.isForwarded) {
            DimenUtils.dpToPx(0)
        } else {
            DimenUtils.dpToPx(this.replyTopMargin)
        }
        if (topMargin == marginParams.topMargin) {
            return
        }
        marginParams.setMargins(marginParams.leftMargin, topMargin, marginParams.rightMargin, marginParams.bottomMargin)
        this.replyContainer.layoutParams = marginParams
    }

    // The controller the timeline's rows share, made when a row first quotes a voice message.
    private val voiceReplyController: Lazy<VoiceReplyController>
        get() = chatDependencies().voiceReplyController

    private fun onAuthorUpdated(name: String) {
        authorView?.text = name
    }

    /**
     * The label shows only for a forwarded message whose original author is known. Its text is
     * filled when the subscription delivers a name, and a tap opens the original message. bind
     * closes any earlier subscription before this runs.
     */
    fun bindForwardedView(isForwarded: Boolean, chatId: String, forwardedGuid: String?, serverMessageId: String?, timestamp: Long?) {
        if (!isForwarded || forwardedGuid == null) {
            this.forwardedViewStub.setVisibility(View.GONE)
        } else {
            this.forwardedSubscription = this.profileRepository.subscribe(ChatRequests.forUser(forwardedGuid), R.dimen.reply_author_avatar_size) { name, _ ->
                onForwardedMessageUpdated(name)
            }
            this.forwardedViewStub.setVisibility(View.VISIBLE)
            this.forwardedViewStub.view.setOnClickListener {
                onForwardedClicked(chatId, forwardedGuid, serverMessageId, timestamp)
            }
        }
    }

    /**
     * Formats the delivered name into the localized forwarded_message pattern.
     */
    private fun onForwardedMessageUpdated(name: String) {
        val string = forwardedViewStub.context.getString(R.string.forwarded_message)
        val textView: TextView = forwardedViewStub.view
        textView.text = String.format(string, name)
    }

    private fun onForwardedClicked(chatId: String, forwardedGuid: String, serverMessageId: String?, timestamp: Long?) {
        // Both the server message id and the timestamp are required here; a null for either
        // ignores the click.
        val messageId = serverMessageId ?: return
        val time = timestamp ?: return
        navigator().openMessage(chatId, messageId, forwardedGuid, time)
    }

    /**
     * Looks up all reply views once; the assertion checks that author and text views are both null
     * or both set. The click listener reads replyData when tapped, so it follows later rebinds and
     * does nothing after unbindReply.
     */
    fun ensureReplyViews() {
        Assertions.assertTrue(this.replyTextView == null && this.authorView == null || this.replyTextView != null && this.authorView != null)
        if (this.replyTextView == null && this.authorView == null) {
            this.authorView = this.replyViewStub.view.findViewById<TextView>(R.id.chat_message_reply_author)
            this.replyTextView = this.replyViewStub.view.findViewById<TextView>(R.id.chat_message_reply_text_suggest_layout)
            this.replyBackgroundView = this.replyViewStub.view.findViewById<View>(R.id.chat_message_reply_background)
            this.replyImageView = this.replyViewStub.view.findViewById<ImageView>(R.id.chat_message_reply_media)
            this.replyViewStub.view.setOnClickListener {
                replyData?.let { scrollToMessage(it.timestamp) }
            }
        }
    }

    /**
     * When fromCode gives null for the stored code, the tap is ignored.
     */
    private fun onDetentionReasonClicked() {
        val reason = DetentionReason.fromCode(messageData?.detentionReason)
        if (reason != null) {
            messageActionRouter.showReason(reason)
        }
    }

    /**
     * Picks compact or regular theme attributes for the quote's text, author and background. The
     * forwarded label reuses the author color and is styled only while visible.
     */
    fun applyTextColors() {
        val replyTextViewColor = if (isCompactLayout()) ContextExtensions.resolveColor(this.messageContainer.context, R.attr.reply_text_color_compact) else ContextExtensions.resolveColor(this.messageContainer.context, R.attr.reply_text_color)
        val authorViewColor = if (isCompactLayout()) ContextExtensions.resolveColor(this.messageContainer.context, R.attr.reply_author_color_compact) else ContextExtensions.resolveColor(this.messageContainer.context, R.attr.reply_author_color)
        val replyBackgroundViewDrawableRes = if (isCompactLayout()) Flags.reply_background_compact else Flags.reply_background
        replyTextView?.setTextColor(replyTextViewColor)
        replyBackgroundView?.setBackgroundResource(replyBackgroundViewDrawableRes)
        authorView?.setTextColor(authorViewColor)
        if (this.forwardedViewStub.isVisible) {
            this.forwardedViewStub.view.setTextColor(authorViewColor)
        }
    }

    /**
     * Chooses the thumbnail by quote type. A non-voice media, sticker or gallery quote not hidden
     * by moderation shows either the uploaded image or, without a file id, a file-type icon. A
     * poll shows a tinted icon on a background. Every other quote hides the image view.
     */
    fun bindReplyPreview(replyData: ReplyData) {
        ensureReplyViews()
        var replyText: String? = replyData.text
        // Cleared first because the poll branch sets a background that would otherwise stay on a
        // reused row.
        replyImageView?.background = null
        if (!replyData.isVoice && (replyData.isMedia || replyData.isSticker || replyData.isGallery) && !replyData.isHiddenByModeration) {
            replyImageView!!.visibility = View.VISIBLE
            if (replyData.fileId != null) {
                replyImageView!!.scaleType = ImageView.ScaleType.CENTER_CROP
                val replyImageViewLayoutParams = replyImageView!!.layoutParams
                val fileId = FileUris.createUri(replyData.fileId)
                // The image is requested at the view's layout width and height; unbindReply
                // cancels the request.
                this.imageRequest = imageManager.load(fileId).width(replyImageViewLayoutParams.width).height(replyImageViewLayoutParams.height).scaleMode(ScaleMode.CENTER_CROP)
                val errorIconBinder = ErrorIconBinder(replyImageView!!, replyData.fileSource, this.downloadTracker)
                imageRequest!!.into(replyImageView!!, errorIconBinder)
                // Quote text wins when present. Otherwise a type label is chosen in the order
                // sticker, gallery, animated image, then image; a sticker quote with blank text,
                // for example, shows reply_sticker.
                replyText = if (!replyData.text.isNullOrBlank()) {
                    replyData.text
                } else {
                    val textRes = if (replyData.isSticker) R.string.reply_sticker else if (replyData.isGallery) R.string.reply_gallery else if (replyData.isAnimatedImage) R.string.reply_animated_image else R.string.reply_image
                    replyTextView!!.context.resources.getString(textRes)
                }
            } else {
                replyImageView?.scaleType = ImageView.ScaleType.FIT_CENTER
                replyText = replyData.fileName
                // For example, "report.pdf" gives "pdf" and a name without a dot gives "". When
                // the provider has no icon for the extension, the default icon is used.
                val extension = if (replyText != null) File(replyText).extension else null
                val iconRes = this.fileIconProvider.iconFor(extension)
                val iconId = iconRes ?: FileSizeConfig.defaultIcon()
                replyImageView?.setImageResource(iconId)
            }
        } else if (replyData.isPoll) {
            replyImageView?.visibility = View.VISIBLE
            replyImageView?.scaleType = ImageView.ScaleType.CENTER
            replyImageView?.setBackgroundResource(Flags.reply_poll_background)
            val colorRes = if (isCompactLayout()) R.attr.reply_poll_tint_compact else R.attr.reply_poll_tint
            replyImageView?.let {
                TextUtils2.applyTint(it, ContextExtensions.resolveColor(it.context, colorRes))
            }
            replyImageView?.setImageResource(Flags.reply_poll_icon)
            replyText = replyData.text
        } else {
            replyImageView!!.visibility = View.GONE
        }
        // Moderation replaces any text chosen above and shows it in italic. Otherwise the style is
        // set back to normal, because the view is reused between rows.
        val replyTextViewTypeface = replyTextView!!.typeface
        if (!replyData.isHiddenByModeration) {
            replyTextView!!.setTypeface(replyTextViewTypeface, Typeface.NORMAL)
        } else {
            replyTextView!!.setTypeface(replyTextViewTypeface, Typeface.ITALIC)
            replyText = itemView.resources.getString(R.string.message_hidden_by_moderation)
        }
        // Markdown is applied to whichever text was chosen, and null clears the view. The EDITABLE
        // buffer is what the emoji processor in bindReplyData changes.
        val replyTextSpannable = if (replyText != null) markdownFormatter.format(SpannableStringBuilder(replyText)) else null
        replyTextView!!.setText(replyTextSpannable, TextView.BufferType.EDITABLE)
    }

    /**
     * The default is no bubble; a subclass may return one chosen by author and secrecy.
     */
    open fun createBubbleDrawable(bubbles: BubbleStyles, isSelfAuthored: Boolean, isSecret: Boolean): Drawable? {
        return null
    }

    /**
     * Releases what bind acquired: the image request, the subscriptions, the voice controller, the
     * router binding and running coroutines. cancelChildren leaves the scope itself open for the
     * next bind.
     */
    override fun onRecycle() {
        super.onRecycle()
        unbindReply()
        closeForwardedSubscription()
        replyTextSubscription?.close()
        replyTextSubscription = null
        replyTextView?.let {
            it.setTypeface(it.typeface, Typeface.NORMAL)
        }
        messageData = null
        (itemView as ChatItemView).reset()
        messageActionRouter.unbind()
        chatViewModel.coroutineContext.cancelChildren()
    }

    /**
     * Order matters here. Earlier reply and forwarded subscriptions are closed before the new
     * cursor is read, and updateReplyMargin needs hasReply and isForwarded set first. The reply
     * and forwarded views are bound only when the row has a chat id. Colors come after those calls
     * because they style the views those calls fill.
     */
    override fun bind(cursor: MessageCursor, state: ItemBinding.BindingState) {
        super.bind(cursor, state)
        serverMessageRef = cursor.serverMessageRef
        messageBubbleDrawer.bind(cursor, chatViewConfig())
        unbindReply()
        closeForwardedSubscription()
        val replyData = cursor.replyData
        hasReply = replyData != null
        isForwarded = cursor.isForwardedCopyFlagSet
        messageData = cursor.messageData
        isSelfAuthored = cursor.isGroupBoundary
        isSecret = cursor.isGroupEnd
        updateReplyMargin()
        val bindingChatId = chatId()
        if (bindingChatId != null) {
            bindReplyData(cursor, bindingChatId)
            bindForwardedView(cursor.isForwardedCopyFlagSet, bindingChatId, cursor.fileName, cursor.replyText, cursor.replyId)
        }
        applyTextColors()
        if (messageData?.detentionReason != null) {
            bindMessageActions()
        }
        val actionChatId = chatId()
        if (actionChatId != null) {
            // The action router is bound only when both a chat id and the cursor's preview value
            // exist.
            val serverMessageIdNullable = cursor.preview
            if (serverMessageIdNullable != null) {
                messageActionRouter.bind(actionChatId, serverMessageIdNullable)
            }
        }
    }

    fun closeForwardedSubscription() {
        forwardedSubscription?.close()
        forwardedSubscription = null
    }

    /**
     * Used by both bind and onRecycle. isVoiceReply is left as it is here, and bindReplyData sets
     * it again.
     */
    fun unbindReply() {
        replyData = null
        imageRequest?.cancel()
        imageRequest = null
        authorSubscription?.close()
        authorSubscription = null
        if (isVoiceReply) {
            val controller = voiceReplyController.takeIf { it.isInitialized() }?.value
            controller?.release()
        }
    }

    /**
     * Gives null, meaning no reply target, unless the user is a member who can write and replies
     * are enabled by experiment and allowed by the view config.
     */
    override fun resolveServerMessageRef(): ServerMessageRef? {
        if (!chatInfo().isMember()) {
            return null
        }
        return if (!chatInfo().canWrite() || !canShowReply()) null else serverMessageRef
    }

    fun canShowReply(): Boolean {
        return ChatChecks.isReplyEnabled(experiments) && chatViewConfig().isReplyAllowed()
    }

    /** The id of the bound message's file; null for a message without a file or one not yet uploaded. */
    fun fileId(): String? = (messageData as? MediaFileMessageData)?.fileId

    /** The name of the bound message's file. */
    fun fileName(): String? = (messageData as? MediaFileMessageData)?.fileName

    /** The bound message while it is not yet on the server (sent from this device). */
    fun localMessageRef(): MessageRef? = boundItem().key?.takeIf { it.isLocal }

    fun fileActionsHandler(): FileActionsHandler? = chatDependencies().fileActionsHandler()

    /** A tap on the message, as the timeline's actions take it. */
    fun handleClick() {
        viewActions().onMessageClick(boundItem().key)
    }
}
