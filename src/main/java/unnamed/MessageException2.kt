/*
 * A MessagingException whose message text is supplied by the caller.
 */
package unnamed

class MessageException2(message: String) : MessagingException(message)
