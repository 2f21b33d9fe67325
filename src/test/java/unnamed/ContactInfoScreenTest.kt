package unnamed

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.MessengerActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * M12 user profile: from the program's start, the profile action of a user opens the profile, which
 * shows the user's name; its Block (confirmed) adds the user to the restrictions the backend keeps for
 * the signed-in user, and the actions under Report take the user out again (Unblock) and report the user.
 */
@RunWith(RobolectricTestRunner::class)
class ContactInfoScreenTest {
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats

    @Test
    fun theProfileShowsTheUserAndBlocksAndUnblocksThem() {
        val uid = messenger.addAnna()
        messenger.awaitBootstrap(messenger.signIn(uid))
        val bob = chats.registerUser("Bob")

        MessengerComponents.appComponent(messenger.app).messagingActionLauncher()
            .launch(messenger.app, MessagingAction.ContactInfo(bob.guid), LaunchSource("test"), false, false)
        val activity = messenger.activities.build(MessengerActivity::class.java, shadowOf(messenger.app).nextStartedActivity).setup().get()
        idleUntil { (activity.getCurrentScreen() as? ContactInfoFragment)?.brick != null }
        val screen = (activity.getCurrentScreen() as ContactInfoFragment).getUi()
        idleUntil { screen.findViewById<TextView>(R.id.contact_name)!!.text.toString() == "Bob" }

        fun blocked() = ((chats.call("get_bucket", chats.userOfAccount(uid), mapOf("bucket_name" to "restrictions"))["restrictions"] as Map<*, *>?)
            ?.get("bucket_value") as Map<*, *>?)?.keys.orEmpty()
        screen.findViewById<View>(R.id.block_contact)!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { bob.guid in blocked() }

        // No complaint link in the user's metadata: Report offers the actions, Unblock among them.
        val report = screen.findViewById<View>(R.id.report)!!
        idleUntil { report.hasOnClickListeners() }
        report.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        idleUntil { bob.guid !in blocked() }

        // Report (the first of the actions) reports the user on the signed-in user's connection.
        report.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        idleUntil { chats.reports().any { it.startsWith(chats.userOfAccount(uid).guid + " ") && "UserId=${bob.guid}" in it } }
    }
}
