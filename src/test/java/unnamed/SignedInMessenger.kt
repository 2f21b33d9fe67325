package unnamed

import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment
import chatbackend.ChatBackend
import com.squareup.moshi.Moshi
import com.yandex.messaging.R
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.MessengerActivity
import com.yandex.messaging.internal.storage.AppDatabaseRoom
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.UserCredentials
import example.passport.PassportBackendServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The sign-in and chat backend stand-ins of a messaging test, with the settings that point the program at
 * them; Anna signs in through the sign-in API, and her chats open the way the program opens them.
 */
class SignedInMessenger : ExternalResource() {
    val app = RuntimeEnvironment.getApplication()
    lateinit var passport: PassportBackendServer
    lateinit var chats: ChatBackend
    private val io = Executors.newSingleThreadExecutor()
    /** The activities the test builds: ended before the profile closes. */
    val activities = BuiltActivities()

    override fun before() {
        clearProviderRoots()
        passport = PassportBackendServer()
        System.setProperty("mobileproxy.passport.example", passport.baseUrl)
        chats = ChatBackend()
        System.setProperty(MessengerBackend.URL_PROPERTY, chats.baseUrl())
    }

    override fun after() {
        activities.end()
        io.shutdownNow()
        closeProfile(profile())
        System.clearProperty(MessengerBackend.URL_PROPERTY)
        chats.close()
        System.clearProperty("mobileproxy.passport.example")
        passport.close()
        clearProviderRoots()
    }

    /** FileProvider keeps each authority's roots (a test's directories) in a static cache; each test has others. */
    private fun clearProviderRoots() =
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }

    /** Room refuses queries on the main thread: [block] runs on the rule's own thread. */
    fun <T> io(block: () -> T): T = io.submit(Callable { block() }).get(10, TimeUnit.SECONDS)

    /** The profile's database, opened (on the rule's thread) beside the program's own connection to it. */
    fun database(profile: Profile): AppDatabaseRoom =
        io { AppDatabaseRoom.FACTORY.create(app, File(app.filesDir, "messenger/${profile.name}/DatabaseV2"), Moshi.Builder().build(), null) }

    /** A [width]x[height] PNG of one [color]: a picture for the chat backend to keep. */
    fun png(color: Int, width: Int = 8, height: Int = 8): ByteArray {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    /** The profile the program's start made. */
    fun profile(): Profile = runBlocking { withTimeout(10_000) { MessengerComponents.appComponent(app).profileHolder().awaitProfile() } }

    /** Anna's account on the sign-in backend; gives its uid. */
    fun addAnna(): Long = passport.addAccount("anna.ivanova", "secret-pass", "Anna Ivanova")

    /** Anna (account [uid]) signs in through the sign-in API: the profile's user component is built and its sync's socket is open. */
    @JvmOverloads
    fun signIn(uid: Long = addAnna()): Profile {
        val profile = profile()
        PassportApiFactory.create(app).authorizeByUserCredentials(UserCredentials(Environment.PRODUCTION, "anna.ivanova", "secret-pass", null))
        PassportApiFactory.create(app).setCurrentAccount(PassportUid.fromValue(uid))
        profile.profilePrefsAuthProvider.setAuthorized(true)
        idleUntil { profile.userComponentHolder.userComponent != null && chats.subscriberCount() > 0 }
        return profile
    }

    /** The first sync (the bootstrap) is done: what comes after it reaches a chat by the history sync. */
    fun awaitBootstrap(profile: Profile, timeoutMs: Long = 20_000) {
        val database = profile.profileComponent().appDatabase()
        idleUntil(timeoutMs = timeoutMs) { runBlocking(Dispatchers.Default) { database.revisions.bootstrapLastVersion } > 0 }
    }

    /** The signed-in user's chat with [other], made on the backend when it is new, as the profile's chat scope gives it. */
    fun chatComponent(profile: Profile, other: ChatBackend.User, timeoutMs: Long = 20_000): ChatComponent = runBlocking {
        val chat = async(Dispatchers.Default) {
            profile.profileComponent().chatScopeBridge().awaitChatComponent(ChatRequests.forUser(other.guid))
        }
        idleUntil(timeoutMs = timeoutMs) { chat.isCompleted }
        chat.await()
    }

    /** The chat action opens the chat's screen in the messenger's activity; gives its view once the view [shown] is in it. */
    fun openChat(request: ChatRequest, shown: Int = R.id.messaging_ui_input_text): View {
        MessengerComponents.appComponent(app).messagingActionLauncher().launch(app,
            MessagingAction.OpenChat(request, null, null, null, null, false, false, null, false, null, false, null, false),
            LaunchSource("test"), false, false)
        val activity = activities.build(MessengerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.main)
        idleUntil { screen() is MessengerChatFragment && screen()!!.view?.findViewById<View>(shown) != null }
        return screen()!!.requireView()
    }
}

/**
 * The program's close of the profile (ProfileManager's, when another profile replaces it): its sessions end and
 * its sync's socket closes, on the logic looper, before the stand-ins go (else it keeps reconnecting to them and
 * asks the next test's sign-in state for tokens). The logic thread itself has no stop in the program.
 */
fun closeProfile(profile: Profile) {
    profile.profileComponent().close()
    val closed = java.util.concurrent.CountDownLatch(1)
    android.os.Handler(profile.appDispatchers.logicLooper).post { closed.countDown() }
    check(closed.await(10, java.util.concurrent.TimeUnit.SECONDS)) { "the logic looper did not close the sync and storage" }
}
