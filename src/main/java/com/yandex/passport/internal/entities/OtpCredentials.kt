package com.yandex.passport.internal.entities

import com.yandex.passport.api.limited.LimitedArguments

/**
 * What a web page hands over to get a one-time password for an account (written from its caller,
 * the web sign-in's getOtp command): the account's uid, whether it is a team account, its PIN and
 * OTP secret, and the moment to make the password for (none: now).
 */
data class OtpCredentials(
    override val uid: String,
    override val isTeam: Boolean,
    override val pin: String,
    override val secret: String,
    override val timestamp: Long?,
) : LimitedArguments
