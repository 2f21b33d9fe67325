/*
 * A MessagingException with a fixed message for an exceeded account sync limit.
 */
package unnamed

class AccountSyncLimitException: MessagingException(
    "Account sync limit exceeded. Please try later."
)
