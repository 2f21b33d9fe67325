package unnamed

import android.app.Activity
import android.view.View
import com.yandex.messaging.internal.view.input.emojipanel.EmojiLoader
import com.yandex.messaging.internal.view.stickers.StickersView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withContext

/** Hears the item picked in the chat input's panel: a sticker, by its pack and its id. */
fun interface PanelItemListener {
    fun onItemSelected(packId: String, stickerId: String)
}

/** Hears the sticker picked in the panel's brick. */
fun interface PanelBrickListener {
    fun onItemSelected(packId: String, stickerId: String)
}

/** Reports what the user does in the chat input's panel. */
fun interface PanelEventReporter {
    fun reportEvent(event: String)
}

/**
 * The sticker page of the chat input's panel ([EmojiPanelController] shows its content beside the
 * emoji): the stickers of the user's packs in a [StickersView], each picture through the image
 * manager; a sticker picked goes to the listener.
 */
class PanelBrick(activity: Activity, images: ImageManager) {
    private val stickers = StickersView(activity, images, StickersViewFactory.newInstance(activity, images, EmojiLoader(activity)))

    fun setListener(listener: PanelBrickListener) {
        stickers.listener = StickersView.Listener { packId, stickerId -> listener.onItemSelected(packId, stickerId) }
    }

    fun getContent(): View = stickers

    /** Shows the stickers that [repository] holds (read on [io]) until cancelled; then none. */
    suspend fun showStickers(repository: StickerRepository, io: CoroutineDispatcher) {
        try {
            stickers.setStickers(withContext(io) { repository.openStickerCursor() })
            awaitCancellation()
        } finally {
            stickers.setStickers(null)
        }
    }
}
