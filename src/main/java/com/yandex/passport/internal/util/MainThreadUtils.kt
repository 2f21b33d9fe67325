/*
 * Queues callbacks to run later on the main looper, even when called from the main thread.
 */
package com.yandex.passport.internal.util

import android.os.Handler
import android.os.Looper

private val mainHandler = Handler(Looper.getMainLooper())

fun postToMainThread(callback: () -> Unit) {
    mainHandler.post { callback() }
}
