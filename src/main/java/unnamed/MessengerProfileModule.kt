package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.squareup.moshi.Moshi
import com.yandex.messaging.internal.storage.AppDatabaseRoom
import android.util.Log
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import passport.PassportProvider

/**
 * How the profile component's objects are made: the profile's own storage, and the signed-in user's
 * component over it, which talks to the chat backend (the setting of MessengerBackend) with the
 * token of the account the sign-in part holds.
 */
object MessengerProfileModule {

    /** The feedback calls' executor, one for all the user components. */
    private val feedbackExecutor = Executors.newSingleThreadExecutor()

    /** Each profile keeps its files in a directory of its own. */
    fun provideProfileDirectory(context: Context, profile: Profile): File =
        File(context.filesDir, "messenger/${profile.name}")

    /** The messenger's Moshi: the plain one with the adapters of the kinds kept as JSON objects of several classes. */
    fun provideMoshi(): Moshi {
        val base = Moshi.Builder().build()
        return base.newBuilder()
            .add(com.yandex.messaging.internal.entities.MessageData::class.java, MessageDataAdapter(base))
            .add(com.yandex.messaging.internal.entities.message.CustomPayload::class.java, CustomPayloadAdapter(base))
            .build()
    }

    fun provideAppDatabase(context: Context, profileDirectory: File, moshi: Moshi): AppDatabaseRoom =
        AppDatabaseRoom.FACTORY.create(context, File(profileDirectory, "DatabaseV2"), moshi, null)

    /** Asked on each call: the token of the account signed in then. */
    fun provideAuthToken(passport: PassportProvider): () -> AuthToken = {
        AuthToken(runBlocking { passport.getToken() } ?: throw IllegalStateException("no signed-in account"))
    }

    /**
     * Its calls answer on the profile's logic looper, where the messenger's objects live (and the storage may be written);
     * the files it downloads are kept in the profile's directory.
     */
    fun provideMessengerApi(moshi: Moshi, authToken: () -> AuthToken, logicLooper: Looper, profileDirectory: File): MessengerApi {
        val calls = ApiCallFactory(moshi, authToken)
        return MessengerApi(
            HttpRetrierFactory(OkHttpClient(), Handler(logicLooper)), calls, null,
            FileCallFactory(calls.baseUrl, authToken), DiskFileStorage(File(profileDirectory, "files")), null, DeviceInfoProvider(), PrivacyRestrictionsObservable(),
            { it.defaultValue }, { null }, null,
        )
    }

    fun provideChatEventHub(profile: Profile): ChatEventHub =
        ChatEventHub(
            profile.appDispatchers.logicLooper,
            { profile.userComponentHolder },
            // Restriction and privacy buckets are not in the build: nothing sends their changes yet.
            { throw UnsupportedOperationException("restrictions are not in the build") },
            { throw UnsupportedOperationException("privacy settings are not in the build") },
        )

    /** The messenger's preferences of the profile's user. */
    fun provideSdkPreferenceStore(context: Context, profile: Profile): SdkPreferenceStore =
        SdkPreferenceStore(context.getSharedPreferences("messenger_sdk_${profile.name}", Context.MODE_PRIVATE))

    /**
     * The sync of the user's chats: the subscribe socket, the history it brings stored by the
     * timeline's writer, the chats it changed told to the storage's listeners (ChatEventHub), and the
     * messages new to the storage shown as notifications.
     */
    fun provideSyncController(context: Context, profile: Profile, database: AppDatabaseRoom, api: MessengerApi, moshi: Moshi,
        authToken: () -> AuthToken, chatEventHub: ChatEventHub, contactsStorage: ContactsStorage): SyncController {
        provideStorageWriter(context, database, moshi, provideSdkPreferenceStore(context, profile), contactsStorage)
        val notifications = NotificationPublisher(context, database, moshi, ExperimentConfig.createEmpty())
        val sync = MessengerSync(profile.appDispatchers.logicLooper, database.cacheStorage, api, authToken, moshi, database) { stored, ownGuid ->
            // The chats whose messages came are changed: their timelines and the chat list read them again.
            chatsChanged(chatEventHub, stored.map { it.chat.chatInternalId })
            notifications.publish(stored, ownGuid)
        }.apply {
            // A chat whose messages changed (edited, removed): its timeline and the chat list read it again.
            onChatsChanged = { chats -> chatsChanged(chatEventHub, chats.toList()) }
            // What the bootstrap wrote (the chats, their data and history) may touch every stored chat.
            onBootstrapped = { chatsChanged(chatEventHub, database.accountStorage.allInternalIds) }
        }
        return sync
    }

