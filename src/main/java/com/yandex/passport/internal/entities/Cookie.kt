package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.internal.Environment
import kotlinx.parcelize.Parcelize

/** The session cookies of a web page of the environment, and the page they came from. */
@Parcelize
data class Cookie(val environment: Environment, val returnUrl: String?, val cookies: String?) : Parcelable {
    companion object {
        fun create(environment: Environment, returnUrl: String?, cookies: String?): Cookie =
            Cookie(environment, returnUrl, cookies)
    }
}
