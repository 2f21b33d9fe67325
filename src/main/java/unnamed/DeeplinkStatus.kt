/*
 * Groups deeplink status path segments: a root segment whose value is "deeplink", and nested
 * objects that each name one stage of link handling with that root as parent.
 */
package unnamed

object DeeplinkStatus : PathSegment(value = "deeplink") {

    object OnCreateStatus : PathSegment(DeeplinkStatus, "on_create")

    object AccountSelectionStartedStatus : PathSegment(DeeplinkStatus, "account_selection_started")

    object AccountSelectionCancelledStatus : PathSegment(DeeplinkStatus, "account_selection_cancelled")

    object StartLinkHandlingStatus : PathSegment(DeeplinkStatus, "start_link_handling")

    object LaunchBrowserStatus : PathSegment(DeeplinkStatus, "launch_browser")

    object ResultStatus : PathSegment(DeeplinkStatus, "result")
}
