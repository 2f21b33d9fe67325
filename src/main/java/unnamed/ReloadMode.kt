/*
 * Enumerates three reload modes: regular, relevance and request.
 */
package unnamed

internal enum class ReloadMode {
    REGULAR,
    RELEVANCE,
    REQUEST
}
