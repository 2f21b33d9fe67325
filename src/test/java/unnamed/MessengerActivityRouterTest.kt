/*
 * Drives a real MessengerActivity through the router. Anna signs in and Bob creates a private chat
 * with her on the chat backend, so the router has a real chat id. A chat and its info screen are
 * stacked over the chat list before the activity stops.
 */
package unnamed

import android.os.Bundle
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.MessengerActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The router's root: the chat list opened while the activity is stopped (its state saved, as when a block's
 * answer comes after the user left) opens once the activity starts again, the screens stacked before it gone.
 */
@RunWith(RobolectricTestRunner::class)
class MessengerActivityRouterTest {
    @get:Rule
    val messenger = SignedInMessenger()

    @Test
    fun theChatListOpenedWhileStoppedClearsTheStackOnStart() {
        // Waits for the signed-in profile's bootstrap before looking up Anna's backend user, whose
        // guid the private chat below needs.
        val anna = messenger.chats.userOfAccount(messenger.addAnna().also { messenger.awaitBootstrap(messenger.signIn(it)) })!!
        val chatId = messenger.chats.call("create_private_chat", messenger.chats.registerUser("Bob"), mapOf("user_guid" to anna.guid))["chat_id"] as String
        MessengerComponents.appComponent(messenger.app).messagingActionLauncher().launch(messenger.app, MessagingAction.OpenChatList.instance, LaunchSource("test"), false, false)
        val controller = messenger.activities.build(MessengerActivity::class.java, shadowOf(messenger.app).nextStartedActivity).setup()
        val activity = controller.get()
        val router = MessengerActivityRouter(activity)
        idleUntil { activity.getCurrentScreen() is ChatListBrickFragment }
        router.open(ChatRouteParams(Intention.Chatlist, ChatRequests.existing(chatId)))
        router.navigateTo(RequestArguments(Intention.Chatlist, chatId))
        idleUntil { activity.getCurrentScreen() is ChatInfoFragment }

        // Saving instance state before stopping puts the fragment manager into its saved state, so
        // the chat list request below arrives while fragment transactions cannot commit normally.
        controller.pause().saveInstanceState(Bundle()).stop()
        router.openChatList(ChatListArgs(Intention.MenuBlock))
        controller.start().resume()
        idleUntil { activity.supportFragmentManager.fragments.singleOrNull() is ChatListBrickFragment }
        // Zero back-stack entries shows the chat and info screens were cleared, not just covered.
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }
}
