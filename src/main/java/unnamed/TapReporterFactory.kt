package unnamed

import android.view.View

/** Makes the reporter of the taps on a profile's messenger screen. */
class TapReporterFactory(private val profileName: String) {
    fun create(view: View): TapReporter = TapReporter(profileName, view)
}

/** Writes each tap on its view to the debug log. */
class TapReporter(private val profileName: String, private val view: View) {

    fun onTap(x: Float, y: Float) {
        if (DebugLog.isEnabled()) DebugLog.log("TapReporter", "$profileName: tap at ($x, $y) on ${view.javaClass.simpleName}")
    }
}
