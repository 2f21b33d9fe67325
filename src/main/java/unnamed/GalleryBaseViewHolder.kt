package unnamed

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.yandex.messaging.internal.entities.GalleryMessageData
import com.yandex.messaging.internal.entities.MessageData
import com.yandex.messaging.internal.entities.message.PlainMessage
import com.yandex.messaging.internal.view.timeline.galleryview.GalleryView

import java.util.Arrays

/**
 * Base holder for gallery messages: it shows up to 10 images plus optional text, and subclasses
 * supply the bubble shape.
 */
abstract class GalleryBaseViewHolder(
    itemView: View,
    private val maxWidth: Int,
    private val maxHeight: Int,
    dependencies: ChatDependencies
) :
    ReplyMessageViewHolder(itemView, dependencies), FileManager.FileListener {
    private val dependencies = dependencies
    private val actionRouter: MessageActionRouter.Default
    private val imageLoader: FileManager
    private val galleryView: GalleryView
    private val galleryAdapter: GalleryAdapter
    private val lazyController: Lazy<MessageTextTranslationHelper?>
    private val messageTextView: TextView
    private val reactionsHelper: AttachmentPresenter
    private val maxGalleryItems = 10
    private var textVisible = false
    private var inlineBubble = false

    init {
        actionRouter = MessageActionRouter.Default(dependencies, getChatViewModel())
        imageLoader = dependencies.getFileManager()
        reactionsHelper = dependencies.getAttachmentPresenterFactory().create(itemView as ViewGroup,
            getMessageContainer())
        galleryView = itemView.findViewById(R.id.dialog_item_gallery)
        galleryAdapter = GalleryAdapter(getImageManagerProvider(), itemView.getContext(),
            dependencies.getChatStorage(), dependencies.getAnalytics())
        // Created on the first getGalleryController call, not in init; the value can be null, so
        // every caller null-checks it.
        lazyController =
            lazy { this.dependencies.getTranslationHelperFactory().create() }
        messageTextView = itemView.findViewById(R.id.gallery_message_text)
        galleryView.setGalleryAdapter(galleryAdapter)
        messageTextView.setOnLongClickListener { onMessageLongClick() }
        messageTextView.setOnClickListener { onItemClick() }
    }

    fun isTextShown(): Boolean {
        return textVisible
    }

    fun hasInlineBubble(): Boolean {
        return inlineBubble
    }

    fun getBubbleState(): MessageViewsRefresher? {
        return getChatDataProvider().getViewsRefresher()
    }

    override fun getMessageActionRouter(): MessageActionRouter.Default {
        return actionRouter
    }

    override fun createBubbleDrawable(bubbles: ShapeDrawableFactory, isSelect: Boolean, isOutgoing: Boolean): Drawable {
        val downloadable = hasDownloadableContent()
        val attachmentsShown = reactionsHelper.isShown()
        val controller = getGalleryController()
        // A missing controller counts as not in progress.
        val inProgress = controller != null && controller.isInProgress()
        return bubbles.getDrawable(
            isSelect, isOutgoing, downloadable,
            attachmentsShown, inProgress
        )
    }

    /**
     * Calling getGalleryController here creates the helper if nothing requested it yet.
     */
    override fun onRecycle() {
        super.onRecycle()
        val presenter = galleryPresenter
        presenter?.release()
        val controller = getGalleryController()
        controller?.unbind()
        reactionsHelper.recycle()
        val subscription = pendingSubscription
        subscription?.close()
        // Cleared so a second recycle does not close the same subscription again.
        pendingSubscription = null
    }

    final override fun getReplyTopMargin(): Int {
        return maxGalleryItems
    }

    override fun onDetach() {
        super.onDetach()
        galleryView.release()
    }

    override fun getReplyContainer(): View {
        return galleryView
    }

    override fun updateRounds(isSelect: Boolean, isOutgoing: Boolean) {
        galleryView.setRounds(getBubbleShape(isSelect, isOutgoing))
    }

    override fun getBubbleSettings(): MessageViewsRefresher? {
        return getBubbleState()
    }

    override fun onLoadStatusChanged(status: FileManager.FileListener.Status) {
        // For other users' messages an UNKNOWN status is ignored; any status other than ERROR
        // hides the load error.
        if (!isOwnMessage() && status == FileManager.FileListener.Status.UNKNOWN) {
            return
        }
        super.showLoadError(status === FileManager.FileListener.Status.ERROR)
    }

    override fun drawBubble(canvas: Canvas, bubbleDrawer: ShapeDrawableFactory, isFirst: Boolean, isLast: Boolean) {
        super.drawBubble(canvas, bubbleDrawer, isFirst, isLast)
        galleryView.getSmallImageHeight()?.let { smallImageHeight ->
            val height = smallImageHeight.toInt()
            // getTop() is relative to the direct parent, so the bounds below assume galleryView
            // sits directly in the message container.
            Assertions.assertTrue(isDirectChild(getMessageContainer(), galleryView))
            val shape = getBubbleShape(isFirst, isLast)
            val radii = intArrayOf(
                if (shape.getTopLeft() != getBubbleRadius() && !inlineBubble) 3 else 2,
                if (shape.getTopRight() != getBubbleRadius() && !inlineBubble) 3 else 2,
                2,
                2)
            val drawable = bubbleDrawer.getRadiiDrawable(itemView.getContext(), radii)
            rq3.m(drawable, itemView.getLayoutDirection())
            // Spans the container width minus imagePadding on each side, from the gallery top down
            // by the small image height.
            drawable.setBounds(
                getMessageContainer().getLeft() + galleryView.imagePadding,
                galleryView.getTop(),
                getMessageContainer().getRight() - galleryView.imagePadding,
                galleryView.getTop() + height)
            drawable.draw(canvas)
        }
    }

    public override fun hasPendingMedia(): Boolean {
        return reactionsHelper.hasPendingContent()
    }

    public override fun isMediaMessage(): Boolean {
        return true
    }

    override fun onProgress(loadedBytes: Long, totalBytes: Long) {}

    fun bindItems(messageData: GalleryMessageData) {
        var items: Array<PlainMessage.Item> = messageData.items
        // Keeps only the first 10 items, so 13 items show items 0 to 9. The click handler's image
        // list still walks all of messageData.items.
        if (items.size > 10) {
            items = Arrays.copyOf(items, 10)
        }
        galleryView.showItems(items, isOwnMessage())
    }

    fun bindText(messageData: MessageData, textWidth: Int) {
        val text: String? = messageData.text
        // Blank text, such as only spaces, is hidden the same as null.
        if (text.isNullOrBlank()) {
            textVisible = false
            // 8 is View.GONE, so the text takes no space; the 0 below is View.VISIBLE.
            messageTextView.setVisibility(8)
            getBubbleDrawer().hideText()
        } else {
            messageTextView.setVisibility(0)
            textVisible = true
            getBubbleDrawer().showText()
            galleryPresenter?.let { presenter ->
                presenter.bind(messageData, textWidth)
                presenter.setMaxHeight(maxHeight)
                presenter.render()
            }
        }
    }

    private var galleryPresenter: GalleryPresenter? = null
    private var pendingSubscription: Subscription? = null

    fun getBubbleShape(isSelect: Boolean, isOutgoing: Boolean): BubbleShape {
        val bubbleShape = computeBubbleShape(isSelect, isOutgoing)
        // Right-to-left layouts use the mirrored shape
        return if (isRtl(itemView)) bubbleShape.mirror() else bubbleShape
    }

    override fun bind(cursor: MessageCursor, bindingState: ItemBinding.BindingState) {
        super.bind(cursor, bindingState)
        val textStyle = getChatDataProvider().getTextStyle()
        textStyle.setMaxWidth(maxWidth)
        // The presenter must be stored before bindText, which renders through galleryPresenter.
        val presenter = GalleryPresenter(itemView.findViewById<AppCompatTextView>(R.id.gallery_message_text),
            ClickHandler.Action { onMessageLongClick() }, getEmojiProcessor(), textStyle,
            dependencies.getTextFormatterFactory().create(getChatDataProvider().getTextStyle()),
            dependencies.getTextSettingsProvider(), false)
        val controller = getGalleryController()
        controller?.bind(cursor, presenter, getChatDataProvider())
        galleryPresenter = presenter
        // Set before drawing, since drawBubble uses it to pick the top corner radii.
        inlineBubble = hasReplyFlag() || isForwardedFlag()
        // Throws ClassCastException unless the cursor holds GalleryMessageData.
        val messageData = cursor.getMessageData() as GalleryMessageData
        bindText(messageData, getBubbleDrawer().getTextWidth())
        bindItems(messageData)
        galleryAdapter.setImageListener(object : GalleryImageCallbacks.Listener {
            override fun onImageClick(imageView: ImageView, image: PlainMessage.Image, index: Int, hash: Int) {
                // Inline-playable messages treat a tap as an item click. Otherwise the gallery
                // opens only for own messages, and only when menu data exists.
                if (isInlinePlayable()) {
                    onItemClick()
                } else if (isOwnMessage()) {
                    val imageInfo = ImageInfo.create(getChatInfoRef(), image, index, hash)
                    val imageInfoList = ArrayList<ImageInfo>()
                    for (item in messageData.items) {
                        // Items whose image gives no ImageInfo are left out of the list.
                        ImageInfo.createOrNull(getChatInfoRef(), item.image)?.let { info ->
                            imageInfoList.add(info)
                        }
                    }
                    val menuData = getMessageMenuData()
                    menuData?.let {
                        getChatCallbacks()?.openGallery(imageView, getChatItem(), imageInfo, imageInfoList, it)
                    }
                }
            }

            override fun onLongClick(): Boolean {
                return onMessageLongClick()
            }

            override fun onChatClick(): Boolean {
                // Only other users' messages with downloadable content and a known chat open it;
                // true marks the click as handled.
                if (!isOwnMessage() && hasDownloadableContent()) {
                    val chat = getChatInfo()
                    if (chat != null) {
                        getChatCallbacks()?.openChat(chat)
                        return true
                    }
                }
                return false
            }
        })
        getImageUrl()?.also { url ->
            if (!cursor.isServerMessage()) {
                pendingSubscription = imageLoader.subscribe(url, this)
            }
        }
        reactionsHelper.bind(getReactionsSource(), cursor, getChatCallbacks())
    }

    fun getGalleryController(): MessageTextTranslationHelper? {
        return lazyController.value
    }

    abstract fun computeBubbleShape(isSelect: Boolean, isOutgoing: Boolean): BubbleShape
}
