/*
 * Turns a yyyy-MM-dd birthday string into a Date, and returns null for null or unparseable input.
 */
package com.yandex.passport.internal.util

import android.annotation.SuppressLint
import app.log.LogLevel
import app.log.Logger2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("SimpleDateFormat")
private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

fun parseBirthday(birthday: String?): Date? {
    return try {
        if (birthday != null) dateFormat.parse(birthday) else null
    } catch (e: ParseException) {
        // A failed parse is only logged at debug level, so callers just see null.
        if (Logger2.isEnabled()) Logger2.log(
            LogLevel.DEBUG,
            null,
            "Failed to parse birthday $birthday"
        )
        null
    }
}
