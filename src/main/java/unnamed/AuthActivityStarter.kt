package unnamed

import android.app.Activity
import android.content.Intent
import com.yandex.messaging.ui.auth.AuthorizeActivity

/**
 * Opens the messenger's sign-in screen for a result: [start] with the request code the caller's
 * activity result checks and the source the sign-in is asked from.
 */
class AuthActivityStarter(private val activity: Activity) {
    fun start(requestCode: Int, source: String) {
        val intent = Intent(activity, AuthorizeActivity::class.java).putExtra(EXTRA_SOURCE, source)
        activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        const val EXTRA_SOURCE = "Messaging.AUTH_SOURCE"
    }
}
