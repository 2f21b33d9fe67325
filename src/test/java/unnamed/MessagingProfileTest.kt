package unnamed

import android.content.ComponentName
import android.content.pm.PackageManager
import chatbackend.ChatBackend
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.UserCredentials
import example.passport.PassportBackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** M2: the messenger's profile, started by the program's start, and the one made for a signed-in account with its user component. */
@RunWith(RobolectricTestRunner::class)
class MessagingProfileTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: PassportBackendServer
    private lateinit var chats: ChatBackend

    @Before
    fun setUp() {
        backend = PassportBackendServer()
        System.setProperty("mobileproxy.passport.example", backend.baseUrl)
        chats = ChatBackend()
        System.setProperty(MessengerBackend.URL_PROPERTY, chats.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty(MessengerBackend.URL_PROPERTY)
        chats.close()
        System.clearProperty("mobileproxy.passport.example")
        backend.close()
    }

    private fun <T> await(block: suspend () -> T): T = runBlocking { withTimeout(10_000) { block() } }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    @Test
    fun theProgramsStartGivesTheProfileAndANewOneComesForTheSignedInAccount() {
        val components = MessengerComponents.appComponent(app)
        val started = await { Messaging.from(app).profile().await().first() }
        val profile = await { components.profileHolder().awaitProfile() }
        assertEquals("default", profile.name)
        assertSame(profile.component, started)
        assertNull(profile.userComponentHolder.userComponent)

        val uid = backend.addAccount("ivan.petrov", "secret-pass", "Ivan Petrov")
        PassportApiFactory.create(app).authorizeByUserCredentials(
            UserCredentials(Environment.PRODUCTION, "ivan.petrov", "secret-pass", null))
        PassportApiFactory.create(app).setCurrentAccount(PassportUid.fromValue(uid))
        components.profileManager().createNewProfile(CallbackScope(uid, MessengerEnvironment.ALPHA))

        val next = await { Messaging.from(app).profile().await().first { it !== started } }
        val signedIn = await { components.profileHolder().awaitProfile() }
        assertNotSame(profile, signedIn)
        assertSame(signedIn.component, next)
        assertEquals(ProfilePreferences(app).defaultProfileId, signedIn.name)
        assertEquals(setOf("default"), ProfilePreferences(app).prevProfileIds)
        assertEquals(MessengerEnvironment.ALPHA, signedIn.environment())
        waitUntil { signedIn.profilePrefsAuthProvider.isAuthorized }
        // The signed-in user's component, over the new profile's storage.
        waitUntil { signedIn.userComponentHolder.userComponent != null }
        waitUntil {
            app.packageManager.getComponentEnabledSetting(ComponentName(app, "com.yandex.messaging.InviteLinkAlphaActivityAlias")) ==
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        }
    }

    @Test
    fun afterTheUserSignsOutTheNextStartMakesANewProfile() {
        val components = MessengerComponents.appComponent(app)
        val profile = await { components.profileHolder().awaitProfile() }
        assertEquals("default", profile.name)
        profile.profileRemovedDispatcher.dispatchProfileRemoved()
        waitUntil { app.getSharedPreferences("messenger_workspace", 0).getBoolean("needs_new_profile", false) }
        components.profileManager().initDefaultProfile()
        val next = await { Messaging.from(app).profile().await().first { it !== profile.component } }
        val fresh = await { components.profileHolder().awaitProfile() }
        assertSame(fresh.component, next)
        assertNotEquals("default", fresh.name)
        assertEquals(ProfilePreferences(app).defaultProfileId, fresh.name)
    }
}
