/*
 * A confirm_phone_number path segment, with success and cancelled child segments nested under it.
 */
package unnamed

internal object ConfirmPhoneNumberEvent : PathSegment(value = "confirm_phone_number") {
    object PhoneConfirmSuccessEvent : PathSegment(ConfirmPhoneNumberEvent, "success")
    object PhoneConfirmCancelledEvent : PathSegment(ConfirmPhoneNumberEvent, "cancelled")
}
