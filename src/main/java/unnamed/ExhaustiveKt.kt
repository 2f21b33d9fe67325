/*
 * Returns the receiver unchanged; used on a when, it forces exhaustiveness checks.
 */
package unnamed

@Suppress("NOTHING_TO_INLINE")
inline fun <T> T.exhaustive(): T = this
