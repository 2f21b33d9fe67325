/*
 * Runs one sync pass that pulls bootstrap data, chat history and, when threads are enabled, thread
 * history in parallel, then writes them into the cache storage and reports timing telemetry.
 * performSync launches performSyncImpl on a logic-dispatcher scope and converts the exceptions it
 * catches into SyncCallback calls. After the three requests complete, handleResponse,
 * updatePersonalMentions, updateThreads and syncMeetingInfo run one after another. Each storage
 * step opens its own write through cacheStorage.beginWrite and normally ends it with refreshAll.
 * The mutable fields syncJob and initialSync are shared between runs, and cancelSync cancels the
 * running job and the missed-users resolver.
 */
package unnamed

import android.os.Looper
import com.yandex.messaging.internal.entities.BootstrapData
import com.yandex.messaging.internal.entities.ChatData
import com.yandex.messaging.internal.entities.ChatFlags
import com.yandex.messaging.internal.entities.ChatMutingsBucket
import com.yandex.messaging.internal.entities.HiddenPrivateChatsBucket
import com.yandex.messaging.internal.entities.PinnedChatsBucket
import com.yandex.messaging.internal.entities.PrivacyBucket
import com.yandex.messaging.internal.entities.RestrictionsBucket
import com.yandex.messaging.internal.entities.StickerPacksBucket
import com.yandex.messaging.internal.entities.transport.ChatHistoryResponse
import com.yandex.messaging.internal.entities.transport.HistoryResponse
import com.yandex.messaging.internal.storage.CacheStorage
import com.yandex.messaging.internal.storage.StorageDatabase
import com.yandex.messaging.telemost.network.MeetingInfoFanoutResponse
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import dagger.Lazy
import unnamed.SyncStatus.SyncStep

/**
 * Lazy dependencies are only resolved through get() at the moment a sync step first uses them.
 */
