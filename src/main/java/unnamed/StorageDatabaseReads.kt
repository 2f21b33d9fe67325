package unnamed

import com.yandex.messaging.internal.storage.StorageDatabase

/** Runs a read of the user's storage: the storage is open for as long as its user's component lives. */
inline fun <T> StorageDatabase.runIfReadyToReadLocked(block: StorageDatabase.() -> T): T = block()
