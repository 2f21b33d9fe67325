package unnamed

import com.yandex.messaging.internal.storage.StorageDatabase

/** The version of the bootstrap data the storage holds (the revisions' last bootstrap version). */
class BootstrapVersionCalculator(private val database: StorageDatabase) {
    fun calculate(): Long = database.getRevisions().bootstrapLastVersion
}
