package com.yandex.messaging.ui.createpoll

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chatbackend.ChatBackend
import com.yandex.messaging.R
import com.yandex.messaging.internal.entities.PollMessageData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.yandex.messaging.internal.entities.BackendConfig
import unnamed.ChatComponent
import unnamed.ChatMetadata
import unnamed.ChatRole2
import unnamed.idleUntil
import unnamed.row
import unnamed.Profile
import unnamed.RightType
import unnamed.CreatePollArguments
import unnamed.CreatePollResult
import unnamed.Intention
import unnamed.SignedInMessenger

/**
 * M8: in a chat of the signed-in user, the create-poll screen (opened by its explicit intent with
 * the chat's arguments) takes a question and options, saying on its submit button what is missing
 * until the poll can be sent, and hands the poll back on submit; the chat's sender sends it, the
 * chat backend keeps it with its answers, and the sync brings it back into the chat's storage.
 */
@RunWith(RobolectricTestRunner::class)
class CreatePollActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats

    private fun RecyclerView.field(position: Int): EditText {
        val row = row(position)
        return row as? EditText ?: row.findViewById(R.id.messaging_app_poll_option_text)!!
    }

    private lateinit var anna: ChatBackend.User

    /** The program started, the user signed in through the sign-in part, and their chat with Bob made on the backend. */
    private fun signedInChatWithBob(): Pair<Profile, ChatComponent> {
        val uid = messenger.addAnna()
        val profile = messenger.signIn(uid)
        messenger.awaitBootstrap(profile)
        anna = chats.userOfAccount(uid)!!
        val bob = chats.registerUser("Bob")
        val component = messenger.chatComponent(profile, bob)
        return profile to component
    }

    private lateinit var activity: CreatePollActivity

    /** The create-poll screen of the chat, opened by its explicit intent; its list once shown. */
    private fun openScreen(chatId: String): RecyclerView {
        val intent = Intent(app, CreatePollActivity::class.java)
            .putExtras(CreatePollArguments(Intention.Test, chatId).toBundleWithChat())
        activity = messenger.activities.build(CreatePollActivity::class.java, intent).setup().get()
        idleUntil { (activity.findViewById<RecyclerView>(R.id.messaging_app_create_poll_list)?.adapter?.itemCount ?: 0) > 0 }
        return activity.findViewById<RecyclerView>(R.id.messaging_app_create_poll_list)!!
    }

    @Test
    fun aPollMadeInTheScreenIsSentToTheChatAndComesBackBySync() {
        val (_, component) = signedInChatWithBob()
        val chatId = component.chat().chatId
        val list = openScreen(chatId)
        val submit = activity.findViewById<Button>(R.id.messaging_app_create_poll_submit)!!
        // The question, two empty options, the add-option row, the label and the settings.
        assertEquals(6, list.adapter!!.itemCount)
        assertFalse(submit.isEnabled)
        assertEquals(app.getString(R.string.messaging_app_poll_question_empty), submit.text.toString())

        list.field(0).setText("Lunch?")
        idleUntil { submit.text.toString() == app.getString(R.string.messaging_app_poll_options_empty) }
        assertEquals(app.getString(R.string.messaging_app_poll_options_empty), submit.text.toString())
        list.field(1).setText("Pizza")
        list.field(2).setText("Soup")
        // A third option from the add-option row.
        list.row(3).performClick()
        idleUntil { list.adapter!!.itemCount == 7 }
        list.field(3).setText("Salad")
        idleUntil { submit.isEnabled }
        assertTrue(submit.isEnabled)
        assertEquals(app.getString(R.string.messaging_app_poll_submit), submit.text.toString())

        submit.performClick()
        idleUntil { activity.isFinishing }
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val title = shadow.resultIntent.getStringExtra(CreatePollResult.EXTRA_TITLE)!!
        val options = shadow.resultIntent.getStringArrayListExtra(CreatePollResult.EXTRA_OPTIONS)!!
        assertEquals("Lunch?", title)
        assertEquals(listOf("Pizza", "Soup", "Salad"), options)

        // The chat sends the poll; the backend keeps it as Anna's, with its answers and no votes yet.
        component.outgoingMessageSender().sendPoll(Intention.Test, title, options, false, false, false, null)
        idleUntil { chats.messages(chatId).isNotEmpty() }
        val sent = chats.messages(chatId).single()
        assertEquals(anna.guid, sent.author)
        assertEquals("Lunch?", sent.poll.title)
        assertEquals(listOf("Pizza", "Soup", "Salad"), sent.poll.answers)
        assertTrue(sent.poll.votes.isEmpty())

        // The sync stores it in the chat as a poll.
        val stored = runBlocking {
            val read = async(Dispatchers.Default) {
                component.timelineMessages().flow().first { items -> items.any { it.data is PollMessageData } }
            }
            idleUntil { read.isCompleted }
            read.await().single().data as PollMessageData
        }
        assertEquals("Lunch?", stored.title)
        assertArrayEquals(arrayOf("Pizza", "Soup", "Salad"), stored.answers)
        assertArrayEquals(intArrayOf(0, 0, 0), stored.results.answers)
    }

    @Test
    fun theImportantSwitchShowsWhereTheUsersRightsAllowItUntilTheChatsSettingsTurnItOff() {
        val (profile, component) = signedInChatWithBob()
        val chat = component.chat()
        val database = profile.profileComponent().appDatabase()
        // The user's role row in the chat gives the mark-as-important right.
        runBlocking(Dispatchers.Default) {
            database.mediaStorage.insert(ChatRole2(chat.chatInternalId, 1, 1, RightType.MarkAsImportant.bit()))
        }

        val list = openScreen(chat.chatId)
        fun important(): View = list.row(5).findViewById(R.id.messaging_app_poll_important)!!
        idleUntil { important().visibility == View.VISIBLE }

        // The chat's metadata turns marking off; the settings are read again with the next backend config.
        runBlocking(Dispatchers.Default) {
            database.mentionStorage.put(ChatMetadata(chat.chatInternalId, """{"chat_config":{"mark_as_important_enabled":false}}"""))
        }
        profile.backendConfigController.update(BackendConfig.createDefault())
        idleUntil { important().visibility == View.GONE }
    }

    @Test
    fun theOptionsStopAtTenAndTheLabelSaysHowManyAreLeft() {
        val list = openScreen("chat-1")
        fun options() = (0 until list.adapter!!.itemCount).count { list.adapter!!.getItemViewType(it) == list.adapter!!.getItemViewType(1) }
        fun label(options: Int) = list.row(options + 2) as TextView
        // Under five options there is no label.
        assertEquals(View.GONE, label(2).visibility)
        while (options() < 5) {
            val before = list.adapter!!.itemCount
            list.row(options() + 1).performClick()
            idleUntil { list.adapter!!.itemCount == before + 1 }
        }
        assertEquals(app.resources.getQuantityString(R.plurals.intent_polls_add_option_subtitle_fmt, 5, 5), label(5).text.toString())
        while (options() < 10) {
            val before = list.adapter!!.itemCount
            list.row(options() + 1).performClick()
            idleUntil { list.adapter!!.itemCount > before || options() == 10 }
        }
        // At ten the add-option row is gone and the label says no more can be added.
        assertEquals(13, list.adapter!!.itemCount)
        assertEquals(app.getString(R.string.intent_polls_add_option_subtitle_nomore), (list.row(11) as TextView).text.toString())
    }
}
