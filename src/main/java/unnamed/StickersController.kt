package unnamed

import com.yandex.messaging.internal.entities.StickerPacksBucket

/** The user's sticker packs as the server's bucket last named them. */
class StickersController {
    var stickerPacks: StickerPacksBucket? = null
        private set

    fun updateStickerPacks(bucket: StickerPacksBucket) {
        stickerPacks = bucket
    }
}
