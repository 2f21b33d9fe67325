package com.yandex.messaging.ui.pollinfo

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import unnamed.ChatRequests
import unnamed.idleUntil
import unnamed.row
import unnamed.Intention
import unnamed.SignedInMessenger
import unnamed.ViewModelFactoryHelper

/**
 * M8: a poll Anna sent in her chat with Bob, voted in on the chat backend, opened in the poll results
 * screen (by its explicit intent with the poll's arguments): the screen asks the backend's poll_info
 * and shows the question, and for each answer its votes, its share of the voters and who chose it.
 * The poll's row in the chat shows the same shares.
 */
@RunWith(RobolectricTestRunner::class)
class PollInfoActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats

    private fun View.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()

    /** The names on an answer row's voter chips, in their order. */
    private fun View.voters(): List<String> {
        val users = findViewById<android.view.ViewGroup>(R.id.users)!!
        return (0 until users.childCount).mapNotNull { users.getChildAt(it).findViewById<TextView>(R.id.name)?.text?.toString() }
    }

    @Test
    fun aPollWithVotesOnTheBackendShowsItsResults() {
        // The program started, Anna signed in, and her chat with Bob made on the backend.
        val uid = messenger.addAnna()
        val profile = messenger.signIn(uid)
        val anna = chats.userOfAccount(uid)!!
        val bob = chats.registerUser("Bob")
        val component = messenger.chatComponent(profile, bob)
        val chatId = component.chat().chatId

        // Anna's poll (several answers may be chosen); Anna chooses Pizza and Soup, then Bob Soup.
        component.outgoingMessageSender().sendPoll(Intention.Test, "Lunch?", listOf("Pizza", "Soup", "Salad"), false, true, false, null)
        idleUntil { chats.messages(chatId).isNotEmpty() }
        val timestamp = chats.messages(chatId).single().timestamp
        chats.vote(anna, chatId, timestamp, listOf(0, 1))
        chats.vote(bob, chatId, timestamp, listOf(1))

        val args = ViewModelFactoryHelper(Intention.Test, chatId, timestamp, null, null)
        val intent = Intent(app, PollInfoActivity::class.java).putExtras(args.toBundleWithPoll())
        val activity = messenger.activities.build(PollInfoActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.messaging_app_poll_info_list)!!
        idleUntil { list.adapter!!.itemCount == 4 }

        assertEquals("Lunch?", list.row(0).text(R.id.title))
        val pizza = list.row(1)
        assertEquals("Pizza", pizza.text(R.id.answer))
        assertEquals("1", pizza.text(R.id.votes))
        assertEquals("50%", pizza.text(R.id.percent))
        assertEquals(listOf("Anna Ivanova"), pizza.voters())
        val soup = list.row(2)
        assertEquals("Soup", soup.text(R.id.answer))
        assertEquals("2", soup.text(R.id.votes))
        assertEquals("100%", soup.text(R.id.percent))
        // The latest voter first.
        assertEquals(listOf("Bob", "Anna Ivanova"), soup.voters())
        val salad = list.row(3)
        assertEquals("0", salad.text(R.id.votes))
        assertEquals("0%", salad.text(R.id.percent))
        assertEquals(emptyList<String>(), salad.voters())
    }

    @Test
    fun aPollsRowInTheGroupsTimelineShowsEachAnswersShareRoundedAndTheUsersChoice() {
        val uid = messenger.addAnna()
        val profile = messenger.signIn(uid)
        val bob = chats.registerUser("Bob")
        val carl = chats.registerUser("Carl")
        val chatId = chats.createGroupChat("Team", bob, chats.accountUser(uid, "Anna Ivanova"), carl)
        messenger.awaitBootstrap(profile)
        val view = messenger.openChat(ChatRequests.existing(chatId))
        val component = runBlocking {
            val chat = async(Dispatchers.Default) { profile.profileComponent().chatScopeBridge().awaitChatComponent(ChatRequests.existing(chatId)) }
            idleUntil { chat.isCompleted }
            chat.await()
        }
        component.outgoingMessageSender().sendPoll(Intention.Test, "Lunch?", listOf("Pizza", "Soup", "Salad"), false, false, false, null)
        idleUntil { chats.messages(chatId).isNotEmpty() }
        val timestamp = chats.messages(chatId).single().timestamp
        chats.vote(bob, chatId, timestamp, listOf(1))
        chats.vote(carl, chatId, timestamp, listOf(2))
        chats.vote(chats.userOfAccount(uid)!!, chatId, timestamp, listOf(1))

        // Two of three voters chose Soup: 67%, as the results screen rounds it; Anna's choice is marked.
        val timeline = view.findViewById<RecyclerView>(R.id.messaging_ui_timeline)!!
        fun answers() = timeline.row(0).findViewById<LinearLayout>(R.id.chat_poll_answers)!!
        idleUntil { answers().childCount == 3 && (answers().getChildAt(1) as TextView).text.toString() == "Soup · 67%" }
        assertEquals("Salad · 33%", (answers().getChildAt(2) as TextView).text.toString())
        assertEquals(listOf(false, true, false), (0 until 3).map { answers().getChildAt(it).isActivated })
    }
}
