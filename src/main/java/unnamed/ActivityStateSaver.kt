package unnamed

import android.os.Bundle
import com.yandex.messaging.activity.MessengerActivity

/** Keeps the arguments of the current screen in the activity's saved state. */
class ActivityStateSaver(private val activity: MessengerActivity) {

    fun saveState(outState: Bundle) {
        activity.getCurrentScreen()?.let { outState.putBundle(KEY_SCREEN, it.args.toBundle()) }
    }

    companion object {
        const val KEY_SCREEN = "Messenger.CurrentScreen"
    }
}