class BootstrapSyncer(
    private val apiCalls: Lazy<MessengerApi>,
    private val historyLoader: HistoryLoader2,
    private val threadsHistoryLoader: ThreadsHistoryLoader,
    private val cacheStorage: CacheStorage,
    private val hiddenPrivateChatsBucketManager: HiddenPrivateChatsBucketManager,
    private val mutingsController: MutingsController,
    private val chatScopeHolder: ChatRepository,
    private val stickersController: Lazy<StickersController>,
    private val missedUsersResolver: MissedUsersResolver,
    private val appDatabase: StorageDatabase,
    private val chatsLoader: ChatsLoader,
    private val noSchemeObjectsVersionRepository: NoSchemeObjectsVersionRepository,
    private val syncContactController: ContactsSyncManager,
    private val bootstrapVersionCalculator: BootstrapVersionCalculator,
    private val logicLooper: Looper,
    dispatchers: Dispatchers2,
    private val threadConfig: ThreadConfig,
    private val analytics: Analytics2,
    private val telemostController: TelemostController,
    private val experimentsController: ExperimentsController,
    private val testCrashFeatureToggle: Lazy<CrashFeatureToggle>
) {
    /**
     * Holds the job launched by the latest performSync; cancelSync cancels it and sets it back to
     * null.
     */
    private var syncJob: Job? = null
    /**
     * The SupervisorJob keeps one failed sync coroutine from cancelling the scope, so later
     * performSync calls can still launch.
     */
    private val scope = CoroutineScope(dispatchers.logic + SupervisorJob())
    /**
     * Starts true and is sent as coldSync, so only a run that reaches the end of performSyncImpl
     * marks later syncs as warm.
     */
    private var initialSync = true // logging field

    /**
     * performSync reports through this; onError receives the step whose exception was caught, and
     * onCancelled runs before the cancellation is rethrown.
     */
    interface SyncCallback {
        fun onSuccess()
        fun onCancelled()
        fun onError(syncStep: SyncStep)
    }

    /**
     * supervisorScope waits for all async children, and an exception from any request is rethrown
     * at its await, ending the pass before storage is touched.
     */
    private suspend fun performSyncImpl(callback: SyncCallback) {
        supervisorScope {
            val syncStart = System.currentTimeMillis()

            // Experiments are refreshed and the test crash toggle is checked before any request
            // starts.
            experimentsController.refresh()
            testCrashFeatureToggle.get().crashIfEnabled()

            // The version calculated here is what the bootstrap request sends and what telemetry
            // reports; handleResponse calculates it again on its own.
            val bootstrapVersion = bootstrapVersionCalculator.calculate()
            val bootstrapDeferred = async { apiCalls.get().loadBootstrap(bootstrapVersion) }
            val historyDeferred = async { historyLoader.loadHistory() }
            val threadsHistoryDeferred = if (threadConfig.isEnabled()) {
                async { threadsHistoryLoader.loadHistory() }
            } else {
                // An already completed empty response keeps the await sequence the same whether or
                // not threads are enabled.
                CompletableDeferred(HistoryResponse())
            }
            val bootstrapData = bootstrapDeferred.await()
            val historyData = historyDeferred.await()
            val threadsHistoryData = threadsHistoryDeferred.await()
            // requestEnd divides the pass into its network part and its response-handling part for
            // telemetry.
            val requestEnd = System.currentTimeMillis()
            // handleResponse runs before the mention, thread and meeting steps, and each of those
            // steps writes separately after it.
            val respResult = handleResponse(bootstrapData, historyData.chats)
            updatePersonalMentions(historyData)
            updateThreads(threadsHistoryData.chats)
            updatePersonalMentions(threadsHistoryData)
            syncMeetingInfo(historyData.chats)
            // reporting analytics
            reportSyncTelemetry(
                syncStart,
                requestEnd,
                System.currentTimeMillis(),
                bootstrapVersion,
                bootstrapData,
                historyData,
                threadsHistoryData,
                respResult
            )
            // Only reached when every step above succeeded, so a failed or cancelled pass leaves
            // the next one reported as cold.
            initialSync = false
        }
    }

    /**
     * Durations are derived from three timestamps, for example syncStart 1000, requestEnd 1400 and
     * syncEnd 1700 give syncTime 700, requestTime 400 and responseHandleTime 300.
     */
    private fun reportSyncTelemetry(
        syncStart: Long,
        requestEnd: Long,
        syncEnd: Long,
        bootstrapVersion: Long,
        bootstrapData: BootstrapData,
        historyData: HistoryResponse,
        threadsHistoryData: HistoryResponse,
        respResult: HandleResponseResult
    ) {
        analytics.reportEvent(
            "tech sync finished",
            mapOf(
                "syncTime" to syncEnd - syncStart,
                "requestTime" to requestEnd - syncStart,
                "responseHandleTime" to syncEnd - requestEnd,
                "bootstrapVersion" to bootstrapVersion,
                "bootstrapVersionChanged" to isBootstrapVersionChanged(bootstrapData, bootstrapVersion),
                "chatsCount" to (bootstrapData.chats?.size ?: 0),
                "usersCount" to (bootstrapData.users?.size ?: 0),
                "contactsCount" to (bootstrapData.contacts?.size ?: 0),
                "historySize" to (historyData.chats?.size ?: 0),
                "messagesCount" to historyData.chats?.sumOf { it.messages?.size ?: 0 },
                "historyMissedChatsCount" to respResult.historyMissedChatsCount,
                "historyChangedChatsCount" to respResult.historyChangedChatsCount,
                "threadsCount" to (threadsHistoryData.chats?.size ?: 0),
                "coldSync" to initialSync
            )
        )
    }

    /**
     * historyMissedChatsCount is the number of chats loaded for saving, and
     * historyChangedChatsCount is the number of history chats picked for applyChatHistory.
     */
    data class HandleResponseResult(
        val historyMissedChatsCount: Int,
        val historyChangedChatsCount: Int
    )

    /**
     * Returns null when chatScopeHolder has no component for the id, and callers then skip
     * applying history to that chat.
     */
    private fun findChat(chatId: String): ChatTimelineController? {
        return chatScopeHolder.findChatComponentById(chatId)?.timelineController()
    }

    /**
     * Each bucket is applied only when present, so stored data for buckets missing from the
     * response stays unchanged.
     */
    private fun saveBuckets(facade: ChatStorageFacade, bootstrapData: BootstrapData) {
        val stickerPacksBucket = bootstrapData.getBucket(StickerPacksBucket::class.java)
        if (stickerPacksBucket != null) {
            stickersController.get()?.updateStickerPacks(stickerPacksBucket)
        }
        val restrictionsBucket = bootstrapData.getBucket(RestrictionsBucket::class.java)
        if (restrictionsBucket != null) {
            facade.updateRestrictions(restrictionsBucket)
        }
        val privacyBucket = bootstrapData.getBucket(PrivacyBucket::class.java)
        if (privacyBucket != null) {
            facade.updatePrivacy(privacyBucket)
        }
        val mutingsBucket = bootstrapData.getBucket(ChatMutingsBucket::class.java)
        // Mutings also need a non-null buckets field before mutingsController is updated.
        if (mutingsBucket != null && bootstrapData.buckets != null) {
            mutingsController.updateMutings(mutingsBucket, facade)
        }
        val pinnedChatsBucket = bootstrapData.getBucket(PinnedChatsBucket::class.java)
        if (pinnedChatsBucket != null) {
            facade.updatePinnedChats(pinnedChatsBucket)
        }
        val hiddenPrivateChatsBucket = bootstrapData.getBucket(HiddenPrivateChatsBucket::class.java)
        if (hiddenPrivateChatsBucket != null) {
            hiddenPrivateChatsBucketManager.update(facade, hiddenPrivateChatsBucket)
        }
    }

    private fun syncContacts(bootstrapData: BootstrapData) {
        // Contacts may be null here; hasMoreContacts is passed through unchanged.
        syncContactController.uploadContacts(bootstrapData.contacts, null, bootstrapData.hasMoreContacts)
    }

    /**
     * Stored mention timestamps for each chat are compared as a set with the response, and a null
     * list counts as empty. For stored {5, 9}, response [9, 12] and ownerSeenMarker 10, the chat
     * counts as changed, the assertion fires unless disabled, and the repository gets {12}.
     */
    private fun updatePersonalMentions(historyResponse: HistoryResponse) {
        cacheStorage.beginWrite().use { facade ->
            val oldMentions = appDatabase.getLinkStorage().getAllMentions()
            historyResponse.chats?.forEach {
                val mentions = it.personalMentions
                val isChanged = oldMentions.filter { lsi -> lsi.chatId == it.chatId }
                    .map { lsi -> lsi.messageTimestamp }.toSet() != mentions?.toSet().orEmpty()
                if (isChanged) {
                    // Changed chats without a live component are neither cleared nor marked.
                    val chatComponent = chatScopeHolder.findChatComponentById(it.chatId)
                    if (chatComponent != null) {
                        val personalMentionsRepository = chatComponent.getPersonalMentionsRepository()
                        personalMentionsRepository.clear()
                        if (mentions != null) {
                            val allUnseen = mentions.all { s -> s > it.ownerSeenMarker }
                            if (!Assertions.isDisabled() && !allUnseen) {
                                Assertions.fail("Backend shouldn't send mentions that already seen")
                            }
                            val filtered = mentions.filter { s -> s > it.ownerSeenMarker }
                            if (filtered.isNotEmpty()) {
                                personalMentionsRepository.add(filtered.toSet())
                            }
                        }
                        facade.getChatSyncTracker().markChat(chatComponent.chat().chatInternalId)
                    }
                }
            }
            facade.refreshAll()
        }
    }

    /**
     * The fold starts from null so an empty list yields 0, and a chat without messages contributes
     * 0. For message timestamps [3, 7] and [] the result is 7.
     */
    private fun maxMessageTimestamp(chats: List<ChatHistoryResponse>): Long {
        return chats.fold(null, fun (max: Long?, next: ChatHistoryResponse): Long {
            val timestamp = maxTimestamp(next.messages)
            return if (max == null || max < timestamp) timestamp else max
        }) ?: 0
    }

    private fun maxTimestamp(messages: Array<ChatHistoryResponse.OutMessage>?): Long {
        return messages?.maxOfOrNull { it.serverMessage.serverMessageInfo.timestamp } ?: 0
    }

    /**
     * Chats without myRole count as version 0, and an empty list gives 0.
     */
    private fun maxRoleVersion(chats: List<ChatHistoryResponse>): Long {
        return chats.fold(null,  fun (max: Long?, next: ChatHistoryResponse): Long {
            val version = next.myRole?.version ?: 0
            return if (max == null || max < version) version else max
        }) ?: 0
    }

    /**
     * processMeetings still runs with an empty list when no chat carries meeting info; it is
     * skipped only when the chats array is null.
     */
    private suspend fun syncMeetingInfo(chats: Array<ChatHistoryResponse>?) {
        if (chats == null) {
            return
        }
        val meetings = ArrayList<MeetingInfoFanoutResponse>()
        for (chat in chats) {
            val meetingInfo = chat.meetingInfo
            if (meetingInfo != null) {
                meetings.add(meetingInfo)
            }
        }

        telemostController.processMeetings(meetings)
    }

    private suspend fun handleResponse(
        bootstrapData: BootstrapData,
        chats: Array<ChatHistoryResponse>?
    ): HandleResponseResult {
        // Must run on logicLooper, since it reads the database and changes chat components.
        Assertions.assertEquals(logicLooper, Looper.myLooper())

        // The version is recalculated after the response. With a current version of 42, maxVersion
        // 42 gives false and skips every bootstrap write below, while 50 or 0 gives true.
        val isActualVersion = isBootstrapVersionChanged(bootstrapData, bootstrapVersionCalculator.calculate())

        // Role 3 splits chats into two complementary lists; a chat without myRole has a null role
        // and goes to chatsToHandle.
        val bannedChats = chats?.filter { it.myRole?.role == 3 }
        val chatsToHandle = chats?.filter { it.myRole?.role != 3 }

        val privateChatsUserIds = appDatabase.getSyncStorage().getPrivateChats()

        val privateChatsUserIdsMap = privateChatsUserIds.associate { it.chatId to it }

        // A chat is kept unless its stored private-chat entry reports needsUpdate false; a chat
        // with no entry gives null, which is not false, so it is kept.
        val privateChatsToUpdate = chatsToHandle
            ?.filter { privateChatsUserIdsMap[it.chatId]?.needsUpdate(it) != false }

        // Chat data is loaded before the write starts and saved inside it even when the bootstrap
        // version is unchanged.
        val chatsToClear = collectChatIdsToKeep(chatsToHandle, privateChatsUserIds, bootstrapData.chats)
        var historyMissedChatsCount = 0
        var historyChangedChatsCount = 0
        cacheStorage.beginWrite().use { chatStorageFacade ->
            if (isActualVersion) {
                // Contacts are stored with flag 1 only while contact sync is enabled; plain users
                // below use flag 0.
                bootstrapData.contacts?.let { contacts ->
                    if (syncContactController.isSyncEnabled()) {
                        for (contact in contacts) {
                            chatStorageFacade.updateUserWithFlags(
                                contact,
                                1
                            )
                        }
                    }
                }
                bootstrapData.currentUser?.let {
                    chatStorageFacade.updatePersonalUser(it)
                    chatStorageFacade.updateUserData(it)
                }
                bootstrapData.users?.let { users ->
                    for (user in users) {
                        chatStorageFacade.updateUserWithFlags(
                            user,
                            0
                        )
                    }
                }
                bootstrapData.chats?.let { chats ->
                    for (chat in chats) {
                        chatStorageFacade.saveChat(chat)
                    }
                }
                // Removed chats lose their in-memory mentions and then go through
                // setChatNotifications.
                bootstrapData.removedObjects?.chats?.let { removedChats ->
                    for (removedChat in removedChats) {
                        chatScopeHolder.findChatComponentById(removedChat)?.getPersonalMentionsRepository()?.clear()
                        chatStorageFacade.setChatNotifications(removedChat)
                    }
                }
                // buckets
                saveBuckets(chatStorageFacade, bootstrapData)
                // Runs last in the version-gated block, after chats and buckets are saved, and
                // uses maxVersion.
                chatStorageFacade.clearChatSettings(bootstrapData.maxVersion)
            }
            chatsToClear?.let { chatsToClear ->
                historyMissedChatsCount = chatsToClear.size
                for (chat in chatsToClear) {
                    chatStorageFacade.saveChat(chat)
                }
            }
            // Banned chats get no history applied; only their mentions are cleared and
            // setChatNotifications is called.
            bannedChats?.let { bannedChats ->
                for (chat in bannedChats) {
                    val chatId = chat.chatId
                    val chatComponent = chatScopeHolder.findChatComponentById(chatId)
                    chatComponent?.getPersonalMentionsRepository()?.clear()
                    chatStorageFacade.setChatNotifications(chatId)
                }
            }
            privateChatsToUpdate?.let { privateChatsToUpdate ->
                historyChangedChatsCount = privateChatsToUpdate.size
                for (chat in privateChatsToUpdate) {
                    // Cancellation is checked before each chat, so a cancelled sync throws out of
                    // the use block mid-write and skips the steps after it.
                    coroutineContext.ensureActive()
                    val timelineController = findChat(chat.chatId)
                    // Counted in historyChangedChatsCount even when no timeline controller exists
                    // and nothing is applied.
                    timelineController?.applyChatHistory(chatStorageFacade, chat, true)
                }
            }
            // Both thresholds are maxima over all non-banned history chats, computed by the
            // helpers above.
            chatsToHandle?.let {
                val timestamp = maxMessageTimestamp(it)
                val roleVersion = maxRoleVersion(it)
                chatStorageFacade.clearChatFlags(timestamp)
                chatStorageFacade.removeChatSettings(roleVersion)
            }
            chatStorageFacade.refreshAll()
        }
        // These run after the write is closed and only when the bootstrap data was applied.
        if (isActualVersion) {
            syncContacts(bootstrapData)
            removeOrphanUsers(bootstrapData)
            noSchemeObjectsVersionRepository.reset()
        }
        return HandleResponseResult(historyMissedChatsCount, historyChangedChatsCount)
    }

    /**
     * Puts stored chat ids in line with the thread history, where each response chat is created or
     * updated with its history applied.
     */
    private fun updateThreads(threadsHistoryData: Array<ChatHistoryResponse>?) {
        val threadsHistoryDataIds = appDatabase.getChatIds().getAll()
        val oldChatIds = threadsHistoryDataIds.toSet()

        cacheStorage.beginWrite().use { facade ->
            if (threadsHistoryData.isNullOrEmpty()) {
                oldChatIds.forEach { oldId ->
                    chatScopeHolder.findChatComponentById(oldId)?.getPersonalMentionsRepository()?.clear()
                }
                facade.resetChats()
                return@use
            }

            val newChatIds = threadsHistoryData.map { it.chatId }.toSet()
            // Ids stored but absent from the response are treated as deleted.
            val deletedChatIds = oldChatIds.filterNot { newChatIds.contains(it) }
            deletedChatIds.forEach { d ->
                chatScopeHolder.findChatComponentById(d)?.getPersonalMentionsRepository()?.clear()
                facade.setChatNotifications(d)
            }
            var maxMessageTimestamp = 0L
            threadsHistoryData.forEach { chatData ->
                val chatId = chatData.chatId
                // The name is the display name of the parent message's sender, or an empty string
                // when any part is missing.
                val chatName = chatData.threadParentMessage?.serverMessageInfo?.from?.displayName ?: ""
                facade.createChat(chatId, chatName)
                val timelineController = findChat(chatId)
                timelineController?.applyChatHistory(facade, chatData, true)
                // Only the first message of each chat is read. For first-message timestamps 8 and
                // 15 the maximum is 15, and a chat without messages gives 0.
                val msgTimestamp = chatData.messages?.getOrNull(0)?.serverMessage?.clientMessage?.plain?.timestamp ?: 0
                maxMessageTimestamp = max(maxMessageTimestamp, msgTimestamp)
            }

            // Skipped when no chat gave a positive timestamp.
            if (maxMessageTimestamp > 0) {
                facade.deleteChatSettings(maxMessageTimestamp)
            }

            facade.refreshAll()
        }
    }

    /**
     * True when maxVersion is 0 or differs from the given version; telemetry uses it with the
     * requested version and handleResponse with a recalculated one.
     */
    private fun isBootstrapVersionChanged(
        bootstrapData: BootstrapData,
        bootstrapVersion: Long
    ): Boolean =
        bootstrapData.maxVersion.let {
            it == 0L || it != bootstrapVersion
        }

    private suspend fun collectChatIdsToKeep(
        chatsToHandle: List<ChatHistoryResponse>?,
        privateChatIdInfoList: List<PrivateChatUserIdInfo>,
        chats: Array<ChatData>?
    ): Array<ChatData>? {
        val historyChatIds = chatsToHandle?.map { it.chatId } ?: emptyList()
        val bootstrapUserIds = privateChatIdInfoList.filterNot { ChatFlags.isDeleted(it.flags) }.map { it.chatId }
        val inferredChatIds = chats?.map { it.chatId } ?: emptyList()
        // The lists are concatenated without removing duplicates, so an id can be passed to
        // loadChats more than once.
        val chatsToKeepIds = historyChatIds + bootstrapUserIds + inferredChatIds
        return chatsLoader.loadChats(chatsToKeepIds)
    }

    /**
     * Collects ids for private bootstrap chats through getCachedName, drops those already in
     * contacts storage and passes the rest to missedUsersResolver; null chats end the method
     * without resolving.
     */
    private fun removeOrphanUsers(bootstrapData: BootstrapData) {
        val contactsConfig = appDatabase.getContactsStorage()
        val missedPrivateChatsUserIds: List<String> = bootstrapData.chats
            ?.asSequence()
            ?.filter { it.isPrivate }
            ?.map { cacheStorage.getCachedName(it.chatId) }
            ?.filterNot(contactsConfig::hasUser)
            ?.toList() ?: return
        missedUsersResolver.resolve(missedPrivateChatsUserIds)
    }

    /**
     * Only the three caught exception types lead to a callback, and CancellationException is
     * rethrown so the job still ends as cancelled.
     */
    fun performSync(callback: SyncCallback): Cancellable {
        syncJob = scope.launch {
            try {
                performSyncImpl(callback)
            } catch (e: CancellationException) {
                callback.onCancelled()
                throw e
            } catch (e: MessengerApi.ApiError) {
                callback.onError(SyncStep.BOOTSTRAP)
                return@launch
            } catch (e: HistoryLoader2.HistoryLoadCancelledException) {
                callback.onError(SyncStep.HISTORY)
                return@launch
            }
            // The second try covers onSuccess itself, so if it throws either error type, onError
            // is called after onSuccess has already run.
            try {
                callback.onSuccess()
            } catch (e: MessengerApi.ApiError) {
                callback.onError(SyncStep.BOOTSTRAP)
                return@launch
            } catch (e: HistoryLoader2.HistoryLoadCancelledException) {
                callback.onError(SyncStep.HISTORY)
                return@launch
            }
        }
        // Cancelling the returned handle cancels the job and the missed-users resolver.
        return CancelableCallbackKt.fromAction {
            cancelSync()
        }
    }

    private fun cancelSync() {
        // If a sync is still running, this cancellation reaches performSync's catch, which calls
        // onCancelled.
        syncJob?.cancel()
        syncJob = null
        missedUsersResolver.cancel()
    }
}
