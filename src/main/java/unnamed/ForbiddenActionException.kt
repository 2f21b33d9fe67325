/*
 * A messaging error for a forbidden action, with a fixed message.
 */
package unnamed

class ForbiddenActionException : MessagingException(
    "Action is forbidden"
)
