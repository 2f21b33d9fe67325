package com.yandex.passport.internal.entities

/** How the backend confirms a phone number; sent to it as its text. */
enum class ConfirmMethod(private val value: String) {
    BY_SMS("by_sms");

    override fun toString(): String = value
}
