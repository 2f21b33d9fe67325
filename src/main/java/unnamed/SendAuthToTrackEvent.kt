package unnamed

/**
 * Started, Success and Error are child segments nested under send_auth_to_track.
 */
object SendAuthToTrackEvent : PathSegment(value = "send_auth_to_track") {
    object Started : PathSegment(SendAuthToTrackEvent, "started")
    object Success : PathSegment(SendAuthToTrackEvent, "success")
    object Error : PathSegment(SendAuthToTrackEvent, "error")
}
