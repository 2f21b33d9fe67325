package unnamed

/**
 * Events of the account badges of the carousel (badges.*): the badges of an account, the whole
 * badges map, the badge views shown, hidden or dismissed, and the loading's errors and retries.
 */
internal object BadgesEvent : PathSegment(value = "badges") {
    object Badges : PathSegment(BadgesEvent, "badges")
    object BadgesMap : PathSegment(BadgesEvent, "badges_map")
    object Shown : PathSegment(BadgesEvent, "shown")
    object Hidden : PathSegment(BadgesEvent, "hidden")
    object Dismissed : PathSegment(BadgesEvent, "dismissed")
    object Error : PathSegment(BadgesEvent, "error")
    object Failure : PathSegment(BadgesEvent, "failure")
    object Cancel : PathSegment(BadgesEvent, "cancel")
    object Retry : PathSegment(BadgesEvent, "retry")
}
