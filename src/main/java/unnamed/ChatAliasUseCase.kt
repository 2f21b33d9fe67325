/*
 * Streams a chat's alias from account storage, re-reading it on every view change reported for
 * that chat. If a reader opens, its chat's alias is emitted at once and a storage snapshot is
 * taken; each chat component then gets its own alias stream.
 */
package unnamed

import com.yandex.messaging.internal.storage.StorageDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class ChatAliasUseCase(
    private val chatScopeBridge: ChatScopeBridge,
    private val appDatabase: StorageDatabase,
    private val dispatchers: Dispatchers2,
    private val cacheObserver: ChatEventHub
) :  UseCase<ChatRequest, String>(dispatchers.useCaseDispatcher()) {
    private fun chatAliasFlow(changed: StorageSnapshot, fc: PersistentChat): Flow<String> = flow {
        // The initial read is repeated only when the snapshot reports changes; otherwise the first
        // value waits for a view change.
        if (changed.hasChanges())
            emit(findAlias(fc))
        emitAll(cacheObserver.chatViewChangesForChat(fc.chatId).map {
            findAlias(fc)
        })
    }

    private fun findAlias(fc: PersistentChat): String {
        return appDatabase.getAccountStorage().getChatAlias(fc.chatInternalId)

    }

    override fun run(params: ChatRequest): Flow<String> = flow {
        var changed: StorageSnapshot = StorageSnapshot.haveChanged()
      val reader = chatScopeBridge.openChatReader(params)
        if (reader != null) {
            changed =  appDatabase.takeSnapshot()
            val fc = reader.persistentChat
            emit(findAlias(fc))
        }
        // flatMapLatest cancels the previous chat's stream whenever a new component arrives.
        emitAll(chatScopeBridge.chatComponentFlow(params)
            .flatMapLatest { cc ->
                chatAliasFlow(
                    changed,
                    cc.persistentChat
                )
            }.flowOn(dispatchers.flowDispatcher()))
    }
}
