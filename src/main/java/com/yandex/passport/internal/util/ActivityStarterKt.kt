package com.yandex.passport.internal.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import com.yandex.passport.R
import app.log.LogLevel
import app.log.Logger2

/**
 * If a device does not have an application capable of handling this intent, an error message is displayed.
 */
public fun Activity.startActivitySafely(intent: Intent?) {
    // A null intent does nothing and shows no message.
    if (intent == null) return
    // Modifies the caller's intent. CLEAR_TASK only takes effect together with NEW_TASK.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel.ERROR, null, "Failed to start activity", e)
        }
        Toast.makeText(this, R.string.passport_error_unknown, Toast.LENGTH_LONG).show()
    }
}
