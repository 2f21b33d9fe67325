/*
 * Produces a stream of translation texts (or null) for one chat request by merging three sources.
 * The sources are an immediate value from memory or the database message queue, a cache read each
 * time the persistent chat is emitted, and live updates from the cache observer. Every merged
 * value is stored in the in-memory map under the request id before repeated values in a row are
 * dropped, so a later request for the same chat starts with the last seen value. Translations are
 * looked up only when the feature config enables them for the chat; otherwise the sources emit
 * null.
 */
package unnamed

import com.yandex.messaging.internal.storage.CacheStorage
import com.yandex.messaging.internal.storage.StorageDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class ChatTranslationLoader(
    private val dispatchers: Dispatchers2,
    private val cacheObserver: CacheObserver,
    private val getPersistentChatUseCase: GetPersistentChatUseCase,
    private val cacheStorage: CacheStorage,
    private val translationsFeatureConfig: TranslationsFeatureConfig,
    private val appDatabase: StorageDatabase,
    private val persistentChatReader: PersistentChatReader,
) : BaseUseCase<ChatRequest, String?>(dispatchers.j()) {

    // Last translation seen per chat, served first on later requests
    private val translations: MutableMap<String, String?> = mutableMapOf()

    /**
     * The three sources run concurrently, so their emission order is not fixed. Because recording
     * happens before distinctUntilChanged, a repeat such as memory giving "Hola" and then the
     * cache giving "Hola" is stored again but emitted only once.
     */
    override fun run(params: ChatRequest): Flow<String?> {
        return merge(
            loadTranslation(params),
            fromPersistentChat(params),
            fromDatabaseFlow(params)
        )
            .onEach { translations[getChatId(params)] = it }
            .distinctUntilChanged()
            .flowOn(dispatchers.j())
    }

    /**
     * Memory wins over the database. If both return null, this source contributes nothing, and the
     * result depends on the other two sources.
     */
    private fun loadTranslation(params: ChatRequest): Flow<String?> =
        fromMemory(params)
            ?: fromDatabase(params)
            ?: emptyFlow()

    /**
     * Each chat value becomes one synchronous cache read, not a subscription; fromDatabaseFlow
     * covers later changes.
     */
    private fun fromPersistentChat(params: ChatRequest): Flow<String?> =
        getPersistentChatUseCase.execute(params).map {
            if (translationsFeatureConfig.isEnabledFor(it)) {
                cacheStorage.getTranslation(it.chatInternalId)
            } else {
                null
            }
        }

    // Follows translation updates for the chat while translations are enabled for it
    private fun fromDatabaseFlow(params: ChatRequest): Flow<String?> =
        getPersistentChatUseCase.execute(params)
            .flatMapLatest { persistentChat ->
                when {
                    // A disabled chat emits a single null and completes. flatMapLatest cancels
                    // the previous inner flow when a new chat value arrives, so every chat value
                    // is handled.
                    !translationsFeatureConfig.isEnabledFor(persistentChat) -> flowOf(null)
                    else -> cacheObserver
                        .chatTranslationFlow()
                        .filter { it.first == persistentChat.chatInternalId }
                        .map { it.second }
                        .flowOn(dispatchers.h())
                }
            }

    /**
     * Returns null rather than an empty flow when the database is closed, the reader is not ready
     * or no chat is found, so loadTranslation can fall through.
     */
    private fun fromDatabase(params: ChatRequest): Flow<String?>? =
        if (appDatabase.isOpen() && persistentChatReader.isReady()) {
            persistentChatReader.getPersistentChat(params)?.let { chat ->
                flowOf(appDatabase.getMessageQueue().getTranslation(chat.chatInternalId))
            }
        } else {
            null
        }

    /**
     * containsKey is used instead of a null check, so a stored null still counts as a hit: with
     * "c1" mapped to null, this returns flowOf(null).
     */
    private fun fromMemory(params: ChatRequest): Flow<String?>? =
        getChatId(params).let { chatId ->
            if (translations.containsKey(chatId)) {
                flowOf(translations[chatId])
            } else {
                null
            }
        }

    /**
     * The map is keyed by the request id, while cache and database lookups use the chat's
     * chatInternalId.
     */
    private fun getChatId(params: ChatRequest): String =
        params.id()
}
