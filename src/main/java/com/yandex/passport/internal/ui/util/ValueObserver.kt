package com.yandex.passport.internal.ui.util

import androidx.lifecycle.Observer

/**
 * An observer of a live value, written as a lambda; [MainThreadLiveData.observeNonNull] hands it only non-null values.
 */
fun interface ValueObserver<T> : Observer<T>
