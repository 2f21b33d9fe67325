package unnamed

import com.yandex.messaging.internal.storage.CacheStorage
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The profile's chat scope: a screen asks the chat scope bridge for a chat's component; the user
 * component's chat repository hands one per chat, and has a chat the storage does not hold yet
 * made known first.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScopeTest {
    private val held = HashMap<String, PersistentChat>()
    private val created = ArrayList<ChatRequest>()

    private fun chat(chatId: String, internalId: Long, stub: Boolean = false) =
        PersistentChat(internalId, chatId, null, false, false, stub, false, false, null, false, false, null, null)

    private val reader = object : PersistentChatReader {
        override fun readChat(chatRequest: ChatRequest): PersistentChat? = synchronized(held) { held[chatRequest.id()] }
        override fun isReady() = true
    }

    /** Makes a chat known as the server would: the storage holds it, then its id is told. */
    private val createController = object : CreateController {
        override fun createChat(chatRequest: ChatRequest, listener: CreateController.Listener): Subscription {
            created.add(chatRequest)
            synchronized(held) { held[chatRequest.id()] = chat(chatRequest.id(), 7) }
            listener.onChatId(chatRequest.id())
            return Subscription.EMPTY
        }
    }

    @Test
    fun oneComponentPerChatAndAnUnknownChatIsMadeKnownFirst() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val profile = MessengerComponents.appComponent(app).profileHolder().awaitProfile()
        val storage = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CacheStorage::class.java)) { _, m, _ ->
            throw AssertionError("not read: " + m.name)
        } as CacheStorage
        // The user signed in and the profile's storage is there: its user component is built.
        profile.userComponentHolder.setUserComponent(
            DaggerUserComponent.builder()
                .appDispatchers(profile.appDispatchers)
                .cacheStorage(storage)
                .persistentChatReader(reader)
                .createController(createController)
                .profileRemovedDispatcher(profile.profileRemovedDispatcher)
                .build()
        )
        val bridge = profile.chatScopeBridge(reader, object : ChatReader.Builder {
            override fun create(chat: PersistentChat): ChatReader = object : ChatReader {}
        })
        held["0/0/known"] = chat("0/0/known", 1)

        val known = withTimeout(5000) { bridge.awaitChatComponent(ChatRequests.existing("0/0/known")) }
        assertEquals(1L, known.chat().chatInternalId)
        assertSame(known, withTimeout(5000) { bridge.awaitChatComponent(ChatRequests.existing("0/0/known")) })
        assertEquals(0, created.size)

        val fresh = withTimeout(5000) { bridge.awaitChatComponent(ChatRequests.existing("0/0/fresh")) }
        assertEquals(listOf<ChatRequest>(ChatRequests.existing("0/0/fresh")), created)
        assertEquals("0/0/fresh", fresh.chat().chatId)
        assertNotSame(known, fresh)
    }
}
