package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.yandex.messaging.R

/**
 * Invites someone who is not in the messenger yet: hands the invitation text to the apps that
 * send text (the system's share sheet), noting in the debug log where the invite came from.
 */
class InviteHelper(private val activity: Activity) {

    fun invite(source: Intention) {
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "invite from ${source.name}")
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.messaging_core_invite_text))
        try {
            activity.startActivity(Intent.createChooser(send, null))
        } catch (e: ActivityNotFoundException) {
            DebugLog.logError(TAG, "no app sends the invite", e)
        }
    }

    /** The same invitation, as the chooser screens ask for it. */
    fun openInvite(source: Intention) = invite(source)

    private companion object {
        const val TAG = "InviteHelper"
    }
}
