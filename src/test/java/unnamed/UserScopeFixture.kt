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
import okhttp3.HttpUrl.Companion.toHttpUrl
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

    private var socket: XivaSocketFactory.Socket? = null

    /**
     * The user's connection to the chat backend's subscribe socket, opened on the logic looper (the
     * socket's calls must come from the looper it was made on), as the profile's sync will open it.
     */
    fun connect(user: ChatBackend.User): Dispatcher {
        val connected = java.util.concurrent.CountDownLatch(1)
        val made = java.util.concurrent.CompletableFuture<XivaSocketFactory.Socket>()
        Handler(profile.appDispatchers.logicLooper).post {
            val socket = XivaSocketFactory(XivaConnector(OkHttpClient(), BackoffPolicy.exponential(100, 1000)), "test-agent",
                { _, _ -> }, { _, _ -> })
                .subscribe(object : XivaSocketFactory.SocketDelegate<Any> {
                    override fun setPaused(paused: Boolean) {}
                    override fun isReady() = true
                    override fun onConnected() = connected.countDown()
                    override fun onDisconnected() {}
                    override fun handlePush(service: String, event: String, payload: okio.Buffer): Any? = null
                    override fun onPush(service: String, event: String, push: Any) {}
                    override fun onNetworkError() {}
                    override fun withAuthToken(callback: (token: AuthToken) -> Unit): Disposable {
                        callback(AuthToken(user.token))
                        return Disposable { }
                    }
                }, backend.baseUrl().toHttpUrl().newBuilder(), ChatBackend.SERVICE, "android", "s")
            socket.start()
            made.complete(socket)
        }
        socket = made.get(10, TimeUnit.SECONDS)
        check(connected.await(10, TimeUnit.SECONDS)) { "the subscribe socket did not connect" }
        return SocketDispatcher(socket, BackoffPolicy.exponential(100, 1000), Moshi.Builder().build())
    }

    /** The user signed in and the profile's storage is there: the user component is built and handed out. */
    fun signIn(user: ChatBackend.User, dispatcher: Dispatcher? = null) {
        profile.userComponentHolder.setUserComponent(
            DaggerUserComponent.builder()
                .appDispatchers(profile.appDispatchers)
                .cacheStorage(db.cacheStorage)
                .storageDatabase(db)
                .dispatcher(dispatcher)
                .persistentChatReader(reader)
                .createController(CreateController(api(user), db, profile.appDispatchers))
                .profileRemovedDispatcher(profile.profileRemovedDispatcher)
                .chatEventHub(chatEventHub)
                .getCurrentOrgIdUseCase(GetSdkPreferenceLongUseCase(Dispatchers2(), SdkPreferenceStore(app.getSharedPreferences("messenger_sdk", 0))))
                .experimentConfig(ExperimentConfig.createEmpty())
                .build()
        )
    }

    override fun close() {
        socket?.let { s -> Handler(profile.appDispatchers.logicLooper).post { s.close() } }
        io { db.close() }
        io.shutdownNow()
        System.clearProperty(MessengerBackend.URL_PROPERTY)
        backend.close()
    }
}
