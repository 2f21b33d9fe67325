package unnamed

/** The messenger's analytics reports; no analytics service is joined, so a report goes to the debug log. */
object Analytics {
    fun reportOpenIntent() {
        if (DebugLog.isEnabled()) DebugLog.log("Analytics", "open intent")
    }

    fun onActivityCreateStarted() {
        if (DebugLog.isEnabled()) DebugLog.log("Analytics", "messenger activity create")
    }

    fun onIntentHandled() {
        if (DebugLog.isEnabled()) DebugLog.log("Analytics", "intent handled")
    }
}
