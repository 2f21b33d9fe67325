package unnamed

/** The settings screen's events. */
object AnalyticsHelper {
    @JvmStatic
    fun reportShown(analytics: Analytics2) {
        analytics.reportEvent("view shown", "screen", "settings")
    }

    /** The answer to the settings' contacts permission request. */
    @JvmStatic
    fun reportResult(analytics: Analytics2, result: PermissionRequestResult) {
        analytics.reportEvent("permission result", "screen", "settings", "granted", result.isGranted(), "blocked", result.isBlocked())
    }
}
