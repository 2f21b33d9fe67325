package unnamed

import android.content.Intent
import com.yandex.messaging.activity.MessengerActivity

/** Hands the activity's results to its current screen. */
class ActivityResultHandler(private val activity: MessengerActivity) {

    @Suppress("DEPRECATION")
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        activity.getCurrentScreen()?.onActivityResult(requestCode, resultCode, data)
    }
}
