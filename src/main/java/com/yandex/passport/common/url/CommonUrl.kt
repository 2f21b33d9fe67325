package com.yandex.passport.common.url

import android.net.Uri
import kotlinx.serialization.Serializable

/** A URL as the text it was given as (in JSON: the text). */
@Serializable
@JvmInline
value class CommonUrl(val urlString: String) {
    override fun toString(): String = urlString

    fun asString(): String = urlString

    companion object {
        fun from(url: String): CommonUrl = CommonUrl(url)

        fun from(uri: Uri): CommonUrl = CommonUrl(uri.toString())

        fun fromUri(uri: Uri): CommonUrl = CommonUrl(uri.toString())
    }
}
