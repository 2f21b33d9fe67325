package com.yandex.passport.internal.util

import android.net.Uri

/**
 * Returns device ID (query parameter D) from app link or null if it is missed.
 */
public val Uri.deviceIdFromAppLink: String?
    get() = getQueryParameter("D")
