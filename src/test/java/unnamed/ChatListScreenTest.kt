package unnamed

import android.app.Application
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.MessengerActivity
import com.yandex.messaging.internal.storage.CacheStorage
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper

/**
 * The chat list screen, opened by the launcher's intent, shows a row per chat of the signed-in
 * user's cache, and reads them again when the cache reports a change of the chat list.
 */
@RunWith(RobolectricTestRunner::class)
class ChatListScreenTest {
    private val chats = ArrayList<ChatListData>()

    private fun chat(id: String, name: String, unseen: Int) = ChatListData(id, chats.size + 1L, name, unseen, false, false, null, 0)

    private val cache = object : CacheStorage {
        override fun latestTimestamp() = 0L
        override fun chatDataVersion() = 0L
        override fun getChat(chatInternalId: Long) = throw AssertionError("no chat read")
        override fun queryChatInfo(chatInternalId: Long) = throw AssertionError("no chat info read")
        override fun <T> runInTransaction(block: () -> T): T = synchronized(chats) { block() }
        override fun changeState() = ChangeState { false }
        override fun chatListQuery(onlyPinned: Boolean) = CacheStorage.ChatListQuery { synchronized(chats) { ArrayList(chats) } }
        override fun personalChatListQuery(onlyPinned: Boolean) = throw AssertionError("organisations are off")
        override fun organizationChatListQuery(organizationId: Long, onlyPinned: Boolean) = throw AssertionError("organisations are off")
    }

    private fun rows(activity: MessengerActivity): List<String> {
        val screen = activity.getCurrentScreen() as ChatListBrickFragment
        val rows = (screen.brick as ChatListBrick).rows
        val list = screen.brick!!.view as RecyclerView
        assertEquals(1 + rows.itemCount, list.adapter!!.itemCount)
        return rows.currentList.map { it.chatName }
    }

    private fun idleUntil(condition: () -> Boolean) {
        for (i in 0 until 200) {
            if (condition()) return
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun theChatListShowsTheUsersChatsAndFollowsTheCache() = runBlocking {
        val app: Application = RuntimeEnvironment.getApplication()
        val appComponent = MessengerComponents.appComponent(app)
        val profile = appComponent.profileHolder().awaitProfile()
        val hub = ChatEventHub(profile.appDispatchers.logicLooper, { profile.userComponentHolder },
            { throw AssertionError("no restrictions change") }, { throw AssertionError("no privacy change") })
        chats.add(chat("0/0/team", "Team", 2))
        chats.add(chat("ann_bob", "Ann", 0))
        // The user signed in and the profile's storage is there: its user component is built.
        profile.userComponentHolder.setUserComponent(
            DaggerUserComponent.builder()
                .appDispatchers(profile.appDispatchers)
                .cacheStorage(cache)
                .persistentChatReader(object : PersistentChatReader {
                    override fun readChat(chatRequest: ChatRequest): PersistentChat? = null
                    override fun isReady() = true
                })
                .createController(object : CreateController {
                    override fun createChat(chatRequest: ChatRequest, listener: CreateController.Listener) = throw AssertionError("no chat made")
                })
                .profileRemovedDispatcher(profile.profileRemovedDispatcher)
                .chatEventHub(hub)
                .getCurrentOrgIdUseCase(object : GetCurrentOrgIdUseCase {
                    override fun observe(): Flow<Long> = throw AssertionError("organisations are off")
                })
                .experimentConfig(ExperimentConfig.createEmpty())
                .build()
        )

        appComponent.messagingActionLauncher().launch(app, MessagingAction.OpenChatList.instance, LaunchSource("test"), false, false)
        val started = Shadows.shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(MessengerActivity::class.java, started).setup().get()
        idleUntil { (activity.getCurrentScreen() as? ChatListBrickFragment)?.brick != null }
        idleUntil { rows(activity).size == 2 }
        assertEquals(listOf("Team", "Ann"), rows(activity))
        val list = (activity.getCurrentScreen() as ChatListBrickFragment).brick!!.view as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals("Team (2)", (list.findViewHolderForAdapterPosition(1)!!.itemView as TextView).text.toString())

        // A sync brings another chat into the cache: the hub reports it and the list reads it again.
        chats.add(chat("0/0/news", "News", 0))
        val told = CountDownLatch(1)
        Handler(profile.appDispatchers.logicLooper).post { hub.onSyncStarted(); told.countDown() }
        assertTrue(told.await(5, TimeUnit.SECONDS))
        idleUntil { rows(activity).size == 3 }
        assertEquals(listOf("Team", "Ann", "News"), rows(activity))
    }
}
