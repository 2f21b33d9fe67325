/*
 * Shows the attach preview panel for a list of chosen attaches. It makes the panel visible, fills
 * in a plural title and the joined file names, and wires the remove button to hide the panel
 * again. It also loads a square thumbnail of the first image attach, then passes the list to
 * inputWritingModel and asks inputTextController to update. Hiding the panel sets the model's
 * attaches to an empty list. Each helper gets the panel's root view again by calling
 * setPreviewSize(PreviewSize.of(32)), so the root is never passed between methods.
 */
package unnamed

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

class ChatInputAttachController(
    val imageManager: BrickProvider<ImageManager>,
    val inputWritingModel: InputWritingModel,
    val attachContainer: ImagePreviewPanel,
    private val inputTextController: InputTextController,
) {

    fun addAttachMessage(attaches: List<AttachInfo>) {
        // Reports showing the panel without any attaches
        if (attaches.isEmpty() && !Assertions.isSuppressed()) {
            Assertions.fail("No attaches to add")
        }

        attachContainer.setPreviewState(View.VISIBLE)
        val root =
            attachContainer.setPreviewSize(PreviewSize.of(32))

        root.findViewById<TextView>(ViewIds.attachTitle).text =
            buildTitle(attaches)

        root.findViewById<TextView>(ViewIds.attachFileNames).text =
            joinFileNames(attaches)

        val container = root.findViewById<ImageButton>(ViewIds.attachRemoveButton)
        // Removing goes through hideAttachMessage, which hides the panel and empties the model's
        // attaches but does not call inputTextController.update().
        TextUtils2.setOnClick(container) {
            hideAttachMessage()
        }

        showImagePreview(attaches)

        // The model gets the attaches only after every view in the panel is filled, and the text
        // controller is updated last.
        inputWritingModel.setAttaches(attaches)
        inputTextController.update()
    }

    fun hideAttachMessage() {
        attachContainer.setPreviewState(View.GONE)
        inputWritingModel.setAttaches(emptyList())
    }

    private fun allImages(list: List<AttachInfo>) = list.all { isImage(it) }

    private fun buildTitle(list: List<AttachInfo>): String {
        val root = attachContainer.setPreviewSize(PreviewSize.of(32))
        val count = list.size

        // all() is true for an empty list, so an empty list takes the image branch with a count of
        // 0.
        return if (allImages(list)) {
            // The gif resource is used only when the list has exactly one attach and it is a GIF.
            // Two GIFs, or a GIF plus a PNG, use the images resource.
            val id = if (count == 1 && list[0].isGif()) {
                Drawables.gif
            } else {
                Drawables.images
            }

            ResourcesUtils.getQuantityString(
                root.resources,
                id,
                StringIds.imagesTitle,
                count,
                count
            )
        } else {
            // The files resource is used as soon as any attach is not an image. For example, two
            // images and one PDF give a files title with a count of 3.
            ResourcesUtils.getQuantityString(
                root.resources,
                Drawables.files,
                StringIds.filesTitle,
                count,
                count
            )
        }
    }

    private fun joinFileNames(list: List<AttachInfo>): String {
        val count = list.size
        return buildString {
            for ((index, item) in list.withIndex()) {
                append(item.fileName)
                // The separator goes only between items. ["a.png", "b.pdf"] gives "a.png, b.pdf",
                // and an empty list gives "".
                if (index + 1 < count) {
                    append(", ")
                }
            }
        }
    }

    private fun isImage(attachment: AttachInfo): Boolean {
        val mimeType = attachment.mimeType
        // A null mime type counts as not an image. Any "image/" type, including "image/gif",
        // counts as an image.
        return mimeType?.startsWith("image/") ?: false
    }

    // Shows a thumbnail of the first image attach, if there is one
    private fun showImagePreview(list: List<AttachInfo>) {
        val root = attachContainer.setPreviewSize(PreviewSize.of(32))

        val attachPreview = ViewInflater.findViewAndCast<ImageView>(root, ViewIds.imagePreview)
        val attachPreviewContainer = ViewInflater.findViewAndCast<View>(root, ViewIds.imagePreviewContainer)

        // The first image is picked even if non-images come before it. For example, [pdf, png]
        // shows the png.
        val firstImage = list.firstOrNull { isImage(it) }
        if (firstImage == null) {
            attachPreviewContainer.visibility = View.GONE
            return
        }

        attachPreviewContainer.visibility = View.VISIBLE
        val url = firstImage.uri.toString()
        // The same pixel size is used for width and height, and center crop fills that square.
        val size = root.resources.getDimensionPixelSize(
            Dimensions.imagePreviewSize
        )

        imageManager.get()
            .load(url)
            .width(size)
            .height(size)
            .scaleMode(ScaleMode.CENTER_CROP)
            .into(attachPreview)
    }

    companion object
}
