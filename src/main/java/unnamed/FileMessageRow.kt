package unnamed

import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import com.yandex.messaging.internal.entities.FileMessageData
import java.io.File

/**
 * The file of a file message's row (Own/OtherFileMessageViewHolder): its name, and its button and size
 * or progress ([FileProgressView]). A tap on the button sends again a message whose file was not
 * uploaded, cancels a running download, opens a downloaded file or starts the download.
 */
internal class FileMessageRow(private val holder: ReplyMessageViewHolder, dependencies: ChatDependencies) {
    private val nameView: TextView = holder.itemView.findViewById<TextView>(R.id.dialog_file_name)!!
    private val fileButton: ImageView = holder.itemView.findViewById<ImageView>(R.id.dialog_file_button)!!
    private val progress = FileProgressView(
        context = holder.itemView.context,
        fileButton = fileButton,
        progressView = holder.itemView.findViewById<TextView>(R.id.dialog_file_size)!!,
        fileManager = dependencies.fileManager(),
        fileStorage = dependencies.fileStorage(),
        sizeConfig = dependencies.fileIconProvider(),
        sizeFormat = FileSizeConfig.Defaults.sizeFormat(),
        bubbleHeight = DimenUtils.dpToPx(BUBBLE_HEIGHT_DP),
        bubbleWidth = DimenUtils.dpToPx(BUBBLE_WIDTH_DP),
        minBubbleWidth = DimenUtils.dpToPx(ICON_SIZE_DP),
    )

    init {
        fileButton.setOnClickListener { onButtonClick() }
    }

    fun bind(cursor: MessageCursor) {
        val data = cursor.messageData as FileMessageData
        nameView.text = data.fileName
        progress.bindFile(cursor.preview, data, holder.messageBubbleDrawer.tintColor(), data.fileSize.takeIf { it > 0 })
    }

    fun reset() = progress.reset()

    private fun onButtonClick() {
        val fileId = holder.fileId()
        val loader = holder.chatDependencies().fileLoader()
        when {
            fileId == null -> holder.localMessageRef()?.let { holder.fileActionsHandler()?.retry(it) }
            progress.isDownloading() -> loader.cancelDownload(fileId)
            progress.isDownloaded() -> holder.fileName()?.let { holder.fileActionsHandler()?.openFile(fileId, it, mimeType(it)) }
            else -> {
                progress.onDownloadStarted()
                loader.download(fileId)
            }
        }
    }

    private fun mimeType(fileName: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(fileName).extension.lowercase()) ?: "application/octet-stream"

    private companion object {
        const val BUBBLE_WIDTH_DP = 240
        const val BUBBLE_HEIGHT_DP = 24
        const val ICON_SIZE_DP = 40
    }
}
