/*
 * Shows an image message as a chat list item. Each bind resets the load flag, shows or hides the
 * GIF indicator and installs a callback that fires once the image view knows its width. For
 * messages with a file id and name, the first such callback sizes the image, builds the ImageInfo2
 * used for clicks and starts drawing through a ScratchImageCallback. Otherwise the callback only
 * resizes the view. A subscription to imageLoader sends file status changes to status(), which
 * drives the error state; it is closed on every rebind and on recycle.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import com.yandex.messaging.internal.entities.ImageMessageData
import com.yandex.messaging.internal.view.chat.ChatItemView
import unnamed.FileManager.FileListener
import unnamed.FileManager.FileListener.Status
import unnamed.ImageLoading.ScratchImageCallback
import unnamed.MessageViewHolder.BindingState

abstract class ImageMessageItem(itemView: View, dependencies: ChatDependencies) :
    ChatItemBase(itemView, dependencies), FileListener {
    private val gifIndicator: View = messageContainer.findViewById(R.id.gif_indicator)
    private val sizeCalculator: SizeCalculator = dependencies.sizeCalculator
    private val imageLoader: FileManager = dependencies.fileManager
    /**
     * Subtracted from the width given to onViewLimited before sizing. For example, a width of 600
     * px and an inset of 40 px leave 560 px for the size calculation.
     */
    private val bubbleInset: Int
    /**
     * Handle returned by imageLoader.load. It is closed before any new load and on recycle, so an
     * earlier message's subscription stops reporting status to this reused item.
     */
    private var pendingResource: Subscription? = null
    /**
     * Lets only the first onViewLimited call after a bind build the params and start drawing. It
     * is reset in bind and onRecycled.
     */
    private var loadStarted = false

    /**
     * Set only by the file branch of bind, once the view width is known. onItemClick does nothing
     * while it is null.
     */
    private var imageParams: ImageInfo2? = null

    protected val cornerRadiiHelper = ItemBindings.BindingHolder(dependencies, itemBinding)

    override val cornerRadiiHolder: ItemBindings.BindingHolder
        get() = cornerRadiiHelper

    override val withComposite: Boolean
        get() = true

    init {
        bubbleInset = itemView.getResources().getDimensionPixelSize(R.dimen.msg_image_bubble_inset)
        imageView.setOnClickListener { onItemClick(it) }
        imageView.setOnLongClickListener { onMessageLongClick() }
    }

    /**
     * An UNKNOWN status is ignored until the item is ready. After that, only ERROR turns the error
     * state on, and every other status turns it off.
     */
    override fun status(status: Status) {
        if (!isReady && status === Status.UNKNOWN) {
            return
        }
        super.setErrorState(status === Status.ERROR)
    }

    protected abstract fun createCornerRadii(left: Boolean, right: Boolean): CornerRadii

    /**
     * In right-to-left layouts the subclass radii are mirrored, so left and right corners trade
     * places.
     */
    private fun computeCornerRadii(left: Boolean, right: Boolean): CornerRadii {
        val ii = createCornerRadii(left, right)
        if (isRtl(itemView)) {
            return ii.mirror()
        }
        return ii
    }

    /**
     * In selection mode a click only toggles selection. Otherwise it needs callbacks, built image
     * params and menu data, and returns without doing anything if any is missing.
     */
    protected fun onItemClick(v: View) {
        if (isSelectionMode) {
            toggleSelection()
            return
        }
        if (chatCallbacks == null || imageParams == null) {
            return
        }
        val menuData = messageMenuData ?: return
        val callbacks = chatCallbacks
        if (callbacks != null) {
            callbacks.onImageClick(imageView, imageUri!!, imageParams!!, menuData)
        }
    }

    /**
     * Progress values are not used; only status changes affect the item.
     */
    override fun onProgress(progress: Long, max: Long) {
    }

    override fun bind(cursor: MessageCursor, state: BindingState) {
        super.bind(cursor, state)
        this.loadStarted = false
        val data = cursor.messageData as ImageMessageData
        // The indicator appears only for animated images whose file size is below the fixed limit
        // written here.
        gifIndicator.setVisible(data.animated && data.fileSize() < 10485760L)
        (itemView as ChatItemView).bindImage(imageView)
        if (data.fileId != null && data.fileName != null) {
            imageView.setOnViewLimitedCallback(object : ViewLimitedCallback {
                override fun onViewLimited(viewWidth: Int) {
                    // onViewLimited can fire more than once per bind, so this flag makes loading
                    // happen only once.
                    if (!loadStarted) {
                        loadStarted = true
                        val previewUri = UriUtils.createUri(data.fileId)
                        // The target size comes from the available width and the image's own width
                        // and height. Its x and y become the display width and height below.
                        val calculatedSize = sizeCalculator.calculate(viewWidth - bubbleInset, data.width, data.height)
                        val fileUri = UriUtils.createUri(data.fileId)
                        ImageInfo2.create(fileUri,
                            data.animated,
                            messagingComponent,
                            data.width,
                            data.height,
                            data.fileName,
                            data.fileSource,
                            calculatedSize.x,
                            calculatedSize.y,
                            data.fileId,
                            data.fileSize()
                        ).also { imageParams = it }
                        imageView.setTransitionName(imageParams?.transitionName)
                        // Animated images also pass the file size to the callback; still images do
                        // not.
                        val scratchImageCallback = if (data.animated) {
                            ScratchImageCallback.animated(
                                previewUri,
                                calculatedSize.x,
                                calculatedSize.y,
                                data.fileSize(),
                                data.fileSource
                            )
                        } else {
                            ScratchImageCallback.image(
                                previewUri,
                                calculatedSize.x,
                                calculatedSize.y,
                                data.fileSource
                            )
                        }
                        showImage(scratchImageCallback)
                    }
                }
            })
        } else {
            // Without a file id and name nothing is loaded. The view is only resized, and this
            // runs on every width callback because no flag guards it.
            imageView.setOnViewLimitedCallback(object : ViewLimitedCallback {
                override fun onViewLimited(viewWidth: Int) {
                    val calculateSize = sizeCalculator.calculate(viewWidth - bubbleInset, data.width, data.height)
                    val layoutParams = imageView.getLayoutParams()
                    layoutParams.width = calculateSize.x
                    layoutParams.height = calculateSize.y
                    imageView.setLayoutParams(layoutParams)
                }
            })
        }
        // The old subscription is closed before deciding whether to open a new one, so at most one
        // stays open.
        pendingResource?.close()
        pendingResource = null
        // This check reads the item's fileId property, not data.fileId. Server messages are never
        // subscribed.
        if (fileId != null && !cursor.isServerMessage) {
            pendingResource = imageLoader.load(fileId!!, this)
        }
    }

    override fun bubbleBackground(bubbles: Bubbles, left: Boolean, right: Boolean): Drawable? {
        return bubbles.drawWithDefaults(left, right, isOwnMessage, bubbleStyle.isOutlined())
    }

    /**
     * Closes any open subscription and clears the flag, so the next bind starts from a clean
     * state.
     */
    override fun onRecycled() {
        super.onRecycled()
        if (pendingResource != null) {
            pendingResource!!.close()
        }
        pendingResource = null
        loadStarted = false
    }

    /**
     * The radii go through computeCornerRadii, so the RTL mirroring also applies here.
     */
    override fun updateCorners(left: Boolean, right: Boolean) {
        imageView.setCornerRadiiDp(computeCornerRadii(left, right))
    }
}
