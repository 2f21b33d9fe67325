package unnamed

import android.app.Application
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.yandex.messaging.R
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.MessengerActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper

/**
 * The chat screen, opened by the launcher's intent for a chat with a user: the private chat is made
 * on the chat backend, and a message typed and sent there reaches the backend on the user's
 * connection.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    private lateinit var scope: UserScopeFixture

    @Before
    fun setUp() {
        scope = UserScopeFixture()
    }

    @After
    fun tearDown() = scope.close()

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun aMessageTypedAndSentInAChatReachesTheBackend() {
        val app: Application = RuntimeEnvironment.getApplication()
        val ann = scope.backend.registerUser("Ann")
        val bob = scope.backend.registerUser("Bob")
        scope.signIn(bob, scope.connect(bob))

        MessengerComponents.appComponent(app).messagingActionLauncher().launch(app,
            MessagingAction.OpenChat(ChatRequests.forUser(ann.guid), null, null, null, null, false, false, null, false, null, false, null, false),
            LaunchSource("test"), false, false)
        val started = Shadows.shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(MessengerActivity::class.java, started).setup().get()
        fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.main)
        idleUntil { screen() is MessengerChatFragment && screen()!!.view?.findViewById<EditText>(R.id.messaging_ui_input_text) != null }
        val view = screen()!!.requireView()
        val send = view.findViewById<android.view.View>(R.id.messaging_ui_input_send)!!
        // The chat with Ann is made on the backend before anything can be sent.
        idleUntil { send.isEnabled }
        val chatId = scope.backend.chatsOf(bob.guid).single()

        view.findViewById<EditText>(R.id.messaging_ui_input_text)!!.setText("Hello, Ann")
        send.performClick()

        idleUntil { scope.backend.messages(chatId).isNotEmpty() }
        val sent = scope.backend.messages(chatId).single()
        assertEquals("Hello, Ann", sent.text)
        assertEquals(bob.guid, sent.author)
        assertEquals("", view.findViewById<EditText>(R.id.messaging_ui_input_text)!!.text.toString())
    }
}
