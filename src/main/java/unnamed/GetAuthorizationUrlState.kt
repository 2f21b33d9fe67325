/*
 * Defines the get_authorization_url path segment and its started, success and error child
 * segments.
 */
package unnamed

internal object GetAuthorizationUrlState : PathSegment(name = "get_authorization_url") {
    object Started: PathSegment(GetAuthorizationUrlState, "started")
    object Success: PathSegment(GetAuthorizationUrlState, "success")
    object Error: PathSegment(GetAuthorizationUrlState, "error")
}
