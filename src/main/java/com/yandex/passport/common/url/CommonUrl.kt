package com.yandex.passport.common.url

import android.net.Uri
import kotlinx.serialization.Serializable

/** A URL as the text it was given as (in JSON: the text). */
@Serializable
@JvmInline
value class CommonUrl(val urlString: String) {
    override fun toString(): String = urlString

    fun asString(): String = urlString

    fun parse(): Uri = Uri.parse(urlString)

    fun getPath(): String? = parse().path

    fun getQueryParameter(name: String): String? = parse().getQueryParameter(name)

    fun getBooleanQueryParameter(name: String, defaultValue: Boolean): Boolean =
        parse().getBooleanQueryParameter(name, defaultValue)

    /** The error codes a sign-in page puts on its finish url ("errors"), for the logs. */
    fun getErrorText(): String = getQueryParameter("errors").orEmpty()

    companion object {
        fun from(url: String): CommonUrl = CommonUrl(url)

        fun from(uri: Uri): CommonUrl = CommonUrl(uri.toString())

        fun fromUri(uri: Uri): CommonUrl = CommonUrl(uri.toString())
    }
}
