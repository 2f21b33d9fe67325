/*
 * Result codes of a phone confirmation step: confirmed or skipped.
 */
package unnamed

enum class PhoneConfirmAction :
    ResultCode {
    phoneConfirmed,
    skip
}
