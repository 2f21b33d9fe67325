package unnamed

import chatbackend.ChatBackend
import com.squareup.moshi.Moshi
import com.yandex.messaging.internal.entities.BusinessItem
import com.yandex.messaging.internal.entities.ChatParticipantsReducedParams
import com.yandex.messaging.internal.storage.AppDatabaseRoom
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.UserCredentials
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * M12 members: from the program's start, the signed-in admin's group chat (stored by the bootstrap
 * sync) gets a member added and one removed through its chat component's ChatMembershipController;
 * the chat backend's chat changes and the chat's members list shows it.
 */
@RunWith(RobolectricTestRunner::class)
class ChatMembersTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val messenger = SignedInMessenger()
    private val passport get() = messenger.passport
    private val chats get() = messenger.chats

    private fun <T> await(work: Deferred<T>): T {
        idleUntil { work.isCompleted }
        return runBlocking { work.await() }
    }


    private class Group(val profile: Profile, val db: AppDatabaseRoom, val chat: ChatComponent, val anna: ChatBackend.User, val bob: ChatBackend.User)

    /** Anna, the admin of the group chat "Team" with Bob, signs in; the bootstrap stores the chat; its component. */
    private fun signedInAdmin(): Group {
        val profile = runBlocking { MessengerComponents.appComponent(app).profileHolder().awaitProfile() }
        val uid = passport.addAccount("anna.ivanova", "secret-pass", "Anna Ivanova")
        val anna = chats.accountUser(uid, "Anna Ivanova")
        val bob = chats.registerUser("Bob")
        val chatId = chats.createGroupChat("Team", anna, bob)
        PassportApiFactory.create(app).authorizeByUserCredentials(UserCredentials(Environment.PRODUCTION, "anna.ivanova", "secret-pass", null))
        PassportApiFactory.create(app).setCurrentAccount(PassportUid.fromValue(uid))
        profile.profilePrefsAuthProvider.setAuthorized(true)
        val db = messenger.database(profile)
        idleUntil { messenger.io { db.localStorage.findById(chatId) } != null }
        val bridge = profile.profileComponent().chatScopeBridge()
        val chat = await(GlobalScope.async(Dispatchers.Default) { bridge.awaitChatComponent(ChatRequests.existing(chatId)) })
        return Group(profile, db, chat, anna, bob)
    }

    private fun members(group: Group): List<BusinessItem> = await(GlobalScope.async(Dispatchers.Default) {
        group.chat.getChatParticipantsApiController().getParticipants(ChatParticipantsReducedParams(null, null, 50, false))
    })

    /** The membership calls run on the logic looper. */
    private fun onLogic(group: Group, call: (ChatMembershipController) -> Unit) =
        await(GlobalScope.async(Dispatchers.Default) { withContext(group.profile.appDispatchers.logic) { call(group.chat.getChatMembershipController()) } })

    @Test
    fun theAdminAddsAndRemovesAMemberOfTheGroupChat() {
        val group = signedInAdmin()
        val carol = chats.registerUser("Carol")
        val roles = mutableListOf<String>()
        group.profile.userComponentHolder.userComponent!!.chatRoleChanges().addListener(object : ChatRoleChangesObservable.Listener {
            override fun onRoleAdded(role: ChatMemberRole, memberId: String) { roles.add("+${role.apiName} $memberId") }
            override fun onRoleRemoved(role: ChatMemberRole, memberId: String) { roles.add("-${role.apiName} $memberId") }
        })
        val chatId = group.chat.chat().chatId

        onLogic(group) { it.addMember(carol.guid) }
        idleUntil { carol.guid in chats.membersOf(chatId) && roles.isNotEmpty() }
        assertEquals(listOf("+member ${carol.guid}"), roles)
        assertEquals(listOf(group.anna.guid, group.bob.guid, carol.guid).map { BusinessItem.User(it) }, members(group))
        // The answer's chat is read again and stored: its version is the backend's.
        idleUntil { messenger.io { group.db.localStorage.findById(chatId) }!!.version == 2L }

        onLogic(group) { it.removeMember(group.bob.guid) }
        idleUntil { group.bob.guid !in chats.membersOf(chatId) }
        assertEquals(listOf(group.anna.guid, carol.guid).map { BusinessItem.User(it) }, members(group))
        // A removed member has all three roles taken.
        idleUntil { roles.size == 4 }
        assertEquals(listOf("admin", "member", "subscriber").map { "-$it ${group.bob.guid}" }.sorted(), roles.drop(1).sorted())
        messenger.io { group.db.close() }
    }

    /** The backend refuses a change made at an old version of the chat (409): the chat is read again, and the next change goes through. */
    @Test
    fun aChangeAtAStaleVersionReadsTheChatAgainThenGoesThrough() {
        val group = signedInAdmin()
        val chatId = group.chat.chat().chatId
        val carol = chats.registerUser("Carol")
        // Another device of Anna's adds Carol: the stored chat is now older than the backend's.
        chats.call("change_chat_members", group.anna, mapOf("chat_id" to chatId, "version" to 1L, "users" to mapOf("add" to listOf(carol.guid))))

        onLogic(group) { it.removeMember(carol.guid) }
        idleUntil { messenger.io { group.db.localStorage.findById(chatId) }!!.version == 2L }
        assertTrue(carol.guid in chats.membersOf(chatId))

        onLogic(group) { it.removeMember(carol.guid) }
        idleUntil { carol.guid !in chats.membersOf(chatId) }
        assertEquals(listOf(group.anna.guid, group.bob.guid).map { BusinessItem.User(it) }, members(group))
        messenger.io { group.db.close() }
    }
}
