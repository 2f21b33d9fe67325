package com.yandex.passport.internal.ui.base

import android.content.Context
import android.content.Intent

/**
 * A request to start an activity for a result: the intent is built only when the screen that
 * receives the request has a context, and the result comes back under [requestCode].
 */
class ActivityRequest(
    private val intentFactory: (Context) -> Intent,
    val requestCode: Int
) {
    fun createIntent(context: Context): Intent = intentFactory(context)
}
