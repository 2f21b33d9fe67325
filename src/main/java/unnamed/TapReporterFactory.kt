package unnamed

import android.view.View

/** Makes the reporter of the taps on a profile's messenger screen. */
class TapReporterFactory(private val profileName: String) {
    fun create(view: View): TapReporter = TapReporter(profileName, view)
}

/** Counts the taps on its view and writes each to the debug log. */
class TapReporter(private val profileName: String, private val view: View) {
    var taps = 0
        private set

    fun onTap(x: Float, y: Float) {
        taps++
        if (DebugLog.isEnabled()) DebugLog.log("TapReporter", "$profileName: tap at ($x, $y) on ${view.javaClass.simpleName}")
    }
}
