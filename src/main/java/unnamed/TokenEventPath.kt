/*
 * Tree of event path segments under a "master_token" root. Through PathSegment.toString, each
 * nested object prints as the root joined to its own value by a dot; for example, TokenDropped
 * gives "master_token.token_dropped".
 */
package unnamed

object TokenEventPath : PathSegment(value = "master_token") {

    object TokenReceivedStarted : PathSegment(
        parent = TokenEventPath,
        value = "token_received_started"
    )

    object TokenDropped : PathSegment(
        parent = TokenEventPath,
        value = "token_dropped"
    )

    object TokenRevoked : PathSegment(
        parent = TokenEventPath,
        value = "token_revoked"
    )

    object TokenReceivedSuccess : PathSegment(
        parent = TokenEventPath,
        value = "token_received_success"
    )

    object TokenReceivedError : PathSegment(
        parent = TokenEventPath,
        value = "token_received_error"
    )

}
