package unnamed

import android.os.Handler
import android.os.Looper
import chatbackend.ChatBackend
import com.squareup.moshi.Moshi
import com.yandex.messaging.internal.storage.AppDatabaseRoom
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment

/**
 * What a test of the user's scope sets up the way the profile's component graph will: the chat
 * backend stand-in, the user's storage, and the user component built over them once the user is
 * signed in.
 */
class UserScopeFixture : AutoCloseable {
    val backend = ChatBackend()
    private val io = Executors.newSingleThreadExecutor()
    val app = RuntimeEnvironment.getApplication()
    val profile: Profile = kotlinx.coroutines.runBlocking { MessengerComponents.appComponent(app).profileHolder().awaitProfile() }
    val db: AppDatabaseRoom = io { AppDatabaseRoom.FACTORY.create(app, File(app.filesDir, "DatabaseV2"), Moshi.Builder().build(), null) }
    /** The user's chat reader: one for the user component and the screens' bridge. */
    val reader = PersistentChatReaderImpl(db)
    val chatEventHub = ChatEventHub(profile.appDispatchers.logicLooper, { profile.userComponentHolder },
        { throw AssertionError("no restrictions change") }, { throw AssertionError("no privacy change") })

    /** Room refuses queries on the main thread. */
    fun <T> io(block: () -> T): T = io.submit(Callable { block() }).get(10, TimeUnit.SECONDS)

    fun api(user: ChatBackend.User): MessengerApi {
        System.setProperty(MessengerBackend.URL_PROPERTY, backend.baseUrl())
        val calls = ApiCallFactory(Moshi.Builder().build()) { AuthToken(user.token) }
        return MessengerApi(HttpRetrierFactory(OkHttpClient(), Handler(Looper.getMainLooper())), calls, null,
            FileCallFactory(calls.baseUrl) { AuthToken(user.token) }, null, null, DeviceInfoProvider(), PrivacyRestrictionsObservable(),
            { it.defaultValue }, { null }, null)
    }

    /** The user signed in and the profile's storage is there: the user component is built and handed out. */
    fun signIn(user: ChatBackend.User, experimentConfig: ExperimentConfig = ExperimentConfig.createEmpty()) {
        val preferences = MessengerProfileModule.provideSdkPreferenceStore(app, profile)
        profile.userComponentHolder.setUserComponent(
            DaggerUserComponent.builder()
                .appDispatchers(profile.appDispatchers)
                .cacheStorage(db.cacheStorage)
                .storageDatabase(db)
                .messengerApi(api(user))
                .persistentChatReader(reader)
                .createController(CreateController(api(user), db, profile.appDispatchers, chatEventHub))
                .profileRemovedDispatcher(profile.profileRemovedDispatcher)
                .chatEventHub(chatEventHub)
                .getCurrentOrgIdUseCase(GetSdkPreferenceLongUseCase(Dispatchers2(), preferences))
                .sdkPreferenceStore(preferences)
                .contactsStorage(MessengerProfileModule.provideContactsStorage(db))
                .personalInfoUseCase(PersonalInfoUseCase(profile, GetUserInfoUseCase(profile.userComponentHolder, profile.appDispatchers, db)))
                .context(app)
                .profileId(profile.name)
                .experimentConfig(experimentConfig)
                .analytics(profile.analytics)
                .messagingEnvironment(profile.messagingEnvironment)
                .build()
        )
    }

    /** The profile closes first, before the storage and the backend its sessions use go. */
    override fun close() {
        closeProfile(profile)
        io { db.close() }
        io.shutdownNow()
        System.clearProperty(MessengerBackend.URL_PROPERTY)
        backend.close()
    }
}
