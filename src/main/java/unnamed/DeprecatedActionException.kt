/*
 * A MessagingException whose message names the action refused on the deprecated API.
 */
package unnamed

class DeprecatedActionException(action: String):
        MessagingException("Action $action is not supported on deprecated api")
