package unnamed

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
 * supply the bubble shape. The images come through the messenger's image manager (as the image rows');
 * a tap on one opens the viewer at it with the message's other images.
 */
abstract class GalleryBaseViewHolder(
    itemView: View,
    private val maxWidth: Int,
    private val maxHeight: Int,
    dependencies: ChatDependencies
) :
    ReplyMessageViewHolder(itemView, dependencies), FileManager.FileListener {
    private val galleryView: GalleryView
    private val galleryAdapter: GalleryAdapter
    private val messageTextView: TextView
    private val reactionsHelper: AttachmentPresenter
    private val maxGalleryItems = 10
    private var textVisible = false
    private var inlineBubble = false

    init {
        reactionsHelper = dependencies.attachmentPresenterFactory().create(itemView as ViewGroup,
            messageContainer)
        galleryView = itemView.findViewById<GalleryView>(R.id.dialog_item_gallery)!!
        galleryAdapter = GalleryAdapter(imageManagerProvider, itemView.getContext(),
            dependencies.downloadTracker())
        messageTextView = itemView.findViewById<TextView>(R.id.gallery_message_text)!!
        galleryView.setGalleryAdapter(galleryAdapter)
        messageTextView.setOnLongClickListener { itemView.performLongClick() }
        messageTextView.setOnClickListener { handleClick() }
    }

    /**
     * Whether the bound message is ready to act on: on the server, as the image rows' taps read it (interactionConfig).
     * The same flag as ImageMessageItem's isReady (its load status skips UNKNOWN by it as this row's does).
     */
    fun isReady(): Boolean {
        return interactionConfig().isEnabled
    }

    override fun createBubbleDrawable(bubbles: BubbleStyles, isSelfAuthored: Boolean, isSecret: Boolean): Drawable {
        return bubbles.getDrawable(isSelfAuthored, isSecret, false, false)
    }

    override fun onRecycle() {
        super.onRecycle()
        val presenter = galleryPresenter
        presenter?.release()
        reactionsHelper.unbind()
        fileSubscription?.close()
        fileSubscription = null
    }

    final override val replyTopMargin: Int
        get() = maxGalleryItems

    override fun onDetach() {
        galleryView.release()
    }

    override val replyContainer: View
        get() = galleryView

    override fun updateRounds(isGroupStart: Boolean, isGroupEnd: Boolean) {
        galleryView.setRounds(getBubbleShape(isGroupStart, isGroupEnd))
    }

    override fun onStatusChanged(status: FileManager.FileListener.Status) {
        // Until the message is ready an UNKNOWN status is ignored; any status other than ERROR
        // hides the load error.
        if (!isReady() && status == FileManager.FileListener.Status.UNKNOWN) {
            return
        }
        statusView?.visibility = if (status === FileManager.FileListener.Status.ERROR) View.VISIBLE else View.GONE
    }

    fun isMediaMessage(): Boolean {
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
        galleryView.showItems(items)
    }

    fun bindText(messageData: MessageData, textWidth: Int) {
        val text: String? = messageData.text
        // Blank text, such as only spaces, is hidden the same as null.
        if (text.isNullOrBlank()) {
            textVisible = false
            // GONE, so the text takes no space.
            messageTextView.setVisibility(View.GONE)
        } else {
            messageTextView.setVisibility(View.VISIBLE)
            textVisible = true
            galleryPresenter?.let { presenter ->
                presenter.bind(messageData, textWidth)
                presenter.setMaxHeight(maxHeight)
                presenter.render()
            }
        }
    }

    private var galleryPresenter: GalleryPresenter? = null
    /** This row's hearing of its gallery's file (the preview image's), as the file rows hear theirs. */
    private var fileSubscription: Subscription? = null

    fun getBubbleShape(isGroupStart: Boolean, isGroupEnd: Boolean): BubbleShape {
        val bubbleShape = computeBubbleShape(isGroupStart, isGroupEnd)
        // Right-to-left layouts use the mirrored shape
        return if (itemView.layoutDirection == View.LAYOUT_DIRECTION_RTL) bubbleShape.mirror() else bubbleShape
    }

    override fun bind(cursor: MessageCursor, bindingState: ItemBinding.BindingState) {
        super.bind(cursor, bindingState)
        // The presenter must be stored before bindText, which renders through galleryPresenter.
        val presenter = GalleryPresenter(itemView.findViewById<AppCompatTextView>(R.id.gallery_message_text)!!,
            ClickHandler.Action { itemView.performLongClick() }, emojiProcessor, markdownFormatter)
        galleryPresenter = presenter
        // Set before the bubble shape is computed, which picks the top corner radii by it.
        inlineBubble = hasReply || isForwarded
        // Throws ClassCastException unless the cursor holds GalleryMessageData.
        val messageData = cursor.messageData as GalleryMessageData
        bindText(messageData, maxWidth)
        bindItems(messageData)
        galleryAdapter.setImageListener(object : GalleryImageCallbacks.Listener {
            override fun onImageClick(imageView: ImageView, image: PlainMessage.Image, index: Int) {
                // The gallery opens once the message is ready (on the server), and only when menu data exists.
                if (isReady()) {
                    val imageInfo = ImageInfo.createOrNull(chatId(), image) ?: return
                    val imageInfoList = ArrayList<ImageInfo>()
                    for (item in messageData.items) {
                        // Items whose image gives no ImageInfo are left out of the list.
                        ImageInfo.createOrNull(chatId(), item.image)?.let { info ->
                            imageInfoList.add(info)
                        }
                    }
                    val menuData = messageMenuData(imageInfo)
                    menuData?.let {
                        chatDependencies().chatCallbacks()?.fullscreenGallery(imageView, chatId() ?: return, imageInfo, imageInfoList, it)
                    }
                }
            }

            override fun onLongClick(): Boolean {
                return itemView.performLongClick()
            }
        })
        fileSubscription?.close()
        fileSubscription = messageData.previewId?.let { chatDependencies().fileManager().listenProgress(it, this) }
        reactionsHelper.bind(chatId(), cursor)
    }

    /**
     * The bubble of a gallery row on the start side (another's): the top start corner round, the top end one
     * squared unless a reply or forward sits above, the bottom ones squared unless a caption is shown, and the
     * bottom start one round where the row does not end its group. The user's own row is its mirror.
     */
    protected fun startSideBubbleShape(isGroupEnd: Boolean): BubbleShape {
        val radius = bubbleCornerRadius.toFloat()
        val square = bubbleMinHeight.toFloat()
        val bottom = if (textVisible) radius else square
        return BubbleShape(radius, if (inlineBubble) radius else square, bottom, if (isGroupEnd) bottom else radius)
    }

    abstract fun computeBubbleShape(isGroupStart: Boolean, isGroupEnd: Boolean): BubbleShape
}
