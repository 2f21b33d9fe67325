package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.yandex.messaging.internal.entities.message.PlainMessage

/** What a tap or a long press on an image of a gallery row does. */
interface GalleryImageCallbacks {
    interface Listener {
        /** The image [image], the [index]th of the message, shown in [imageView], was tapped. */
        fun onImageClick(imageView: ImageView, image: PlainMessage.Image, index: Int)

        fun onLongClick(): Boolean
    }
}

/**
 * Makes and fills the image views of a gallery row: each image is loaded from the messenger's files
 * through the image manager (as the image rows load theirs), with the error icon where it can't be had.
 */
class GalleryAdapter(
    private val imageManagerProvider: BrickProvider<ImageManager>,
    private val context: Context,
    private val chatStorage: ChatStorage,
) {
    private var listener: GalleryImageCallbacks.Listener? = null
    private val requests = HashMap<ImageView, ImageRequest>()
    /** The size the images are loaded at: the gallery's width, read once. */
    private val imageSize = context.resources.getDimensionPixelSize(R.dimen.messaging_ui_gallery_width)

    fun setImageListener(listener: GalleryImageCallbacks.Listener?) {
        this.listener = listener
    }

    fun createImageView(parent: ViewGroup): ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    /** Loads [image] into [view] at [imageSize]; a tap and a long press go to the listener. */
    fun bind(view: ImageView, image: PlainMessage.Image?, index: Int) {
        unbind(view)
        val fileId = image?.fileInfo?.id
        if (fileId != null) {
            requests[view] = imageManagerProvider.get().load(FileUris.createUri(fileId)).width(imageSize).height(imageSize)
                .also { it.into(view, ErrorIconBinder(view, image.fileInfo.source, chatStorage)) }
            view.setOnClickListener { listener?.onImageClick(view, image, index) }
        } else {
            view.setOnClickListener(null)
        }
        view.setOnLongClickListener { listener?.onLongClick() ?: false }
    }

    /** Stops the load into [view] and clears it. */
    fun unbind(view: ImageView) {
        requests.remove(view)?.cancel()
        view.setImageDrawable(null)
    }
}
