package unnamed

import android.app.AlertDialog
import android.content.Intent
import android.widget.TextView
import com.yandex.messaging.internal.entities.MessageData
import com.yandex.messaging.internal.entities.PollMessageData
import com.yandex.messaging.ui.pollinfo.PollInfoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import com.yandex.messaging.activity.MessengerActivity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import chatbackend.ChatBackend
import com.yandex.messaging.R
import com.yandex.messaging.internal.entities.RemovedMessageData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * M6 message menu: from the program's start, a long press on the user's own message in the chat's
 * timeline opens the message menu with what the message allows (reply, forward, pin, edit; no
 * report or block of one's own message); its Copy puts the text on the clipboard and closes it.
 * Another user's message offers reporting (a complaint about the message reaches the backend) and
 * blocking its author (kept in the user's restrictions on the backend), not editing. Delete removes the
 * user's message for everyone, the chat's latest or not: the backend keeps it removed and the timeline shows it so. Reply
 * makes the next message of the input an answer that quotes the message. Star keeps the message
 * starred for the user on the backend and in the user's storage; its menu then offers to unstar it.
 * In a group chat, reply in thread opens the message's thread, whose messages the backend keeps in the thread;
 * back returns to the group.
 */
@RunWith(RobolectricTestRunner::class)
class MessageMenuTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats
    /** Anna's account uid, once she signed in. */
    private var anna = 0L

    /** Signs Anna in from the program's start and opens her chat with Bob; gives the screen's view and Bob. */
    private fun openChatWithBob(): Pair<View, ChatBackend.User> {
        anna = messenger.addAnna()
        messenger.signIn(anna)
        val bob = chats.registerUser("Bob")
        val view = messenger.openChat(ChatRequests.forUser(bob.guid))
        idleUntil { view.findViewById<View>(R.id.messaging_ui_input_send)!!.isEnabled }
        return view to bob
    }

    /** The message of the timeline's only row (null while it has another number of rows). */
    private fun RecyclerView.onlyMessage(): MessageData? =
        (adapter as MessageListAdapter).cursor?.takeIf { it.count == 1 && it.moveToPosition(0) }?.messageData

    /** Long-presses the oldest of the timeline's [rows] rows; gives the menu's view once the message's state has filled it. */
    private fun longPressTheMessage(view: View, rows: Int = 1): View {
        val timeline = view.findViewById<RecyclerView>(R.id.messaging_ui_timeline)!!
        idleUntil { timeline.adapter!!.itemCount == rows }
        timeline.scrollToPosition(rows - 1)
        timeline.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        timeline.layout(0, 0, 1080, 1920)
        timeline.findViewHolderForAdapterPosition(rows - 1)!!.itemView.performLongClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val menu = ShadowDialog.getLatestDialog()!!.window!!.decorView
        idleUntil { menu.findViewById<View>(R.id.messaging_ui_menu_forward)!!.visibility == View.VISIBLE }
        return menu
    }

    @Test
    fun aLongPressOnAMessageOpensItsMenuAndCopyPutsTheTextOnTheClipboard() {
        val (view, _) = openChatWithBob()
        view.findViewById<EditText>(R.id.messaging_ui_input_text)!!.setText("See you at noon")
        view.findViewById<View>(R.id.messaging_ui_input_send)!!.performClick()

        val menu = longPressTheMessage(view)
        fun row(id: Int): View = menu.findViewById(id)!!
        // The message's state comes from the chat's storage: the user's own message on the server.
        assertEquals(View.VISIBLE, row(R.id.messaging_ui_menu_reply).visibility)
        assertEquals(View.VISIBLE, row(R.id.messaging_ui_menu_pin).visibility)
        assertEquals(View.VISIBLE, row(R.id.messaging_ui_menu_edit).visibility)
        assertEquals(View.GONE, row(R.id.messaging_ui_menu_report).visibility)
        assertEquals(View.GONE, row(R.id.messaging_ui_menu_block).visibility)

        row(R.id.messaging_ui_menu_copy).performClick()

        // The chat's timeline actions read the message's text from the storage and put it there.
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        idleUntil { clipboard.primaryClip != null }
        assertEquals("See you at noon", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertFalse(ShadowDialog.getLatestDialog()!!.isShowing)
    }

    @Test
    fun aMessageOlderThanTheHundredLatestHasItsMenuToo() {
        val (view, bob) = openChatWithBob()
        val chatId = chats.chatsOf(bob.guid).single()
        // The messages come as they are written, in a few syncs: the chat's storage keeps them all.
        val timeline = view.findViewById<RecyclerView>(R.id.messaging_ui_timeline)!!
        for (batch in (0 until 101).chunked(20)) {
            for (n in batch) chats.call("post_message", bob, mapOf("chat_id" to chatId, "text" to "Note $n"))
            idleUntil { timeline.adapter!!.itemCount == batch.last() + 1 }
        }

        val menu = longPressTheMessage(view, rows = 101)
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.messaging_ui_menu_report)!!.visibility)
    }

    @Test
    fun deleteRemovesTheMessageFromTheTimelineAndFromTheChatForTheOtherUser() {
        val (view, bob) = openChatWithBob()
        val chatId = chats.chatsOf(bob.guid).single()
        // The message removed is not the chat's latest: another follows it.
        for (text in listOf("Wrong chat, sorry", "Bye")) {
            view.findViewById<EditText>(R.id.messaging_ui_input_text)!!.setText(text)
            view.findViewById<View>(R.id.messaging_ui_input_send)!!.performClick()
            idleUntil { chats.messages(chatId).lastOrNull()?.text == text }
        }

        val menu = longPressTheMessage(view, rows = 2)
        menu.findViewById<View>(R.id.messaging_ui_menu_delete)!!.performClick()
        // Nothing goes before the user confirms.
        val confirmation = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(confirmation.isShowing)
        assertEquals(false, chats.messages(chatId).first().removed)
        confirmation.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The backend keeps the message removed: Bob's history has it in its place, without text.
        fun bobsMessage() = (chats.call("get_history", bob, mapOf("chat_id" to chatId))["messages"] as List<*>).first() as Map<*, *>
        idleUntil { bobsMessage()["removed"] == true }
        assertEquals(null, bobsMessage()["text"])
        // Anna's sync brings it back removed: its row (the older) holds no text any more, the other keeps its own.
        val rows = (view.findViewById<RecyclerView>(R.id.messaging_ui_timeline)!!.adapter as MessageListAdapter)
        fun row(position: Int) = rows.cursor?.takeIf { it.count == 2 && it.moveToPosition(position) }?.messageData
        idleUntil { row(1) is RemovedMessageData }
        assertEquals("Bye", row(0)?.text)
    }

    @Test
    fun theMenuOfAnotherUsersMessageOffersReportAndBlockButNoEdit() {
        val (view, bob) = openChatWithBob()
        val chatId = chats.chatsOf(bob.guid).single()
        chats.call("post_message", bob, mapOf("chat_id" to chatId, "text" to "Lunch?"))

        val menu = longPressTheMessage(view)
        fun row(id: Int): View = menu.findViewById(id)!!
        assertEquals(View.VISIBLE, row(R.id.messaging_ui_menu_report).visibility)
        assertEquals(View.VISIBLE, row(R.id.messaging_ui_menu_block).visibility)
        assertEquals(View.GONE, row(R.id.messaging_ui_menu_edit).visibility)
    }

    @Test
    fun replySendsTheNextMessageFromTheInputAsAnAnswerWhoseRowQuotesTheMessage() {
        val (view, bob) = openChatWithBob()
        val chatId = chats.chatsOf(bob.guid).single()
        chats.call("post_message", bob, mapOf("chat_id" to chatId, "text" to "Lunch?"))

        longPressTheMessage(view).findViewById<View>(R.id.messaging_ui_menu_reply)!!.performClick()
        view.findViewById<EditText>(R.id.messaging_ui_input_text)!!.setText("Sure, at one")
        view.findViewById<View>(R.id.messaging_ui_input_send)!!.performClick()

        // The backend keeps the answer as a reply to Bob's message; it comes back by sync with its
        // quote, which Anna's row of it shows.
        idleUntil { chats.messages(chatId).size == 2 }
        val (question, answer) = chats.messages(chatId)
        assertEquals("Sure, at one", answer.text)
        assertEquals(question.timestamp, answer.replyTo?.timestamp)
        val timeline = view.findViewById<RecyclerView>(R.id.messaging_ui_timeline)!!
        idleUntil { timeline.adapter!!.itemCount == 2 }
        timeline.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        timeline.layout(0, 0, 1080, 1920)
        val row = timeline.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Sure, at one", row.findViewById<TextView>(R.id.chat_message_text)!!.text.toString())
        assertEquals("Lunch?", row.findViewById<TextView>(R.id.chat_message_reply_text_suggest_layout)!!.text.toString())
    }

    @Test
    fun editPutsTheTextIntoTheInputAndTheNextSendChangesTheMessageForTheOtherUser() {
        val (view, bob) = openChatWithBob()
        val input = view.findViewById<EditText>(R.id.messaging_ui_input_text)!!
        input.setText("See you at noon")
        view.findViewById<View>(R.id.messaging_ui_input_send)!!.performClick()

        longPressTheMessage(view).findViewById<View>(R.id.messaging_ui_menu_edit)!!.performClick()
        assertEquals("See you at noon", input.text.toString())
        input.setText("See you at one")
        view.findViewById<View>(R.id.messaging_ui_input_send)!!.performClick()

        // The message keeps its place (no second one) with its new text, for Bob too.
        val chatId = chats.chatsOf(bob.guid).single()
        fun bobsMessages() = chats.call("get_history", bob, mapOf("chat_id" to chatId))["messages"] as List<*>
        idleUntil { (bobsMessages().single() as Map<*, *>)["text"] == "See you at one" }
        val timeline = view.findViewById<RecyclerView>(R.id.messaging_ui_timeline)!!
        idleUntil { timeline.onlyMessage()?.text == "See you at one" }
    }

    @Test
    fun pinPinsTheMessageInTheChatOnTheBackend() {
        val (view, bob) = openChatWithBob()
        view.findViewById<EditText>(R.id.messaging_ui_input_text)!!.setText("The address: 5 Main St")
        view.findViewById<View>(R.id.messaging_ui_input_send)!!.performClick()

        longPressTheMessage(view).findViewById<View>(R.id.messaging_ui_menu_pin)!!.performClick()

        // Bob's history of the chat names the message as the pinned one.
        val chatId = chats.chatsOf(bob.guid).single()
        val timestamp = chats.messages(chatId).single().timestamp
        fun pinned() = ((chats.call("history", bob, mapOf("ChatId" to chatId))["Chats"] as List<*>).single() as Map<*, *>)["PinnedMessageInfo"] as Map<*, *>?
        idleUntil { pinned() != null }
        assertEquals(timestamp, (pinned()!!["Timestamp"] as Number).toLong())
    }

    @Test
    fun revoteTakesTheUsersVoteInAPollBackAndThePollResultsShowIt() {
        val (view, bob) = openChatWithBob()
        val profile = runBlocking { MessengerComponents.appComponent(app).profileHolder().awaitProfile() }
        val component = runBlocking {
            val chat = async(Dispatchers.Default) { profile.profileComponent().chatScopeBridge().awaitChatComponent(ChatRequests.forUser(bob.guid)) }
            idleUntil { chat.isCompleted }
            chat.await()
        }
        val chatId = component.chat().chatId
        component.outgoingMessageSender().sendPoll(Intention.Test, "Lunch?", listOf("Pizza", "Soup"), false, false, false, null)
        idleUntil { chats.messages(chatId).isNotEmpty() }
        val timestamp = chats.messages(chatId).single().timestamp
        chats.vote(bob, chatId, timestamp, listOf(1))
        chats.vote(chats.userOfAccount(anna)!!, chatId, timestamp, listOf(0))
        // Anna's timeline knows her choice: her poll's menu offers to vote again.
        val timeline = view.findViewById<RecyclerView>(R.id.messaging_ui_timeline)!!
        idleUntil { (timeline.onlyMessage() as? PollMessageData)?.myChoices?.isNotEmpty() == true }

        val menu = longPressTheMessage(view)
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.messaging_ui_menu_revote)!!.visibility)
        menu.findViewById<View>(R.id.messaging_ui_menu_revote)!!.performClick()

        // The poll's results on the backend: Bob's vote only; the results screen shows them so.
        idleUntil { chats.messages(chatId).single().poll.votes.keys == setOf(bob.guid) }
        val args = ViewModelFactoryHelper(Intention.Test, chatId, timestamp, null, null)
        val results = messenger.activities.build(PollInfoActivity::class.java,
            Intent(app, PollInfoActivity::class.java).putExtras(args.toBundleWithPoll())).setup().get()
        val list = results.findViewById<RecyclerView>(R.id.messaging_app_poll_info_list)!!
        idleUntil { list.adapter!!.itemCount == 3 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        fun votes(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.votes)!!.text.toString()
        assertEquals("0", votes(1))
        assertEquals("1", votes(2))
    }

    @Test
    fun reportSendsAComplaintAboutTheMessageToTheBackend() {
        val (view, bob) = openChatWithBob()
        val chatId = chats.chatsOf(bob.guid).single()
        chats.call("post_message", bob, mapOf("chat_id" to chatId, "text" to "Cheap pills here"))

        longPressTheMessage(view).findViewById<View>(R.id.messaging_ui_menu_report)!!.performClick()

        // The chat's complaint sender names the message by its chat and server timestamp.
        idleUntil { chats.reports().isNotEmpty() }
        val report = chats.reports().single()
        assertTrue(report, report.startsWith(chats.userOfAccount(anna)!!.guid + " "))
        assertTrue(report, report.contains("ChatId=$chatId"))
        val timestamp = Regex("Timestamp=([0-9.E]+)").find(report)!!.groupValues[1].toDouble().toLong()
        assertEquals(chats.messages(chatId).single().timestamp, timestamp)
    }

    /** M12 blocked users: Block adds the author to the user's restrictions bucket on the backend, keeping those blocked before. */
    @Test
    fun blockKeepsTheAuthorInTheUsersRestrictionsOnTheBackendAndOpensTheChatList() {
        val (view, bob) = openChatWithBob()
        chats.call("post_message", bob, mapOf("chat_id" to chats.chatsOf(bob.guid).single(), "text" to "Lunch?"))
        // Another device of Anna's blocked Carol: the bucket is at version 1.
        val carol = chats.registerUser("Carol")
        chats.call("set_bucket", chats.userOfAccount(anna), mapOf("bucket_name" to "restrictions", "version" to 0L, "bucket_value" to mapOf(carol.guid to 1L)))

        longPressTheMessage(view).findViewById<View>(R.id.messaging_ui_menu_block)!!.performClick()

        val annasUser = chats.userOfAccount(anna)!!
        fun blocked() = ((chats.call("get_bucket", annasUser, mapOf("bucket_name" to "restrictions"))["restrictions"] as Map<*, *>)["bucket_value"] as Map<*, *>?)?.keys
        idleUntil { blocked() == setOf(carol.guid, bob.guid) }
        // The bucket the backend kept is applied to Anna's storage: Bob is marked blocked there.
        val database = messenger.profile().profileComponent().appDatabase()
        fun blockedInStorage() = runBlocking(Dispatchers.Default) {
            database.query("SELECT flags FROM users WHERE user_id = ?", arrayOf(bob.guid)).use { it.moveToFirst() && it.getInt(0) and RestrictionsApplier.FLAG_BLOCKED != 0 }
        }
        idleUntil { blockedInStorage() }
        idleUntil { activityOf(view).supportFragmentManager.findFragmentById(R.id.main) is ChatListBrickFragment }
    }

    @Test
    fun forwardSendsTheMessageToTheChatPickedOnTheShareScreenAndOpensIt() {
        val (view, bob) = openChatWithBob()
        val carl = chats.registerUser("Carl")
        val carlsChat = chats.call("create_private_chat", carl, mapOf("user_guid" to chats.userOfAccount(anna)!!.guid))["chat_id"] as String
        chats.call("post_message", carl, mapOf("chat_id" to carlsChat, "text" to "Hi"))
        chats.call("post_message", bob, mapOf("chat_id" to chats.chatsOf(bob.guid).single(), "text" to "Lunch?"))

        longPressTheMessage(view).findViewById<View>(R.id.messaging_ui_menu_forward)!!.performClick()

        // The share screen lists Anna's chats; she picks the one with Carl.
        val activity = activityOf(view)
        fun share() = (activity.supportFragmentManager.findFragmentById(R.id.main) as? SharingBrick)?.brick as? SharingViewBrick
        idleUntil { share()?.rows?.currentList?.any { it.chatId == carlsChat } == true }
        val list = share()!!.view as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(share()!!.rows.currentList.indexOfFirst { it.chatId == carlsChat })!!.itemView.performClick()

        // The backend keeps Anna's message in Carl's chat as the forward of Bob's; the chat opens.
        idleUntil { chats.messages(carlsChat).size == 2 }
        assertEquals("Lunch?", chats.messages(carlsChat).last().replyTo?.text)
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.main) is MessengerChatFragment }
        val screen = activity.supportFragmentManager.findFragmentById(R.id.main)!!
        assertEquals(carlsChat, ChatRouteParams(screen.requireArguments()).chatRequest.id())
        // Anna's sync brings it back with the forwarded message, which her timeline of the chat shows.
        val timeline = screen.requireView().findViewById<RecyclerView>(R.id.messaging_ui_timeline)!!
        idleUntil { (timeline.adapter as? MessageListAdapter)?.cursor?.let { c -> (0 until c.count).any { c.moveToPosition(it) && c.messageData?.text == "Lunch?" } } == true }
        // Carl's chat took the share screen's place: back returns to Bob's.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { (activity.supportFragmentManager.fragments.singleOrNull() as? MessengerChatFragment)?.let { ChatRouteParams(it.requireArguments()).chatRequest.id() != carlsChat } == true }
    }

    @Test
    fun starKeepsTheMessageStarredForTheUserAndTheMenuThenOffersToRemoveIt() {
        val (view, bob) = openChatWithBob()
        val chatId = chats.chatsOf(bob.guid).single()
        chats.call("post_message", bob, mapOf("chat_id" to chatId, "text" to "Meeting moved to 3pm"))

        val star = longPressTheMessage(view).findViewById<TextView>(R.id.messaging_ui_menu_star)!!
        assertEquals(View.VISIBLE, star.visibility)
        assertEquals(app.getString(R.string.messaging_ui_menu_starred_set), star.text.toString())
        star.performClick()

        // The backend keeps Anna's star (Bob's own view of the message has none).
        val message = chats.messages(chatId).single()
        idleUntil { message.starredBy == setOf(chats.userOfAccount(anna)!!.guid) }
        // Her storage holds the message starred (the answer's fields), and the menu offers to unstar it.
        val timeline = view.findViewById<RecyclerView>(R.id.messaging_ui_timeline)!!
        idleUntil { (timeline.adapter as MessageListAdapter).cursor?.let { it.moveToPosition(0) && it.isStarredFlagSet } == true }
        val again = longPressTheMessage(view).findViewById<TextView>(R.id.messaging_ui_menu_star)!!
        idleUntil { again.text.toString() == app.getString(R.string.messaging_ui_menu_starred_unset) }
    }

    @Test
    fun replyInThreadOfAGroupMessageOpensTheThreadsChatAndSendsTheAnswerIntoTheThread() {
        anna = messenger.addAnna()
        val bob = chats.registerUser("Bob")
        val chatId = chats.createGroupChat("Team", bob, chats.accountUser(anna, "Anna Ivanova"))
        chats.call("post_message", bob, mapOf("chat_id" to chatId, "text" to "Release today?"))
        messenger.awaitBootstrap(messenger.signIn(anna))
        val view = messenger.openChat(ChatRequests.existing(chatId))

        val menu = longPressTheMessage(view)
        assertEquals(View.GONE, menu.findViewById<View>(R.id.messaging_ui_menu_thread_show)!!.visibility)
        menu.findViewById<View>(R.id.messaging_ui_menu_thread_reply)!!.performClick()

        // The thread's chat opens: the group's id, '_' and the message's timestamp.
        val threadId = chatId + "_" + chats.messages(chatId).single().timestamp
        val activity = activityOf(view)
        fun screen() = activity.supportFragmentManager.findFragmentById(R.id.main)
        idleUntil { screen() is MessengerChatFragment && ChatRouteParams(screen()!!.requireArguments()).chatRequest.id() == threadId }
        idleUntil { screen()!!.view?.findViewById<View>(R.id.messaging_ui_input_send)?.isEnabled == true }
        screen()!!.requireView().findViewById<EditText>(R.id.messaging_ui_input_text)!!.setText("Yes, at five")
        screen()!!.requireView().findViewById<View>(R.id.messaging_ui_input_send)!!.performClick()

        // The backend keeps the answer in the thread, not in the group.
        idleUntil { chats.messages(threadId).isNotEmpty() }
        assertEquals("Yes, at five", chats.messages(threadId).single().text)
        assertEquals(1, chats.messages(chatId).size)
        // Back returns to the group's chat.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { screen() is MessengerChatFragment && ChatRouteParams(screen()!!.requireArguments()).chatRequest.id() == chatId }
    }

    private fun activityOf(view: View) = generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<MessengerActivity>().first()
}
