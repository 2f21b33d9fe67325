/*
 * Produces a stream of sticker cursors by merging two flows that run concurrently: one reads the
 * cursor once and may emit a follow-up, the other opens a new cursor each time the repository's
 * listener fires. Because of flattenMerge, listener-driven cursors may arrive before, between or
 * after the initial emissions, and collectors must accept null.
 */
package unnamed

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class GetStickersUseCase(
    private val stickersStorage: StickerRepository,
    private val dispatchers: AppDispatchers
) : FlowUseCase<Unit, StickersCursor?> {

    override fun execute(params: Unit): Flow<StickersCursor?> {
        return flowOf(initialFlow(), subscriptionFlow())
            .flattenMerge()
            .autoClosing()
    }

    // Emits the current cursor, then a fresh one if the storage changed since the snapshot.
    private fun initialFlow(): Flow<StickersCursor?> = flow {
        // Overwritten by the snapshot taken inside withStorage. Both emissions are buffered, so a
        // slow collector still sees each cursor.
        var changed = ChangeMarker.haveChanged()
        val retrieved = withContext(dispatchers.io()) {
            stickersStorage.withStorage { storage ->
                changed = storage.createSnapshot()
                storage.openStickerCursor()
            }
        }
        emit(retrieved)
        val storage = withContext(dispatchers.default()) {
            // When nothing changed after the snapshot, null is emitted instead of a second cursor.
            if (changed.isChanged) {
                stickersStorage.openStickerCursor()
            } else {
                null
            }
        }
        emit(storage)
    }.buffer()

    private fun StickerRepository.stickerUpdateFlow() =
        callbackFlow<Unit> {
            // trySend never suspends the callback; a signal the channel cannot take is dropped.
            val subscription = StickerRepository.Listener { trySend(Unit) }
            addListener(subscription)
            awaitClose { removeListener(subscription) }
        }

    /**
     * flowOn moves the listener registration and every cursor opening onto the default dispatcher.
     */
    private fun subscriptionFlow(): Flow<StickersCursor?> =
        stickersStorage.stickerUpdateFlow()
            .map { stickersStorage.openStickerCursor() }
            .flowOn(dispatchers.default())
}
