/*
 * Turns a chat's spam marker into a flow of its display name: the spam state is read once, then
 * read again on every signal from the cache. Each spam value switches the output between the name
 * controller's names and null. Construction and collection of the spam state must happen on the
 * logic looper, which the asserts enforce.
 */
package unnamed

import android.os.Looper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class ChatSpamMarker(
    private val logicLooper: Looper,
    private val cacheObserver: CacheObserver,
    private val spamMarkerManager: SpamMarkerManager,
    private val persistentChat: PersistentChat,
    private val nameController: NameController,
) {
    init {
        Assert.assertEquals(logicLooper, Looper.myLooper())
    }

    /**
     * flatMapLatest drops the previous inner flow on each new spam value, so true streams names
     * and false emits a single null.
     */
    val spamAwareNameFlow: Flow<String?>
        get() = isProbablySpamFlow.flatMapLatest { shouldShowName ->
            if (shouldShowName) nameFlow else flowOf(null)
        }

    private val isProbablySpamFlow: Flow<Boolean>
        get() = flow {
            Assert.assertEquals(logicLooper, Looper.myLooper())
            emit(spamMarkerManager.isProbablySpam(persistentChat.chatId))
            val spamMarkerFlow = spamMarkerFlow(cacheObserver, persistentChat.chatId)
            val markerStateFlow = spamMarkerFlow.map {
                spamMarkerManager.isProbablySpam(persistentChat.chatId)
            }
            emitAll(markerStateFlow)
        }

    private val nameFlow: Flow<String>
        get() {
            val nameRequest = UpdateFilter.haveChanged()
            return nameController.observe(nameRequest).map { it.name }
        }
}
