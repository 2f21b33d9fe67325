package com.yandex.passport.internal.util

import android.webkit.CookieManager

object CookieUtils {

    /** Sets a cookie ("name=value") for the URL in the web views' cookie store. */
    fun setCookie(url: String, cookie: String) {
        CookieManager.getInstance().setCookie(url, cookie)
    }

    /** The cookies the web views' cookie store holds for the URL ("a=1; b=2"), or null when none. */
    fun parseCookies(url: String): String? = CookieManager.getInstance().getCookie(url)
}
