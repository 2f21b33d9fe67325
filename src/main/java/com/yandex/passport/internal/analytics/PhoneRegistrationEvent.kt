/*
 * Enumerates two FlowEvent values for this flow: phoneConfirmed and regSuccess.
 */
package com.yandex.passport.internal.analytics

enum class PhoneRegistrationEvent : FlowEvent {
    phoneConfirmed, regSuccess;
}
