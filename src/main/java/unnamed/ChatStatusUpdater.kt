package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Keeps the status line of a chat's toolbar current: while the toolbar is attached and resumed its
 * status text (a last-seen time is relative to now) is bound again each minute; a chat with the
 * user themselves has no status line.
 */
class ChatStatusUpdater(private val toolbar: ChatToolbarContentBrick) {
    private val handler = Handler(Looper.getMainLooper())
    private val refresh = object : Runnable {
        override fun run() {
            toolbar.refreshStatusText()
            handler.postDelayed(this, REFRESH_INTERVAL_MS)
        }
    }
    private var attached = false
    private var chatInfo: ChatInfo? = null

    fun attach() {
        attached = true
    }

    fun detach() {
        pause()
        attached = false
        chatInfo = null
    }

    fun resume() {
        if (!attached) return
        handler.removeCallbacks(refresh)
        handler.post(refresh)
    }

    fun pause() {
        handler.removeCallbacks(refresh)
    }

    fun setChatInfo(chatInfo: ChatInfo) {
        this.chatInfo = chatInfo
        if (chatInfo.isSavedMessages) toolbar.setStatusText(null)
    }

    private companion object {
        const val REFRESH_INTERVAL_MS = 60_000L
    }
}
