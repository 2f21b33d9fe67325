/*
 * Pairs a user uid with a token hash as one push subscription record.
 */
package unnamed

internal data class PushSubscription(val uid: Uid, val tokenHash: String)
