/*
 * Turns badge lifecycle events into analytics reports through the base controller. Plain events go
 * through report, and events that carry data go through reportWithAttributes or reportParams.
 */
package unnamed

import com.yandex.passport.internal.report.EventReporter

internal class BadgesReporter(eventReporter: EventReporter) : BaseEventController(eventReporter) {

    /**
     * Sends the uid as a string id and only the ids of the apps, not the full AppInfo objects.
     */
    fun reportBadges(uid: Long, badges: List<AppInfo>) = reportWithAttributes(
            BadgesEvent.Badges,
            IdAttribute(uid.toString()),
            BadgesListAttribute(badges.map { it.id })
    )

    fun reportDismissed() = report(BadgesEvent.Dismissed)

    fun reportShown() = report(BadgesEvent.Shown)

    /**
     * Builds one UidParameter per map entry, so an empty map gives an empty parameter list.
     */
    fun reportBadgesMap(badgesMap: Map<String, List<String>>) = reportParams(
            BadgesEvent.BadgesMap,
            badgesMap.entries.map { (uid, appIds) -> UidParameter(uid, appIds) }
    )

    /**
     * Error, failure and cancel each attach the throwable both as an attribute and as info, and
     * differ only in event type.
     */
    fun reportError(error: Throwable) = reportWithAttributes(
            BadgesEvent.Error,
            ThrowableAttribute(error),
            ThrowableInfo(error)
    )

    fun reportHidden() = report(BadgesEvent.Hidden)

    fun reportFailure(error: Throwable) = reportWithAttributes(
            BadgesEvent.Failure,
            ThrowableAttribute(error),
            ThrowableInfo(error)
    )

    fun reportCancel(error: Throwable) = reportWithAttributes(
            BadgesEvent.Cancel,
            ThrowableAttribute(error),
            ThrowableInfo(error)
    )

    fun reportRetry() = report(BadgesEvent.Retry)
}
