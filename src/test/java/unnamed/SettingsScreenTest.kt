package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.yandex.messaging.R
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.activity.MessengerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

/**
 * M12 settings: from the program's start, the settings action opens the settings screen, whose
 * discovery switch keeps what the user chose in the profile's preferences; back from it (the first screen) leaves.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val messenger = SignedInMessenger()

    private lateinit var controller: ActivityController<MessengerActivity>

    private fun openSettings(): Pair<MessengerActivity, View> {
        messenger.awaitBootstrap(messenger.signIn(messenger.addAnna()))
        MessengerComponents.appComponent(messenger.app).messagingActionLauncher()
            .launch(messenger.app, MessagingAction.OpenSettings.instance, LaunchSource("test"), false, false)
        controller = messenger.activities.build(MessengerActivity::class.java, shadowOf(messenger.app).nextStartedActivity).setup()
        val activity = controller.get()
        idleUntil { (activity.getCurrentScreen() as? SettingsFragment)?.brick != null }
        val screen = (activity.getCurrentScreen() as SettingsFragment).getUi()
        idleUntil { screen.findViewById<View>(R.id.discovery_switch) != null }
        return activity to screen
    }

    @Test
    fun theSettingsScreenKeepsTheDiscoverySwitch() {
        val (activity, screen) = openSettings()

        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.user_suggest_switch)!!.visibility)
        val discovery = screen.findViewById<SwitchCompat>(R.id.discovery_switch)!!
        assertTrue(discovery.isChecked)
        discovery.performClick()
        assertFalse(messenger.profile().preferences.getBoolean("enable_discovery", true))
        // The first screen the activity shows is the root: back leaves the messenger.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /** The header card shows the signed-in user by name. */
    @Test
    fun theHeaderCardShowsTheSignedInUsersName() {
        val (_, screen) = openSettings()
        val name = screen.findViewById<TextView>(R.id.settings_card_text)!!
        idleUntil { name.text.toString() == "Anna Ivanova" }
        assertEquals(View.VISIBLE, name.visibility)
    }

    /**
     * The header card's return from the account's page is kept with the screen: the card of the screen
     * re-created meanwhile still has it, until its resume invalidates the actions waiting for a user.
     */
    @Test
    fun theHeaderCardKeepsItsReturnFromTheAccountPageAcrossARecreatedScreen() {
        val (activity, screen) = openSettings()
        screen.findViewById<View>(R.id.settings_card_open)!!.performClick()
        val saved = Bundle()
        controller.pause().stop().saveInstanceState(saved).destroy()

        val again = messenger.activities.build(MessengerActivity::class.java, activity.intent).create(saved).start().postCreate(saved).visible()
        idleUntil { (again.get().getCurrentScreen() as? SettingsFragment)?.getUi()?.findViewById<View>(R.id.settings_card_text)?.isShown == true }
        val settings = again.get().getCurrentScreen() as SettingsFragment
        assertTrue(Bundle().also { settings.onSaveInstanceState(it) }.getBoolean("invalidate_user"))
        again.resume()
        assertFalse(Bundle().also { settings.onSaveInstanceState(it) }.getBoolean("invalidate_user"))
    }

    /** The screen asks for the contacts; refused for good, it offers the system settings, saying why. */
    @Test
    fun aContactsPermissionRefusedForGoodOffersTheSystemSettings() {
        val (activity, _) = openSettings()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), asked.requestedPermissions.toList())

        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(activity.getString(R.string.settings_contacts_permission_denied), dialog.message.toString())
    }
}
