package unnamed

import com.yandex.messaging.internal.entities.StickerPacksBucket

/**
 * The user's sticker packs as the server's bucket names them: the packs the storage lacks are
 * fetched (stickers/packs) and stored with their stickers, and the user's packs take the bucket's
 * order (StickerRepository, whose listeners hear of it). Without the API or the storage it only
 * keeps the bucket.
 */
class StickersController(
    private val api: MessengerApi? = null,
    private val repository: StickerRepository? = null,
) {
    var stickerPacks: StickerPacksBucket? = null
        private set

    fun updateStickerPacks(bucket: StickerPacksBucket) {
        stickerPacks = bucket
        val ids = bucket.value?.packIds ?: return
        val api = api ?: return
        val repository = repository ?: return
        val missing = ids.filter { repository.loadPackData(it) == null }
        if (missing.isEmpty()) {
            repository.reorderPacks(ids)
            return
        }
        api.getStickerPacks({ packs ->
            repository.savePacks(packs)
            repository.reorderPacks(ids)
        }, *missing.toTypedArray())
    }
}
