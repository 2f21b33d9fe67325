/*
 * Base for the interaction classes. It holds the loading flag and error stream that screens
 * observe, plus a CancelTokenGroup that collects every background task a subclass starts so
 * cancelAll can stop them together.
 */
package com.yandex.passport.internal.interaction

import androidx.lifecycle.MutableLiveData
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.util.MainThreadLiveData
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.legacy.tasks.CancelToken
import com.yandex.passport.legacy.tasks.CancelTokenGroup

abstract class BaseInteraction {

    protected val cancellation: CancelTokenGroup = CancelTokenGroup()

    /**
     * ошибки, которые можно показать пользователю
     */
    val errorEvents: SingleLiveEvent<EventError> = SingleLiveEvent<EventError>()

    val isLoading: MutableLiveData<Boolean> = MainThreadLiveData.of(false)

    /**
     * Returns the same token, so the caller can keep it while the group also tracks it.
     */
    protected fun addCanceller(canceller: CancelToken): CancelToken {
        cancellation.add(canceller)
        return canceller
    }

    fun cancelAll() {
        cancellation.cancelAll()
    }
}
