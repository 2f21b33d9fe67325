package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Intent
import android.os.Handler
import android.os.Bundle
import androidx.core.app.NotificationCompat
import chatbackend.ChatBackend
import com.squareup.moshi.Moshi
import com.yandex.messaging.NotificationActionService
import com.yandex.messaging.activity.MessengerActivity
import com.yandex.messaging.internal.MessageRef
import com.yandex.messaging.internal.entities.TextMessageData
import com.yandex.messaging.internal.entities.transport.HistoryRequest
import com.yandex.messaging.internal.storage.AppDatabaseRoom
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * M4 and M3: a message another user posts to the chat backend reaches the signed-in user's storage by
 * sync, and shows as a notification of its chat whose tap opens the chat (once, tapped again while it shows).
 */
@RunWith(RobolectricTestRunner::class)
class MessageSyncTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats


    private class Received(val profile: Profile, val anna: ChatBackend.User, val bob: ChatBackend.User, val chatId: String, val posted: Long)

    /** Anna signs in; Bob writes to her in a private chat. */
    private fun signInAndReceive(): Received {
        val uid = messenger.addAnna()
        // Signed in: the user's component starts the sync, whose socket the backend sees; its first
        // sync (the bootstrap) has stored the version of what it brought.
        val profile = messenger.signIn(uid)
        val db = messenger.database(profile)
        idleUntil { messenger.io { db.revisions.bootstrapLastVersion } > 0 }
        messenger.io { db.close() }
        val anna = chats.userOfAccount(uid)!!

        val bob = chats.registerUser("Bob")
        val chatId = chats.call("create_private_chat", bob, mapOf<String, Any>("user_guid" to anna.guid))["chat_id"] as String
        val posted = (chats.call("post_message", bob, mapOf<String, Any>("chat_id" to chatId, "text" to "Hello Anna"))["timestamp"] as Number).toLong()
        return Received(profile, anna, bob, chatId, posted)
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun aMessageAnotherUserPostsIsStoredBySyncAndNotified() {
        val received = signInAndReceive()
        val profile = received.profile
        val bob = received.bob
        val chatId = received.chatId
        val posted = received.posted

        val db = messenger.database(profile)
        fun stored(): List<Triple<Long, String, String?>> = messenger.io {
            db.userStorage.queryMessagesByChat(MessengerProfileModule.provideMoshi(), chatId, 0).use { cursor ->
                val rows = ArrayList<Triple<Long, String, String?>>()
                while (cursor.moveToNext()) {
                    rows.add(Triple(cursor.messageId, cursor.author, (cursor.messageData as TextMessageData).text))
                }
                rows
            }
        }
        idleUntil { stored().isNotEmpty() }
        assertEquals(listOf(Triple(posted, bob.guid, "Hello Anna")), stored())
        // The chat came with its message: a private chat with Bob, its last message the one synced.
        val chat = messenger.io { db.localStorage.findById(chatId) }!!
        assertEquals(bob.guid, chat.addresseeId)
        assertEquals(posted, messenger.io { db.accountStorage.findLastTimestamp(chat.chatInternalId) })
        messenger.io { db.close() }

        idleUntil { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isNotEmpty() }
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Hello Anna", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("Bob", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.yandex.messenger.ChatSummary.OPEN", tap.action)
        assertEquals(chatId, tap.getStringExtra("Chat.CHAT_ID"))

        // The tap opens the chat; tapped again while the chat shows, the chat takes its own place (not stacked twice).
        val opened = messenger.activities.build(MessengerActivity::class.java, tap).setup()
        fun screen() = opened.get().supportFragmentManager.fragments.singleOrNull() as? MessengerChatFragment
        val first = idleFor { screen()?.takeIf { ChatRouteParams(it.requireArguments()).chatRequest.id() == chatId } }
        opened.newIntent(tap)
        idleUntil { screen().let { it != null && it !== first } }
        assertEquals(0, opened.get().supportFragmentManager.backStackEntryCount)
    }

    /** M4: of two messages posted back to back, the first is stored too (asked behind the second, whose previous timestamp it is). */
    @Test
    fun twoMessagesPostedBackToBackAreBothStored() {
        val received = signInAndReceive()
        val second = (chats.call("post_message", received.bob, mapOf<String, Any>("chat_id" to received.chatId, "text" to "How are you?"))["timestamp"] as Number).toLong()
        val db = messenger.database(received.profile)
        fun stored() = messenger.io { db.userStorage.queryMessagesByChat(MessengerProfileModule.provideMoshi(), received.chatId, 0).use { generateSequence { if (it.moveToNext()) it.messageId else null }.toList() } }
        idleUntil { stored() == listOf(second, received.posted) }
        messenger.io { db.close() }
    }

    /** M4: a chat the user has only on the chat backend when the profile starts is in the storage after the bootstrap sync. */
    @Test
    fun aChatOnlyTheBackendHasIsStoredByTheBootstrap() {
        val profile = messenger.profile()
        val uid = messenger.addAnna()
        val anna = chats.accountUser(uid, "Anna Ivanova")
        val bob = chats.registerUser("Bob")
        // No message in it: the history alone stores no chat without messages.
        val chatId = chats.call("create_private_chat", bob, mapOf<String, Any>("user_guid" to anna.guid))["chat_id"] as String
        val db = messenger.database(profile)
        assertEquals(null, messenger.io { db.localStorage.findById(chatId) })

        messenger.signIn(uid)
        idleUntil { messenger.io { db.localStorage.findById(chatId) } != null }
        // Once the bootstrap is done (the history after it brings Bob's message), the chat is the one
        // it stored, of the version it brought: its reset of the threads (the server has none) left the chats.
        chats.call("post_message", bob, mapOf<String, Any>("chat_id" to chatId, "text" to "Hello Anna"))
        idleUntil { notifications().isNotEmpty() }
        assertEquals(bob.guid, messenger.io { db.localStorage.findById(chatId) }!!.addresseeId)
        assertEquals(1L, messenger.io { db.accountStorage.getIdAndVersion(chatId) }.version)
        messenger.io { db.close() }
    }

    /**
     * M4: each chat's history brings how far the user has read it (read on another device) and numbers the chat's
     * own messages: the chat list counts each chat's unread messages alone.
     */
    @Test
    fun eachChatsUnreadCountIsItsOwnFromTheHistory() {
        val uid = messenger.addAnna()
        val anna = chats.accountUser(uid, "Anna Ivanova")
        fun chatOf(user: ChatBackend.User) = chats.call("create_private_chat", user, mapOf<String, Any>("user_guid" to anna.guid))["chat_id"] as String
        fun post(user: ChatBackend.User, chatId: String) =
            (chats.call("post_message", user, mapOf<String, Any>("chat_id" to chatId, "text" to "Hello"))["timestamp"] as Number).toLong()
        val (bob, carol) = chats.registerUser("Bob") to chats.registerUser("Carol")
        val (bobs, carols) = chatOf(bob) to chatOf(carol)
        val read = post(bob, bobs)
        post(carol, carols)
        post(bob, bobs)
        chats.call("read_marker", anna, mapOf<String, Any>("chat_id" to bobs, "timestamps" to listOf(read)))

        val storage = messenger.signIn(uid).userComponentHolder.userComponent!!.cacheStorage
        // Bob's chat first (its message is the latest): one of its two read, Carol's one unread; Anna's own chat
        // (a registered user's, empty) last.
        idleUntil { runBlocking(Dispatchers.Default) { storage.personalChatListQuery(false).list().map { it.unseenCount } } == listOf(1, 1, 0) }
    }

    /** M4: a chat the user reads on another device: the next sync's history brings its read state alone, and the chat list counts it read (its notification gone). */
    @Test
    fun aChatReadOnAnotherDeviceIsReadAfterTheNextSync() {
        val received = signInAndReceive()
        idleUntil { notifications().isNotEmpty() }
        val component = received.profile.userComponentHolder.userComponent!!
        fun unseen() = runBlocking(Dispatchers.Default) { component.cacheStorage.personalChatListQuery(false).list().single { it.chatId == received.chatId }.unseenCount }
        assertEquals(1, unseen())
        // A day on (the storage's latest message a history window after Bob's): the next history brings his chat without it.
        val revisions = received.profile.profileComponent().appDatabase().revisions
        runBlocking(Dispatchers.Default) { revisions.updateLastMessageTimestamp(received.posted + HistoryRequest.TIMESTAMP_WINDOW + 1) }
        chats.call("read_marker", received.anna, mapOf<String, Any>("chat_id" to received.chatId, "timestamps" to listOf(received.posted)))
        component.syncController!!.requestSync()
        idleUntil { unseen() == 0 && notifications().isEmpty() }
    }

    /** M4: a message naming a newer version of its author's data than the storage holds has the chat's UserDataSync ask for it, on the logic looper. */
    @Test
    fun anAuthorsNewerDataIsAskedFor() {
        val received = signInAndReceive()
        idleUntil { notifications().isNotEmpty() }
        chats.renameUser(received.bob, "Robert")
        chats.call("post_message", received.bob, mapOf<String, Any>("chat_id" to received.chatId, "text" to "It's Robert now"))
        idleUntil { "${received.anna.guid} ${received.bob.guid}" in chats.usersDataAsked() }
        val db = messenger.database(received.profile)
        idleUntil { messenger.io { db.contactsStorage.getUserPresence(received.bob.guid)?.firstVersion } == 2L }
        messenger.io { db.close() }
    }

    /**
     * M3, M5: the buttons of a chat's notification (NotificationActionService) mark the chat read and reply to it; the
     * chat list counts neither the messages read nor the user's own reply.
     */
    @Test
    fun theNotificationsButtonsMarkTheChatReadAndReply() {
        val received = signInAndReceive()
        idleUntil { notifications().isNotEmpty() }
        val notification = notifications().single()
        val storage = received.profile.userComponentHolder.userComponent!!.cacheStorage
        fun unseen() = runBlocking(Dispatchers.Default) { storage.personalChatListQuery(false).list().single { it.chatId == received.chatId }.unseenCount }
        assertEquals(1, unseen())

        // Each command's service stops itself once it has handed the intent to the profile: it is destroyed then.
        val markRead = notification.actions.single { it.semanticAction == Notification.Action.SEMANTIC_ACTION_MARK_AS_READ }
        Robolectric.buildService(NotificationActionService::class.java, shadowOf(markRead.actionIntent).savedIntent).create().startCommand(0, 1).destroy()
        // 200 ms of the loopers' clock a round: a read marker waits up to 10 s of it.
        idleUntil(200) { chats.readUpTo(received.chatId, received.anna.guid) == received.posted && unseen() == 0 }
        assertTrue(notifications().isEmpty())

        val reply = notification.actions.single { it.remoteInputs != null }
        val replyIntent = Intent(shadowOf(reply.actionIntent).savedIntent)
        RemoteInput.addResultsToIntent(reply.remoteInputs, replyIntent,
            Bundle().apply { putCharSequence(reply.remoteInputs[0].resultKey, "Hi Bob") })
        Robolectric.buildService(NotificationActionService::class.java, replyIntent).create().startCommand(0, 2).destroy()
        val replied = idleFor { chats.messages(received.chatId).singleOrNull { it.author == received.anna.guid && it.text == "Hi Bob" } }
        // Synced back, the reply is the chat's latest message, and not unread.
        val db = messenger.database(received.profile)
        idleUntil { messenger.io { db.accountStorage.findLastTimestamp(db.localStorage.findById(received.chatId)!!.chatInternalId) } == replied.timestamp }
        messenger.io { db.close() }
        assertEquals(0, unseen())
    }

    /**
     * M3: a chat's notification lists the messages the user has not seen (a second adds to the first); one swiped away
     * comes back with a new message only; reading the chat in the app takes it away.
     */
    @Test
    fun aChatsNotificationListsItsUnseenMessagesUntilTheChatIsRead() {
        val received = signInAndReceive()
        idleUntil { notifications().isNotEmpty() }
        chats.call("post_message", received.bob, mapOf<String, Any>("chat_id" to received.chatId, "text" to "How are you?"))
        fun shown() = notifications().map { n -> NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(n)!!.messages.map { it.text.toString() } }
        idleUntil { shown() == listOf(listOf("Hello Anna", "How are you?")) }
        // Swiped away, it stays away while the seen marker moves and a message stays unseen; a new message shows it again.
        app.getSystemService(NotificationManager::class.java)!!.cancel(received.chatId, NotificationPublisher.NOTIFICATION_ID)
        received.profile.profileComponent().chatActionDispatcher().markMessageSeen(ChatRequests.existing(received.chatId), MessageRef.forServerMessage(received.posted))
        val db = messenger.database(received.profile)
        idleUntil { messenger.io { db.accountStorage.getUnreadMarkTimestamp(db.localStorage.findById(received.chatId)!!.chatInternalId) } == received.posted }
        messenger.io { db.close() }
        val published = CountDownLatch(1)
        Handler(received.profile.appDispatchers.logicLooper).post { published.countDown() }
        assertTrue(published.await(10, TimeUnit.SECONDS) && notifications().isEmpty())
        chats.call("post_message", received.bob, mapOf<String, Any>("chat_id" to received.chatId, "text" to "Anna?"))
        idleUntil { shown() == listOf(listOf("How are you?", "Anna?")) }
        messenger.openChat(ChatRequests.existing(received.chatId))
        idleUntil { notifications().isEmpty() }
    }

    /** M4: the data of a chat new to the storage left unanswered (no connection) holds the sync up no longer: its message comes. */
    @Test
    fun aNewChatsDataLeftUnansweredDoesNotStopTheSync() {
        val uid = messenger.addAnna()
        messenger.awaitBootstrap(messenger.signIn(uid))
        chats.unanswered = "get_chats_data"
        val bob = chats.registerUser("Bob")
        val team = chats.createGroupChat("Team", bob, chats.userOfAccount(uid)!!)
        chats.call("post_message", bob, mapOf<String, Any>("chat_id" to team, "text" to "Welcome"))
        idleUntil(200) { notifications().isNotEmpty() }
    }

    /**
     * M4: a bootstrap whose bootstrap call, then whose get_chats_data, is left unanswered (no connection) ends
     * as failed, so the next push runs it again: once the server answers, the bootstrap is done.
     */
    @Test
    fun aBootstrapLeftUnansweredIsRunAgainOnTheNextPush() {
        val uid = messenger.addAnna()
        fun failures() = org.robolectric.shadows.ShadowLog.getLogs().count { it.msg.startsWith("bootstrap failed") }
        chats.unanswered = "bootstrap"
        val profile = messenger.signIn(uid)
        idleUntil(200) { failures() == 1 }
        chats.unanswered = "get_chats_data"
        val bob = chats.registerUser("Bob")
        val chatId = chats.call("create_private_chat", bob, mapOf<String, Any>("user_guid" to chats.userOfAccount(uid)!!.guid))["chat_id"] as String
        chats.call("post_message", bob, mapOf<String, Any>("chat_id" to chatId, "text" to "Hello"))
        idleUntil(200) { failures() == 2 }
        chats.unanswered = null
        chats.call("post_message", bob, mapOf<String, Any>("chat_id" to chatId, "text" to "Anna?"))
        messenger.awaitBootstrap(profile)
    }

    /** M4/M5: a group the user is added to after the bootstrap comes, with its first message, into the chat list under its name. */
    @Test
    fun aGroupTheUserIsAddedToLaterShowsInTheChatListUnderItsName() {
        val uid = messenger.addAnna()
        messenger.awaitBootstrap(messenger.signIn(uid))
        MessengerComponents.appComponent(app).messagingActionLauncher().launch(app, com.yandex.messaging.action.MessagingAction.OpenChatList.instance, LaunchSource("test"), false, false)
        val activity = messenger.activities.build(com.yandex.messaging.activity.MessengerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = idleFor { ((activity.getCurrentScreen() as? ChatListBrickFragment)?.brick as? ChatListBrick)?.rows }

        val bob = chats.registerUser("Bob")
        val team = chats.createGroupChat("Team", bob, chats.userOfAccount(uid)!!)
        chats.call("post_message", bob, mapOf<String, Any>("chat_id" to team, "text" to "Welcome"))
        idleUntil { list.currentList.any { it.chatId == team && it.chatName == "Team" && it.unseenCount == 1 } }
    }
}
