/*
 * Signs in with a track id off the main thread and reports the outcome to observers. authorize
 * hands performAuthorize to Task.runInBackground. That helper calls loginController.loginByTrack
 * and posts the account to authResult. On any Exception it logs the error and posts the code from
 * errorMessages.exceptionToErrorCode to events.
 */
package com.yandex.passport.internal.ui.authbytrack

import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.TrackId
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.legacy.tasks.Task

internal class AuthByTrackViewModel(
    private val loginController: LoginController
) : BaseViewModel() {

    val authResult = SingleLiveEvent<MasterAccount?>()
    val errorMessages = TrackErrorMessages()

    fun authorize(trackId: TrackId) {
        // loginByTrack runs inside Task.runInBackground; its returned handle is registered through
        // addCanceller.
        addCanceller(Task.runInBackground { performAuthorize(this, trackId) })
    }

    private companion object {

        private fun performAuthorize(viewModel: AuthByTrackViewModel, trackId: TrackId) {
            val result: MasterAccount?
            try {
                result = viewModel.loginController.loginByTrack(trackId)
                // A null account from loginByTrack is still posted here as a result, not sent down
                // the error path. postValue lets the background thread publish it.
                viewModel.authResult.postValue(result)
            } catch (e: Exception) {
                if (Logger2.isEnabled()) Logger2.log(LogLevel.ERROR, null, "Error authorize by track", e)
                viewModel.events.postValue(viewModel.errorMessages.exceptionToErrorCode(e))
            }
        }
    }
}
