/*
 * Nested singleton objects form a tree of analytics path segments, each child passing its parent
 * and a name, so password and master-token authorization each get started, success and error
 * leaves.
 */
package unnamed

object AuthorizationAnalytics : PathSegment(value = "authorization") {

    object ByPassword : PathSegment(AuthorizationAnalytics, "by_password") {
        object ByPasswordStarted : PathSegment(ByPassword, "started")
        object ByPasswordSuccess : PathSegment(ByPassword, "success")
        object ByPasswordError : PathSegment(ByPassword, "error")
    }

    object ByMasterToken : PathSegment(AuthorizationAnalytics, "by_master_token") {
        object ByMasterTokenStarted : PathSegment(ByMasterToken, "started")
        object ByMasterTokenSuccess : PathSegment(ByMasterToken, "success")
        object ByMasterTokenError : PathSegment(ByMasterToken, "error")
    }
}
