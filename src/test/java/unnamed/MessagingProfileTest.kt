package unnamed

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Handler
import com.yandex.messaging.R
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.MessengerActivity
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.UserCredentials
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** M2: the messenger's profile, started by the program's start, and the one made for a signed-in account with its user component. */
@RunWith(RobolectricTestRunner::class)
class MessagingProfileTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val messenger = SignedInMessenger()
    private val passport get() = messenger.passport
    private val chats get() = messenger.chats

    private fun <T> await(block: suspend () -> T): T = runBlocking { withTimeout(10_000) { block() } }

    @Test
    fun theProgramsStartGivesTheProfileAndANewOneComesForTheSignedInAccount() {
        val components = MessengerComponents.appComponent(app)
        val started = await { Messaging.from(app).profile().await().first() }
        val profile = await { components.profileHolder().awaitProfile() }
        assertEquals("default", profile.name)
        assertSame(profile.component, started)
        assertNull(profile.userComponentHolder.userComponent)

        val uid = passport.addAccount("ivan.petrov", "secret-pass", "Ivan Petrov")
        PassportApiFactory.create(app).authorizeByUserCredentials(
            UserCredentials(Environment.PRODUCTION, "ivan.petrov", "secret-pass", null))
        PassportApiFactory.create(app).setCurrentAccount(PassportUid.fromValue(uid))
        // The messenger's sign-in screen marks the profile signed in: its user's component follows.
        profile.profilePrefsAuthProvider.setAuthorized(true)
        idleUntil { profile.userComponentHolder.userComponent != null }

        components.profileManager().createNewProfile(CallbackScope(uid, MessengerEnvironment.ALPHA))

        val next = await { Messaging.from(app).profile().await().first { it !== started } }
        val signedIn = await { components.profileHolder().awaitProfile() }
        assertNotSame(profile, signedIn)
        // The replaced profile's component was closed: its user component is taken back.
        idleUntil { profile.userComponentHolder.userComponent == null }
        assertSame(signedIn.component, next)
        assertEquals(ProfilePreferences(app).defaultProfileId, signedIn.name)
        assertEquals(setOf("default"), ProfilePreferences(app).prevProfileIds)
        assertEquals(MessengerEnvironment.ALPHA, signedIn.environment())
        idleUntil { signedIn.profilePrefsAuthProvider.isAuthorized }
        // The signed-in user's component, over the new profile's storage.
        idleUntil { signedIn.userComponentHolder.userComponent != null }
        idleUntil {
            app.packageManager.getComponentEnabledSetting(ComponentName(app, "com.yandex.messaging.InviteLinkAlphaActivityAlias")) ==
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        }
    }

    @Test
    fun theSignedInAccountsTokenIsTakenByTheChatBackendThatAsksTheSignInBackend() {
        val profile = messenger.signIn()
        val bob = chats.registerUser("Bob")

        // The user component's first call: the private chat with Bob, made on the chat backend with the account's token.
        val chat = runBlocking {
            val component = async(Dispatchers.Default) {
                // The user component is read on the logic looper.
                val repository = withContext(profile.appDispatchers.logic) { profile.userComponentHolder.userComponent!!.chatRepository }
                repository.chatComponentFlow(ChatRequests.forUser(bob.guid)).flowOn(profile.appDispatchers.logic).first()
            }
            idleUntil { component.isCompleted }
            component.await().chat()
        }
        assertEquals(bob.guid, chat.addresseeId)
        assertEquals(listOf(chat.chatId), chats.chatsOf(bob.guid))
    }

    @Test
    fun theUserWhoSignedOutLeavesARemovedProfileAndANewOneThatStaysTakesTheNextSignIn() {
        val uid = messenger.addAnna()
        val profile = messenger.signIn(uid)
        val workspace = app.getSharedPreferences("messenger_workspace", 0)
        // Anna signs out through the sign-in API, then comes back to the messenger's screen.
        PassportApiFactory.create(app).logout(PassportUid.fromValue(uid))
        val components = MessengerComponents.appComponent(app)
        openMessenger(MessagingAction.OpenChatList.instance)
        // The profile is removed: its user's component is taken back, its sync's socket closed, a new profile made now.
        idleUntil { profile.userComponentHolder.userComponent == null && chats.subscriberCount() == 0 }
        val fresh = idleFor { components.profileHolder().currentProfile?.takeIf { it !== profile } }
        assertTrue(profile.profileRemovedDispatcher.isUnavailable())
        assertFalse(profile.profilePrefsAuthProvider.isAuthorized)
        assertNotEquals(profile.name, fresh.name)
        // Its session read the sign-in state (no account either): a profile no user signed in to is not removed again.
        idleUntil { fresh.preferences.contains("authorized") }
        val read = CountDownLatch(1)
        Handler(fresh.appDispatchers.logicLooper).post { read.countDown() }
        assertTrue(read.await(10, TimeUnit.SECONDS))
        assertFalse(fresh.profileRemovedDispatcher.isUnavailable())
        assertFalse(workspace.getBoolean("needs_new_profile", true))

        // Anna signs in again in the same run: the new profile gets her user component, the removed one none.
        assertSame(fresh, messenger.signIn(uid))
        assertNull(profile.userComponentHolder.userComponent)
    }

    /** Anna opened a chat and left it, then signs out through the sign-in API: the messenger screen's resume sees it. */
    @Test
    fun aSignOutAfterAChatWasLeftIsSeenAtTheResume() {
        val uid = messenger.addAnna()
        val profile = messenger.signIn(uid)
        val bob = chats.registerUser("Bob")
        val chat = openMessenger(MessagingAction.OpenChat(ChatRequests.forUser(bob.guid), null, null, null, null, false, false, null, false, null, false, null, false))
        idleUntil { chat.get().supportFragmentManager.findFragmentById(R.id.main) is MessengerChatFragment }
        chat.pause().stop().destroy()

        PassportApiFactory.create(app).logout(PassportUid.fromValue(uid))
        openMessenger(MessagingAction.OpenChatList.instance)
        idleUntil { profile.profileRemovedDispatcher.isUnavailable() }
    }

    /** A profile that loaded but was replaced before its attach ran never became current: its component is closed all the same. */
    @Test
    fun aProfileReplacedBeforeItBecameCurrentIsClosed() {
        val components = MessengerComponents.appComponent(app)
        val queued = ArrayDeque<Runnable>()
        val scopes = object : CoroutineScopes by MessengerCoroutineScopes() {
            override fun newScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Executor { queued.add(it) }.asCoroutineDispatcher())
        }
        val workspace = WorkspaceInitializer(app)
        val environment = MessengerEnvironmentHolder(app, ProfilePreferences(app)) { components.sdkConfig() }
        lateinit var manager: ProfileManager
        manager = ProfileManager(scopes, ProfileHolder(scopes), DomikState(app, scopes, ProfilePreferences(app), environment, workspace),
            LogoutController(workspace) { manager }, environment, workspace, components.sdkComponentManager())
        val replaced = Profile(app, "replaced")
        val database = replaced.profileComponent().appDatabase()
        database.openHelper.writableDatabase
        assertTrue(database.isOpen)

        manager.replaceProfile(CompletableDeferred(replaced))
        manager.replaceProfile(CompletableDeferred(Profile(app, "next")))
        while (queued.isNotEmpty()) queued.removeFirst().run()
        idleUntil { !database.isOpen }
    }

    private fun openMessenger(action: MessagingAction): ActivityController<MessengerActivity> {
        MessengerComponents.appComponent(app).messagingActionLauncher().launch(app, action, LaunchSource("test"), false, false)
        return messenger.activities.build(MessengerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    @Test
    fun theNextStartGivesTheProfileMadeLastAgainInItsEnvironment() {
        val components = MessengerComponents.appComponent(app)
        val first = await { components.profileHolder().awaitProfile() }
        components.profileManager().createNewProfile(CallbackScope(7, MessengerEnvironment.PRODUCTION_TEAM))
        val made = await { Messaging.from(app).profile().await().first { it !== first.component } }

        // Another start over the same preferences.
        val restarted = DaggerAppComponent.builder().application(app).configProvider(SdkConfigProvider(app)).build()
        restarted.profileManager().initDefaultProfile()
        val again = await { restarted.profileHolder().awaitProfile() }
        val last = await { components.profileHolder().awaitProfile() }
        assertSame(last.component, made)
        assertEquals(last.name, again.name)
        assertEquals(MessengerEnvironment.PRODUCTION_TEAM, again.environment())
    }
}
