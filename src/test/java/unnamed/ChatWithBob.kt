package unnamed

import android.os.Handler
import chatbackend.ChatBackend
import java.util.concurrent.FutureTask
import org.junit.Assert.assertEquals

/**
 * For the calls tests: Anna signs in from the program's start ([messenger]) and Bob has written to her, so she has
 * their chat; its calls live on the profile's logic looper.
 */
class ChatWithBob(messenger: SignedInMessenger) {
    private val chats = messenger.chats
    private val uid = messenger.addAnna()
    val profile: Profile = messenger.signIn(uid)
    val anna: ChatBackend.User = chats.userOfAccount(uid)!!
    val bob: ChatBackend.User = chats.registerUser("Bob")
    val chatId = chats.call("create_private_chat", bob, mapOf<String, Any>("user_guid" to anna.guid))["chat_id"] as String

    init {
        chats.call("post_message", bob, mapOf<String, Any>("chat_id" to chatId, "text" to "Hello Anna"))
        idleUntil { onLogic { it.chatRepository.findChatComponentById(chatId) } != null }
    }

    /** Runs on the profile's logic looper, where the calls live. */
    fun <T> onLogic(block: (UserComponent) -> T): T {
        val task = FutureTask { block(profile.userComponentHolder.userComponent!!) }
        Handler(profile.appDispatchers.logicLooper).post(task)
        idleUntil { task.isDone }
        return task.get()
    }

    /** The calls of the chat with Bob (on the logic looper). */
    fun calls(component: UserComponent): CallsController = component.chatRepository.findChatComponentById(chatId)!!.callsController()

    /** The chat's call, null when there is none. */
    fun call(): Call? = onLogic { calls(it).call }

    /** Bob's device sends a signal of the call to the chat. */
    fun bobSends(callGuid: String, sequenceNumber: Int, signal: String, body: Map<String, Any> = emptyMap()) {
        val message = mapOf("DeviceId" to "bob-phone", "ChatId" to chatId, "CallGuid" to callGuid,
            "SequenceNumber" to sequenceNumber, signal to body)
        assertEquals(0, (chats.call("client_message", bob, mapOf<String, Any>("CallingMessage" to message))["Status"] as Number).toInt())
    }

    /** The signals of Anna's device that reached Bob, in order. */
    fun signalsToBob(): List<String> =
        chats.callingMessagesTo(bob.guid).map { relayed ->
            relayed.message.keys.first { it !in setOf("DeviceId", "ChatId", "CallGuid", "SequenceNumber", "TargetDeviceId") }
        }
}
