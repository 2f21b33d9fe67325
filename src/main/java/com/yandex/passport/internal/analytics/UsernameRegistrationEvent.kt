/*
 * Enumerates two FlowEvent values for this flow: usernameInput and regSuccess.
 */
package com.yandex.passport.internal.analytics

enum class UsernameRegistrationEvent : FlowEvent {
    usernameInput, regSuccess;
}
