/*
 * Reads the track_id query parameter from a URL string.
 */
package com.yandex.passport.internal.ui.domik.webam

import com.yandex.passport.common.url.UrlUtils

fun getTrackIdParam(url: String): String? = url.trackId()

fun String.trackId(): String? = UrlUtils.getQueryParameter(this, "track_id")
