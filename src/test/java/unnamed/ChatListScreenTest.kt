/*
 * Drives the chat list end to end under Robolectric. Chats are written into the user scope's
 * storage, and the launcher's open-chat-list action starts the messenger activity. The test then
 * polls with idleUntil until the list brick shows the rows. After that it stores another chat, has
 * the hub report a sync on the logic looper, waits for the list to read it, and taps a row to open
 * that chat. A fresh fixture is built before each test.
 */
package unnamed

import android.app.Application
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.MessengerActivity
import com.yandex.messaging.internal.entities.ChatData
import org.junit.After
import org.junit.Before
import org.junit.Rule
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

/**
 * The chat list screen, opened by the launcher's intent, shows a row per chat the signed-in user's
 * storage holds, and reads them again when the storage reports a change of the chat list.
 */
@RunWith(RobolectricTestRunner::class)
class ChatListScreenTest {
    @get:Rule
    val activities = BuiltActivities()
    private lateinit var scope: UserScopeFixture

    @Before
    fun setUp() {
        scope = UserScopeFixture()
    }
    private val db get() = scope.db

    /**
     * Writes one chat row inside a transaction and marks the transaction successful before use
     * closes it. The test calls it before sign-in, so the screen finds the rows already stored.
     */
    private fun addChat(internalId: Long, chatId: String, addresseeId: String?, name: String?) = scope.io {
        db.openTransaction().use { transaction ->
            db.localStorage.insert(ChatRecord(internalId, chatId, 0.0, addresseeId, name, 0, 1, false))
            transaction.setTransactionSuccessful()
        }
    }

    /** The screens end before the storage and the backend they read close. */
    @After
    fun tearDown() {
        activities.end()
        scope.close()
    }

    /**
     * Reads the names the list's rows adapter holds. It also checks that the RecyclerView's
     * adapter has exactly one item more than the rows, for example 3 for 2 rows.
     */
    private fun rows(activity: MessengerActivity): List<String> {
        val screen = activity.getCurrentScreen() as ChatListBrickFragment
        val rows = (screen.brick as ChatListBrick).rows
        val list = screen.brick!!.view as RecyclerView
        assertEquals(1 + rows.itemCount, list.adapter!!.itemCount)
        return rows.currentList.map { it.chatName }
    }

    @Test
    fun theChatListShowsTheUsersChatsAndFollowsTheCache() = runBlocking {
        val app: Application = RuntimeEnvironment.getApplication()
        val appComponent = MessengerComponents.appComponent(app)
        val profile = scope.profile
        val hub = scope.chatEventHub
        // The only source of the name Ann, stored under the id ann that chat 2 gives as its
        // addressee.
        scope.io { db.openTransaction().use { db.chatMutes.insert("ann", "Ann", 1, 0); it.setTransactionSuccessful() } }
        addChat(1, "0/0/team", null, "Team")
        addChat(2, "ann_bob", "ann", null)
        scope.signIn(scope.backend.registerUser("Bob"))

        appComponent.messagingActionLauncher().launch(app, MessagingAction.OpenChatList.instance, LaunchSource("test"), false, false)
        val started = Shadows.shadowOf(app).nextStartedActivity
        val activity = activities.build(MessengerActivity::class.java, started).setup().get()
        // The brick is built asynchronously, so rows() may only run once it exists.
        idleUntil { (activity.getCurrentScreen() as? ChatListBrickFragment)?.brick != null }
        idleUntil { rows(activity).size == 2 }
        // The latest chat first; a private chat without a name of its own shows its addressee's.
        assertEquals(listOf("Ann", "Team"), rows(activity))
        val list = (activity.getCurrentScreen() as ChatListBrickFragment).brick!!.view as RecyclerView
        // Measuring and laying out creates the view holders, and position 0 is the list's extra
        // item, so the first chat row sits at position 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals("Ann", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(ViewIds.title)!!.text.toString())

        // A sync brings another chat into the cache: the hub reports it and the list reads it again.
        addChat(3, "0/0/news", null, "News")
        val told = CountDownLatch(1)
        // The hub is told on the logic looper; the latch makes the test wait until that post has
        // run.
        Handler(profile.appDispatchers.logicLooper).post { hub.onSyncStarted(); told.countDown() }
        assertTrue(told.await(5, TimeUnit.SECONDS))
        idleUntil { rows(activity).size == 3 }
        assertEquals(listOf("News", "Ann", "Team"), rows(activity))

        // A tap on a row opens that chat's screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // With rows News, Ann and Team at positions 1 to 3, position 2 is Ann's private chat,
        // whose id is ann_bob.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentById(com.yandex.messaging.R.id.main) is MessengerChatFragment }
        val chat = activity.supportFragmentManager.findFragmentById(com.yandex.messaging.R.id.main)!!
        assertEquals("ann_bob", ChatRouteParams(chat.requireArguments()).chatRequest.id())
    }

    @Test
    fun theContainerLeavesTheListOnceTheChatsAreKnownToBeNone() {
        // The adapter shows one item until its chats are set; an empty array takes that item away,
        // so 1 becomes 0.
        val adapter = ChatListAdapter(ContainerComponent.DaggerBuilder())
        val list = ConcatAdapter(adapter)
        assertEquals(1, list.itemCount)
        adapter.setChats(arrayOf<ChatData>())
        assertEquals(0, list.itemCount)
    }
}
