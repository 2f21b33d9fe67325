/*
 * Lists three authentication event kinds, each usable as a ResultCode.
 */
package unnamed

enum class AuthEventType : ResultCode {
    smsSent,
    username,
    successPhonishAuth
}
