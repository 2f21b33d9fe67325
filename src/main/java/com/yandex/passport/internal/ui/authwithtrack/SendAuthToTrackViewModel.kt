/*
 * Runs the account lookup and the track authorization as background Task jobs, and registers each
 * one with addCanceller so the base view model can cancel it. Results are posted as
 * single-delivery events. Every failure is mapped by TrackErrorMessages and posted to the
 * inherited events stream, which the activity turns into a toast or a re-login.
 */
package com.yandex.passport.internal.ui.authwithtrack

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.legacy.tasks.Task
import kotlinx.coroutines.runBlocking
import unnamed.DeviceAuthorizationHelper

internal class SendAuthToTrackViewModel(
    private val deviceAuthorizationHelper: DeviceAuthorizationHelper,
    private val accountsRetriever: ImmediateAccountProvider
) : BaseViewModel() {

    val errors = TrackErrorMessages()
    val trackAccepted = SingleLiveEvent<Boolean>()
    val accountResult = SingleLiveEvent<MasterAccount>()

    fun authorize(uid: PassportUid, trackId: String) {
        val task = Task.runInBackground {
            try {
                // runBlocking waits on the background thread that Task provides, and getOrThrow
                // rethrows a failed Result so the catch below maps it to an error event.
                runBlocking { deviceAuthorizationHelper.sendAuthToTrack(uid, trackId) }.getOrThrow()
                trackAccepted.postValue(true)
            } catch (e: Exception) {
                events.postValue(errors.exceptionToErrorCode(e))
            }
        }
        addCanceller(task)
    }

    fun loadAccount(uid: PassportUid) {
        val task = Task.runInBackground {
            val account = accountsRetriever.getAccounts().findByUid(uid)
            if (account == null) {
                events.postValue(errors.exceptionToErrorCode(AccountNotFoundException(uid)))
            }
            account?.let { accountResult.postValue(it) }
        }
        addCanceller(task)
    }
}
