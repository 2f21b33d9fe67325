package com.yandex.passport.api

import android.content.Intent
import com.yandex.passport.internal.entities.LoginResult

/** Reads what the login screen gave back. */
object LoginResultFactory {
    /** The login result in the extras of the result intent; throws when they carry none. */
    @JvmStatic
    fun createPassportLoginResult(data: Intent): LoginResult = LoginResult.fromBundle(data.extras)
}
