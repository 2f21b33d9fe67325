/*
 * IllegalStateException thrown when a required session is null.
 */
package unnamed

internal class SessionNullException : IllegalStateException(
    "Session can't be null"
)
