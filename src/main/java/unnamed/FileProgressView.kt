package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import com.yandex.messaging.internal.entities.MediaFileMessageData
import java.io.File

/**
 * The file button and the progress text of a message's file in its row: the button shows what a tap
 * does (send again a file not uploaded, download, cancel the download, open the downloaded file) and
 * the text how much is loaded, as [fileManager] reports the transfer of the bound file (on the main
 * thread). [minBubbleWidth] is the button's size; the text takes the rest of the bubble
 * ([bubbleWidth] by [bubbleHeight]).
 */
class FileProgressView(
    private val context: Context,
    private val fileButton: ImageView,
    private val progressView: TextView,
    private val fileManager: FileManager,
    private val fileStorage: FileStorage,
    private val sizeConfig: FileSizeConfig,
    private val sizeFormat: FileSizeConfig.SizeFormat,
    bubbleHeight: Int,
    bubbleWidth: Int,
    minBubbleWidth: Int,
) : FileManager.FileListener {

    private enum class State { NOT_UPLOADED, IDLE, DOWNLOADING, DOWNLOADED }

    private var state = State.IDLE
    private var fileName: String? = null
    private var size: Long? = null
    private var subscription: Subscription? = null

    init {
        fileButton.layoutParams?.let {
            it.width = minBubbleWidth
            it.height = minBubbleWidth
            fileButton.layoutParams = it
        }
        progressView.maxWidth = maxOf(0, bubbleWidth - minBubbleWidth)
        progressView.minHeight = bubbleHeight
    }

    fun isDownloading(): Boolean = state == State.DOWNLOADING

    fun isDownloaded(): Boolean = state == State.DOWNLOADED

    /**
     * Binds the file of [data]: [size] in bytes when it is known. A message whose file has no id yet
     * was not uploaded; otherwise the file's transfer is followed until [reset].
     */
    fun bindFile(messageId: String?, data: MediaFileMessageData, tintColor: Int, size: Long?) {
        closeSubscription()
        this.fileName = data.fileName
        this.size = size
        ImageViewCompat.setImageTintList(fileButton, ColorStateList.valueOf(tintColor))
        val fileId = data.fileId
        if (fileId == null) {
            setState(State.NOT_UPLOADED)
            return
        }
        setState(State.IDLE)
        subscription = fileManager.listenProgress(fileId, this)
    }

    fun onDownloadStarted() = setState(State.DOWNLOADING)

    fun reset() {
        closeSubscription()
        fileName = null
        size = null
        setState(State.IDLE)
    }

    override fun onStatusChanged(status: FileManager.FileListener.Status) {
        setState(
            when (status) {
                FileManager.FileListener.Status.IN_PROGRESS -> State.DOWNLOADING
                FileManager.FileListener.Status.FINISHED -> State.DOWNLOADED
                FileManager.FileListener.Status.ERROR, FileManager.FileListener.Status.UNKNOWN -> State.IDLE
            },
        )
    }

    override fun onProgress(progress: Long, max: Long) {
        if (state != State.DOWNLOADING) setState(State.DOWNLOADING)
        progressView.text = if (max > 0) {
            sizeFormat.format(context, progress) + " / " + sizeFormat.format(context, max)
        } else {
            sizeFormat.format(context, progress)
        }
    }

    private fun setState(state: State) {
        this.state = state
        val icon = when (state) {
            State.NOT_UPLOADED -> android.R.drawable.ic_popup_sync
            State.IDLE -> android.R.drawable.stat_sys_download
            State.DOWNLOADING -> android.R.drawable.ic_menu_close_clear_cancel
            State.DOWNLOADED -> sizeConfig.iconFor(fileName?.let { File(it).extension }) ?: FileSizeConfig.defaultIcon()
        }
        fileButton.setImageResource(icon)
        progressView.text = size?.let { sizeFormat.format(context, it) } ?: ""
    }

    private fun closeSubscription() {
        subscription?.close()
        subscription = null
    }
}
