/*
 * Gives every card view model one shared stateLiveData of EventError, and subclasses route their
 * interactions' error callbacks to it.
 */
package com.yandex.passport.internal.ui.domik.card.vm

import androidx.lifecycle.MutableLiveData
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.MainThreadLiveData

internal abstract class BaseCardViewModel : BaseDomikViewModel() {
    val stateLiveData: MutableLiveData<EventError> = MainThreadLiveData.empty()
}
