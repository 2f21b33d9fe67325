/*
 * Event path tree for push subscriptions. A root segment named push_subscription has one child
 * segment for each of the subscribe, unsubscribe, permission, token error and notification events.
 */
package unnamed

object PushEvents : PathSegment(null, "push_subscription") {
    object SubscribeSend : PathSegment(PushEvents, "subscribe_send")
    object UnsubscribeSend : PathSegment(PushEvents, "unsubscribe_send")
    object PermissionCheck : PathSegment(PushEvents, "permission_check")
    object GetTokenError : PathSegment(PushEvents, "get_token_error")
    object NotificationCreate : PathSegment(PushEvents, "notification_create")
    object NotificationDismiss : PathSegment(PushEvents, "notification_dismiss")
}
