/*
 * Carries the accept or cancel decision from the confirmation dialogs to their host activity as
 * two separate events. Because postValue is used, either method can be called from any thread.
 */
package com.yandex.passport.internal.ui.acceptdialog

import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent

class AcceptDialogViewModel : BaseViewModel() {
    val acceptEvent = SingleLiveEvent<Boolean>()
    val cancelEvent = SingleLiveEvent<Boolean>()

    fun accept() {
        acceptEvent.postValue(true)
    }

    fun cancel() {
        cancelEvent.postValue(true)
    }
}
