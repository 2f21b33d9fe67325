/*
 * Holds three single-fire event streams, for loading, navigation and closing, and an ordered list
 * of error codes that callers can append to, copy out or replace whole.
 */
package com.yandex.passport.internal.ui.authsdk

import androidx.lifecycle.ViewModel
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.util.SingleLiveEvent

internal class AuthSdkViewModel2 : ViewModel() {

    val loadingEvents = SingleLiveEvent<Boolean>()
    val navigationEvents = SingleLiveEvent<AuthResult>()
    val closeEvents = SingleLiveEvent<Boolean>()

    private val errors = mutableListOf<String>()

    fun addError(error: EventError) {
        errors.add(error.errorCode)
    }

    fun getErrors(): ArrayList<String> {
        // Returns a copy, so callers cannot change the stored list through it.
        return ArrayList(errors)
    }

    fun setErrors(errors: List<String>) {
        this.errors.clear()
        this.errors.addAll(errors)
    }
}
