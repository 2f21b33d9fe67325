/*
 * A MutableLiveData whose postValue sets the value at once when already on the main thread. It
 * also has factories for empty or pre-filled instances and an observe helper that filters out null
 * values.
 */
package com.yandex.passport.internal.ui.util

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

open class MainThreadLiveData<T> : MutableLiveData<T>() {

    /**
     * On the main thread the value is set at once, on other threads it is posted.
     */
    override fun postValue(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value)
        } else {
            super.postValue(value)
        }
    }

    /**
     * Wraps the observer so it receives only non-null values; a null value set on this LiveData is
     * dropped for this observer.
     */
    fun observeNonNull(owner: LifecycleOwner, observer: ValueObserver<T>) {
        super.observe(owner) {
            dispatchToObserver(observer, it)
        }
    }

    companion object {

        @JvmStatic
        fun <T> empty() = newEmpty<T>()

        @JvmStatic
        fun <T> of(value: T) = newWithValue(value)

        private fun <T> newEmpty(): MainThreadLiveData<T> {
            return MainThreadLiveData()
        }

        private fun <T> newWithValue(value: T): MainThreadLiveData<T> {
            val liveData = MainThreadLiveData<T>()
            // This is setValue, not postValue, so of() must be called on the main thread, as
            // LiveData.setValue requires.
            liveData.setValue(value)
            return liveData
        }

        private fun <T> dispatchToObserver(observer: ValueObserver<T>, value: T?) {
            value?.let(observer::onChanged)
        }
    }
}