    /**
     * The chats are told changed to each chat's timeline (ChatTimelineController: its whole timeline) and to the
     * chat list (GetChatListUseCase hears the hub's sync listeners).
     */
    private fun chatsChanged(chatEventHub: ChatEventHub, chatInternalIds: List<Long>) {
        chatEventHub.onChatInternalIdsChanged(HashSet(chatInternalIds))
        chatInternalIds.distinct().forEach { chatEventHub.onChatEvent(it, null) }
        chatEventHub.onChangesFlushed()
        chatEventHub.onSyncStarted()
    }

    /**
     * The storage's write (ChatStorageFacade: the chat by its chat writer, the messages by the
     * timeline's writer, their authors as the server named them by the user writer), opened by
     * CacheStorage.beginWrite. The storage is the user's: its owner is the user, so a private chat's
     * addressee reads from the chat's id.
     */
    fun provideStorageWriter(context: Context, database: AppDatabaseRoom, moshi: Moshi, sdkPreferenceStore: SdkPreferenceStore,
        contactsStorage: ContactsStorage = provideContactsStorage(database)) {
        (database.cacheStorage as CacheStorage_Impl).writerFactory = {
            val credentials = CacheOwnerCredentials { database.revisions.cacheOwner }
            ChatStorageFacade(context, credentials, database.cacheStorage, moshi, { contactsStorage }, database,
                ChatViewUpdater_Impl(database), ThreadViewUpdater_Impl(database), { TextFormatterFactory.TextFormatter { it } }, object : UserIdChecker {},
                ProtoMetadataConverter(moshi), object : OrganizationChangeReporter {}, object : InitialOrganizationStrategy {},
                object : MessageLogger {}, sdkPreferenceStore) { it.defaultValue }
        }
    }

    /** The user's phone book as the storage keeps it (the contacts sync's and the storage writer's, one for the profile). */
    fun provideContactsStorage(database: AppDatabaseRoom): ContactsStorage {
        val contactChanged = ContactChangedEventImpl(database.cacheStorage)
        return ContactsStorage({ contactChanged }, database)
    }

    fun provideUserComponent(context: Context, profile: Profile, database: AppDatabaseRoom, api: MessengerApi, chatEventHub: ChatEventHub,
        syncController: SyncController, contactsStorage: ContactsStorage): UserComponent {
        val sync = syncController as? MessengerSync
        val userInfo = GetUserInfoUseCase(profile.userComponentHolder, profile.appDispatchers, database)
        val sdkPreferenceStore = provideSdkPreferenceStore(context, profile)
        val component = DaggerUserComponent.builder()
            .syncController(syncController)
            .dispatcher((syncController as? MessengerSync)?.dispatcher)
            .appDispatchers(profile.appDispatchers)
            .cacheStorage(database.cacheStorage)
            .storageDatabase(database)
            .messengerApi(api)
            .persistentChatReader(PersistentChatReaderImpl(database))
            .createController(CreateController(api, database, profile.appDispatchers, chatEventHub))
            .profileRemovedDispatcher(profile.profileRemovedDispatcher)
            .chatEventHub(chatEventHub)
            .getCurrentOrgIdUseCase(GetSdkPreferenceLongUseCase(Dispatchers2(), sdkPreferenceStore))
            .sdkPreferenceStore(sdkPreferenceStore)
            .contactsStorage(contactsStorage)
            .experimentConfig(ExperimentConfig.createEmpty())
            .context(context)
            .ownGuid { sync?.ownGuid }
            .profileId(profile.name)
            .analytics(profile.analytics)
            .messagingEnvironment(profile.messagingEnvironment)
            .feedbackApi(FeedbackApi(OkHttpClient(), api.apiCallFactory, feedbackExecutor))
            .changeChatMemberErrors(ChangeChatMemberErrors(userInfo))
            .personalInfoUseCase(PersonalInfoUseCase(profile, userInfo))
            .build()
        // The calls' signals the sync brings: to the user's calls, and an offered call to its chat's calls.
        // Sync stores each chat's history through the chat's timeline.
        sync?.chatOf = { chatId -> component.chatRepository.findChatComponentById(chatId) }
        // The user's first sync is the bootstrap, before the sync's first history load.
        sync?.bootstrapOf = { component.bootstrapSyncer() }
        sync?.callingMessageHandler = { message ->
            component.callingMessagesSender().dispatchCallingMessage(message)
            if (message.incomingCall != null) {
                val chat = message.chatId?.let { component.chatRepository.findChatComponentById(it) }
                if (chat != null) {
                    chat.callsController().handleIncomingCall(message)
                } else {
                    Log.w("MessengerProfileModule", "a call offered in a chat the user does not have: ${message.chatId}")
                }
            }
        }
        return component
    }
}
