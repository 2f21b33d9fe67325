/*
 * Drives the account deletion flow that follows a challenge and publishes each step as a
 * DeleteForeverState on resultFlow. Phonish accounts are deleted through
 * DeletePhonishForeverUseCase once a ConfirmDelete wish arrives. Other accounts get a web case
 * whose Boolean result is awaited in a coroutine launched on a child of the view model scope. Both
 * paths end in finishSuccessDelete, which removes the account and clears the current-account
 * holder. The target account is looked up once, at construction, from callerUid.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import app.log.LogLevel
import app.log.Logger2 as AppLogger
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.MasterAccountHolder
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.exception.InvalidTokenException
import com.yandex.passport.internal.ui.challenge.ChallengeHelper
import com.yandex.passport.internal.ui.challenge.ChallengeModel
import com.yandex.passport.internal.ui.challenge.ChallengeViewModel
import com.yandex.passport.internal.ui.common.web.WebViewCallbacks
import com.yandex.passport.internal.usecase.DeleteAccountUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.DeleteForeverViewModelFactory as DeleteForeverViewModel
import unnamed.DeleteForeverViewModelFactory.DeleteForeverState
import unnamed.DeleteForeverViewModelFactory.DeleteForeverWish

internal class DeleteForeverModel(
    uid: PassportUid,
    viewModel: DeleteForeverViewModel,
    challengeHelper: ChallengeHelper,
    isChallengeNeeded: Boolean,
    private val accountsRetriever: ImmediateAccountProvider,
    private val deletePhonishForever: DeletePhonishForeverUseCase,
    private val deleteForeverWebCaseFactory: DeleteForeverWebCaseFactory,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    private val currentAccountManager: MasterAccountHolder
) : ChallengeModel(uid, viewModel, challengeHelper, isChallengeNeeded) {

    /**
     * Child of viewModelScope, so the web-result listeners launched here end with the view model.
     */
    private val scope = childScope(viewModel.viewModelScope)

    /**
     * replay = 1 means a collector that subscribes late still receives the most recent state.
     */
    val resultFlow: MutableSharedFlow<DeleteForeverState> = MutableSharedFlow(replay = 1)

    /**
     * Resolved during construction, so a uid with no matching account makes the constructor throw
     * AccountNotFoundException.
     */
    private val masterAccount: MasterAccount = fetchMasterAccount(callerUid)

    override fun getCurrentUid(): PassportUid = callerUid

    /**
     * Suspends until the web case reports. For example, false gives Cancelled, and true runs the
     * real deletion and emits its result.
     */
    private suspend fun listenForResult(webCase: WebViewCallbacks<Boolean>?) {
        val newState = when {
            webCase == null ->
                DeleteForeverState.ReloginState(masterAccount.uid, false)

            !webCase.resultFlow.await() -> DeleteForeverState.ResultState(
                DeleteResult.Cancelled
            )

            else -> DeleteForeverState.ResultState(finishSuccessDelete())
        }
        resultFlow.emit(newState)
    }

    /**
     * Maps each wish to the state it emits. StartRelogin is reported as Cancelled, and
     * CancelDelete and RetryDelete both offer the deletion variant again.
     */
    suspend fun handleWish(wish: DeleteForeverWish) {
        when (wish) {
            DeleteForeverWish.StartRelogin -> {
                resultFlow.emit(DeleteForeverState.ResultState(DeleteResult.Cancelled))
            }

            DeleteForeverWish.Abort -> {
                resultFlow.emit(DeleteForeverState.ResultState(DeleteResult.Aborted))
            }

            DeleteForeverWish.ConfirmDelete -> {
                onPhonishDelete()
            }

            DeleteForeverWish.CancelDelete -> {
                emitDeleteVariant()
            }

            DeleteForeverWish.RetryDelete -> {
                emitDeleteVariant()
            }

            is DeleteForeverWish.ReloginFailed -> {
                resultFlow.emit(
                    DeleteForeverState.ResultState(
                        DeleteResult.FailedWithException(wish.exception)
                    )
                )
            }
        }
    }

    /**
     * Returns the state to show right away and also launches a listener for the later outcome.
     * With a null web case, both the return value and the listener produce a ReloginState.
     */
    suspend fun createDeleteWebCase(): DeleteForeverState {
        val webCase = deleteForeverWebCaseFactory.createDeleteWebCase(getCurrentUid())

        scope.launch {
            listenForResult(webCase)
        }

        return if (webCase == null) {
            DeleteForeverState.ReloginState(callerUid, false)
        } else {
            DeleteForeverState.WebState(webCase)
        }
    }

    /**
     * Phonish accounts get IdleState instead of a web page, and any other account type goes to the
     * web case.
     */
    suspend fun emitDeleteVariant() {
        when (masterAccount.accountType) {
            AccountType.PHONISH -> resultFlow.emit(DeleteForeverState.IdleState)

            else -> {
                resultFlow.emit(createDeleteWebCase())
            }
        }
    }

    /**
     * The success branch clears the current-account holder before reporting Success. The failure
     * branch keeps the throwable inside FailedWithException.
     */
    suspend fun finishSuccessDelete(): DeleteResult {
        val middleware = deleteAccountUseCase.execute(masterAccount)

        return middleware.fold(
            {
                currentAccountManager.clear()
                DeleteResult.Success
            },
            {
                if (AppLogger.isEnabled()) {
                    AppLogger.log(LogLevel.DEBUG, null, "deleteAccountUseCase onFailure $it")
                }
                DeleteResult.FailedWithException(it)
            }
        )
    }

    /**
     * Always reports a successful challenge result. The actual deletion outcome arrives later
     * through resultFlow.
     */
    override suspend fun performChallengedAction(): ChallengeViewModel.ChallengeEvent.Result {
        emitDeleteVariant()
        return ChallengeViewModel.ChallengeEvent.Result(true)
    }

    fun fetchMasterAccount(requestedUid: PassportUid): MasterAccount {
        return accountsRetriever.getAccounts().findAccount(requestedUid)
            ?: throw AccountNotFoundException(requestedUid)
    }

    /**
     * The phonish-specific call comes first. When it succeeds, finishSuccessDelete still runs the
     * general account deletion.
     */
    suspend fun onPhonishDelete() {
        val deletionResult = deletePhonishForever.execute(
            DeletePhonishForeverUseCase.Params(masterAccount)
        )

        if (deletionResult.isSuccess) {
            resultFlow.emit(DeleteForeverState.ResultState(finishSuccessDelete()))
            // Returning here keeps a success from also reaching the failure handling, so exactly
            // one state is emitted.
            return
        }

        deletionResult.onFailure {
            if (AppLogger.isEnabled()) {
                AppLogger.log(LogLevel.DEBUG, null, "onFailure ${it.message}")
            }

            // An invalid token asks for relogin with the flag set to true, while any other error
            // ends the flow as a failure.
            if (it is InvalidTokenException) {
                resultFlow.emit(DeleteForeverState.ReloginState(callerUid, true))
            } else {
                resultFlow.emit(DeleteForeverState.ResultState(DeleteResult.FailedWithException(it)))
            }
        }
    }
}
