package com.yandex.passport.common.url

import android.net.Uri
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** Helpers over URLs given as text. */
object UrlUtils {
    /** A builder of the URL, to add path segments and query parameters to; throws on a malformed URL. */
    fun toUrlBuilder(url: String): HttpUrl.Builder = url.toHttpUrl().newBuilder()

    fun isValid(url: String): Boolean = url.toHttpUrlOrNull() != null

    fun parse(url: String): CommonUrl = CommonUrl.from(url)

    fun fromUri(uri: Uri): String = uri.toString()

    fun from(uri: Uri): CommonUrl = CommonUrl.from(uri)

    fun getQueryParameter(url: String, name: String): String? = Uri.parse(url).getQueryParameter(name)

    fun host(url: String): String? = Uri.parse(url).host

    fun path(url: String): String? = Uri.parse(url).path

    /** The URL without its query and fragment (where tokens travel), as written to logs. */
    fun sanitize(url: String): String = Uri.parse(url).buildUpon().clearQuery().fragment(null).build().toString()
}

fun String.asUri(): Uri = Uri.parse(this)

/** The url with https put in front where it names no scheme. */
fun String.withScheme(): String = if (contains("://")) this else "https://$this"
