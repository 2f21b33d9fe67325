package unnamed

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

/*
 * The settings screen's item bricks (SettingsBrick puts them in its slots). The tree has no source
 * of their data (the user's phone, organisations, notification and privacy settings, contacts sync
 * status, theme, feedback form, disk space): each is an empty row, as a row without its data.
 */

/** An item row: an empty view until its data has a source. */
abstract class SettingsItemBrick(activity: Activity) : BaseBrick() {
    private val row: View = FrameLayout(activity)

    override fun getView(): View = row
}

/** The user's phone; a click opens the profile editor. */
class PersonalPhoneBrick(activity: Activity) : SettingsItemBrick(activity) {
    fun setOnClick(action: () -> Unit) {
        view.setOnClickListener { action() }
    }
}

class PersonalOrganizationsBrick(activity: Activity) : SettingsItemBrick(activity)

class NotificationsSettingsBrick(activity: Activity) : SettingsItemBrick(activity)

class PrivacySettingsBrick(activity: Activity) : SettingsItemBrick(activity) {
    interface Callback {
        fun onProfileClick()
    }

    private var listener: Callback? = null

    fun setListener(listener: Callback) {
        this.listener = listener
    }
}

class ContactsSyncStatusBrick(activity: Activity) : SettingsItemBrick(activity) {
    interface Callback

    private var listener: Callback? = null

    fun setListener(listener: Callback) {
        this.listener = listener
    }
}

class ThemeSettingsBrick(activity: Activity) : SettingsItemBrick(activity)

class FeedbackBrick(activity: Activity) : SettingsItemBrick(activity)

class DiskInfoBrick(activity: Activity) : SettingsItemBrick(activity)
