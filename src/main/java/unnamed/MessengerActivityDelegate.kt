package unnamed

import android.os.Bundle

/**
 * Follows the lifecycle of the messenger screens for the process: how many are created and how
 * many are started, so the messenger knows whether its screen is in front.
 */
class MessengerActivityDelegate {
    private var created = 0
    private var started = 0

    /** True while a messenger screen is started. */
    val isInForeground: Boolean get() = started > 0

    fun onCreate(savedInstanceState: Bundle?) {
        created++
    }

    fun onStart() {
        started++
    }

    fun onResume() {
    }

    fun onPause() {
    }

    fun onStop() {
        if (started > 0) started--
    }

    fun onSaveInstanceState(outState: Bundle) {
    }

    fun onDestroy() {
        if (created > 0) created--
    }
}
