/*
 * A MessagingException with the fixed message "Challenge required" and no other data.
 */
package unnamed

class ChallengeRequiredException2 : MessagingException(message = "Challenge required")
