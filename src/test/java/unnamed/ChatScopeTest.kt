package unnamed

import android.os.Handler
import com.squareup.moshi.Moshi
import com.yandex.messaging.internal.entities.BusinessItem
import com.yandex.messaging.internal.entities.ChatParticipantsReducedParams
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The profile's chat scope: a screen asks the chat scope bridge for the private chat with a user; the
 * user component's chat repository has it created on the chat backend and stored first, then hands
 * its component, one per chat.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScopeTest {
    private lateinit var scope: UserScopeFixture

    @Before
    fun setUp() {
        scope = UserScopeFixture()
    }

    @After
    fun tearDown() = scope.close()

    /** The readers of the chats in the user's storage, as the profile's graph makes them. */
    private fun readers() = ChatReader.Builder { ChatReader.OfStorage(it, scope.db, Moshi.Builder().build()) }

    @Test
    fun thePrivateChatWithAUserIsCreatedOnTheBackendThenOneComponentServesIt() = runBlocking {
        val backend = scope.backend
        val ann = backend.registerUser("Ann")
        val bob = backend.registerUser("Bob")
        val profile = scope.profile
        val db = scope.db
        scope.signIn(bob)
        val bridge = profile.chatScopeBridge(scope.reader, readers())

        // A screen's look-up on the main thread finds no chat the storage was not read for.
        assertEquals(null, bridge.openChatReader(ChatRequests.forUser(ann.guid)))
        val component = async(Dispatchers.Default) { bridge.awaitChatComponent(ChatRequests.forUser(ann.guid)) }
        // The backend's answer comes to the main looper, then goes to the logic looper.
        val end = System.currentTimeMillis() + 20_000
        while (!component.isCompleted) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        val chat = component.await().chat()
        assertEquals(listOf(chat.chatId), backend.chatsOf(bob.guid))
        assertEquals(ann.guid, chat.addresseeId)
        // The chat is stored: the chat list shows it under Ann's name, and asking again gives the same component.
        assertEquals(listOf("Ann"), scope.io { db.cacheStorage.chatListQuery(false).list().map { it.chatName } })
        assertSame(component.await(), bridge.awaitChatComponent(ChatRequests.existing(chat.chatId)))
        // Now read, the chat has a reader for the screens, the same while it is held.
        val reader = bridge.openChatReader(ChatRequests.existing(chat.chatId))
        assertNotNull(reader)
        assertSame(reader, bridge.openChatReader(ChatRequests.existing(chat.chatId)))
    }

    @Test
    fun chatInfoOfAPrivateChatIsItsUsersAndAnUnknownUserIsAnError() = runBlocking {
        val ann = scope.backend.registerUser("Ann")
        scope.signIn(scope.backend.registerUser("Bob"))
        val bridge = scope.profile.chatScopeBridge(scope.reader, readers())

        // Its callers read it on the logic looper (their use cases run on the background dispatcher the user component gives).
        val logic = scope.profile.appDispatchers.logic
        val info = async(Dispatchers.Default) { bridge.chatInfoFlow(ChatRequests.forUser(ann.guid)).flowOn(logic).first() }
        val unknown = async(Dispatchers.Default) { bridge.chatInfoFlow(ChatRequests.forUser("user-9999")).flowOn(logic).first() }
        val end = System.currentTimeMillis() + 20_000
        while (!info.isCompleted || !unknown.isCompleted) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        // The chat was made on the backend and stored; its info names the other user.
        assertEquals("Ann", ((info.await() as ChatInfoResult.Success).value).displayName)
        // The backend knows no such user: no chat, and the error reaches the info flow.
        assertEquals(ChatInfoResult.Error(ChatError.NETWORK), unknown.await())
    }

    /** A thread of a chat the user's storage lacks: its chat can't be had, and the error reaches the info flow. */
    @Test
    fun chatInfoOfAThreadOfAnUnknownChatIsAnError() = runBlocking {
        scope.signIn(scope.backend.registerUser("Bob"))
        val bridge = scope.profile.chatScopeBridge(scope.reader, readers())
        val logic = scope.profile.appDispatchers.logic
        val thread = async(Dispatchers.Default) { bridge.chatInfoFlow(ChatRequests.existing("123/0/team_1700000000")).flowOn(logic).first() }
        val end = System.currentTimeMillis() + 20_000
        while (!thread.isCompleted) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        assertEquals(ChatInfoResult.Error(ChatError.NOT_FOUND), thread.await())
    }

    @Test
    fun theChatComponentListsTheMembersTheBackendKeepsForTheChat() = runBlocking {
        val ann = scope.backend.registerUser("Ann")
        val bob = scope.backend.registerUser("Bob")
        // The storage's writer, as the profile's graph sets it, for Bob's cache: the members are stored through it.
        MessengerProfileModule.provideStorageWriter(scope.app, scope.db, MessengerProfileModule.provideMoshi(),
            SdkPreferenceStore(scope.app.getSharedPreferences("messenger_sdk", 0)))
        scope.io { scope.db.revisions.updateCacheOwner(bob.guid) }
        scope.signIn(bob)
        val bridge = scope.profile.chatScopeBridge(scope.reader, readers())
        val members = async(Dispatchers.Default) {
            bridge.awaitChatComponent(ChatRequests.forUser(ann.guid)).getChatParticipantsApiController()
                .getParticipants(ChatParticipantsReducedParams(null, null, 50, false))
        }
        val end = System.currentTimeMillis() + 20_000
        while (!members.isCompleted) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        // get_chat_members gives both users of the private chat, in the order the backend keeps them.
        assertEquals(listOf(BusinessItem.User(bob.guid), BusinessItem.User(ann.guid)), members.await())

        // The members search (search_chat_members) keeps the members whose name holds the query.
        val found = async(Dispatchers.Default) { SearchChatParticipantsUseCase(bridge, Dispatchers2()).search(ChatRequests.forUser(ann.guid), "an") }
        while (!found.isCompleted) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        assertEquals(listOf(BusinessItem.User(ann.guid)), found.await())
    }

    @Test
    fun theUsersOfAnOrganisationsGroupAreListedAndStoredAndAnUnknownGroupGivesNone() = runBlocking {
        val ann = scope.backend.registerUser("Ann")
        val carol = scope.backend.registerUser("Carol")
        val bob = scope.backend.registerUser("Bob")
        val groupId = scope.backend.createBusinessGroup(ann, carol)
        MessengerProfileModule.provideStorageWriter(scope.app, scope.db, MessengerProfileModule.provideMoshi(),
            SdkPreferenceStore(scope.app.getSharedPreferences("messenger_sdk", 0)))
        scope.io { scope.db.revisions.updateCacheOwner(bob.guid) }
        scope.signIn(bob)
        val useCase = GroupParticipantsUseCase(scope.profile.componentScopeManager, scope.db.cacheStorage, Dispatchers2())
        val users = async(Dispatchers.Default) { useCase.execute("group/$groupId", 50, null) }
        // get_group_members fails for a group the backend lacks: nothing is stored, no list.
        val unknown = async(Dispatchers.Default) { useCase.execute("group/99", 50, null) }
        val end = System.currentTimeMillis() + 20_000
        while (!users.isCompleted || !unknown.isCompleted) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        assertEquals(listOf(BusinessItem.User(ann.guid), BusinessItem.User(carol.guid)), users.await())
        // The users are stored first, so each listed one can be shown by name.
        assertEquals("Carol", scope.io { scope.db.contactsStorage.getUserInfo(carol.guid)?.shownName })
        assertEquals(null, unknown.await())
    }

    @Test
    fun aScreenSubscribedBeforeSignInGetsTheChatOnceTheUserIsInAndItsCancelStopsTheWork() {
        val ann = scope.backend.registerUser("Ann")
        val bridge = scope.profile.chatScopeBridge(scope.reader, readers())
        var ready: ChatComponent? = null
        var workCancelled = false
        var delegateCancelled = false
        val subscription = bridge.subscribeChatComponent(ChatRequests.forUser(ann.guid), object : ChatScopeBridge.ChatComponentCallback {
            override fun onChatComponentReady(chatComponent: ChatComponent): Cancellable {
                ready = chatComponent
                return Cancellable { workCancelled = true }
            }

            override fun cancel() {
                delegateCancelled = true
            }
        })
        // The subscription is posted to the logic looper: once that has run it, it waits there for a user.
        val subscribed = CountDownLatch(1)
        Handler(scope.profile.appDispatchers.logicLooper).post { subscribed.countDown() }
        assertTrue(subscribed.await(5, TimeUnit.SECONDS))
        ShadowLooper.idleMainLooper()
        assertEquals(null, ready)

        // The user signs in: the screen's delegate starts on the user component and the chat is made.
        scope.signIn(scope.backend.registerUser("Bob"))
        idleUntil(10) { ready != null }
        assertEquals(ann.guid, ready!!.chat().addresseeId)

        // Cancelled on the main thread: the delegate hears it there and the chat's work is cancelled on the logic looper.
        subscription.cancel()
        idleUntil(10) { workCancelled && delegateCancelled }
    }
}
