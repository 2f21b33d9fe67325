package com.yandex.passport.internal.entities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.internal.Environment
import kotlinx.parcelize.Parcelize

/** The session cookies of a web page of the environment, and the page they came from. */
@Parcelize
data class Cookie(val environment: Environment, val returnUrl: String?, val cookies: String?) : Parcelable {

    /** The extras a web page's screen returns: this cookie under the key fromIntent reads. */
    fun toBundle(): Bundle = Bundle().apply { putParcelable(KEY_COOKIE, this@Cookie) }

    /** The cookie header value as the page gave it. */
    fun makeCookies(): String? = cookies

    /** The host of the page the cookies came from (null without a page). */
    fun getHost(): String? = returnUrl?.let { Uri.parse(it).host }

    /** The Session_id cookie ("Session_id=<value>", the session a cookie header carries), when the cookies hold one. */
    fun getSessionId(): String? = cookies?.split(';')
        ?.map { it.trim() }
        ?.firstOrNull { it.startsWith("Session_id=") }

    companion object {
        private const val KEY_COOKIE = "passport-cookie"

        /** Throws IllegalStateException when the intent carries no cookie. */
        @JvmStatic
        fun fromIntent(intent: Intent): Cookie {
            val extras = checkNotNull(intent.extras) { "no extras with a cookie" }
            extras.classLoader = Cookie::class.java.classLoader
            @Suppress("DEPRECATION")
            return checkNotNull(extras.getParcelable<Cookie>(KEY_COOKIE)) { "no cookie in the extras" }
        }

        fun create(environment: Environment, returnUrl: String?, cookies: String?): Cookie =
            Cookie(environment, returnUrl, cookies)
    }
}
