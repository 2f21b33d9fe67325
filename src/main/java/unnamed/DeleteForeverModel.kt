package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.DeleteForeverViewModel.DeleteForeverState
import unnamed.DeleteForeverViewModel.DeleteForeverWish

class DeleteForeverModel(
    uid: Uid,
    viewModel: DeleteForeverViewModel,
    challengeHelper: ChallengeHelper,
    isChallengeNeeded: Boolean,
    private val accountsRetriever: AccountsRetrieverHolder,
    private val deletePhonishForever: DeletePhonishUseCase,
    private val deleteForeverWebCaseFactory: DeleteForeverWebCaseFactory,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    private val currentAccountManager: CurrentAccountProvider
) : ChallengeModel(uid, viewModel, challengeHelper, isChallengeNeeded) {

    private val scope = createScope(viewModel.viewModelScope)

    /**
     * Replay of one lets a collector that subscribes late still receive the latest state.
     */
    val resultFlow: MutableSharedFlow<DeleteForeverState> = MutableSharedFlow(replay = 1)

    /**
     * Resolved once at construction; an unknown uid throws AccountNotFoundException2, so the model
     * is never built without an account.
     */
    private val masterAccount: MasterAccount = fetchMasterAccount(callerUid)

    override val currentUid: Uid
        get() = callerUid

    private suspend fun listenForResult(webCase: WebAuthController<Boolean>?) {
        val newState = when {
            webCase == null ->
                DeleteForeverState.ReloginState(masterAccount.uid, false)

            // Suspends until the web flow reports; false means the user left it, so the outcome is
            // Cancelled.
            !webCase.resultFlow.awaitValue() -> DeleteForeverState.ResultState(
                DeleteResult.Cancelled
            )

            else -> DeleteForeverState.ResultState(finishSuccessDelete())
        }
        resultFlow.emit(newState)
    }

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

            is DeleteForeverWish.ReloginFailed -> {
                resultFlow.emit(
                    DeleteForeverState.ResultState(
                        DeleteResult.FailedWithException(wish.exception)
                    )
                )
            }
        }
    }

    suspend fun createDeleteWebCase(): DeleteForeverState {
        val webCase = deleteForeverWebCaseFactory.createDeleteWebCase(currentUid)

        // Runs apart from the caller so the WebState can be returned at once; with a null web case
        // the listener also emits a ReloginState.
        scope.launch {
            listenForResult(webCase)
        }

        return if (webCase == null) {
            DeleteForeverState.ReloginState(callerUid, false)
        } else {
            DeleteForeverState.WebState(webCase)
        }
    }

    suspend fun emitDeleteVariant() {
        // Phonish accounts wait in IdleState for ConfirmDelete; every other type goes through the
        // web flow.
        when (masterAccount.accountType) {
            AccountType.PHONISH -> resultFlow.emit(DeleteForeverState.IdleState)

            else -> {
                resultFlow.emit(createDeleteWebCase())
            }
        }
    }

    suspend fun finishSuccessDelete(): DeleteResult {
        val middleware = deleteAccountUseCase.execute(masterAccount)

        return middleware.fold(
            {
                // Logout happens only after the account deletion succeeds.
                currentAccountManager.logout()
                DeleteResult.Success
            },
            {
                if (PassportLogger.isEnabled()) {
                    PassportLogger.log(LogLevel.DEBUG, null, "deleteAccountUseCase onFailure $it")
                }
                DeleteResult.FailedWithException(it)
            }
        )
    }

    /**
     * Always reports true; the deletion outcome arrives later through resultFlow.
     */
    override suspend fun performChallengedAction(): UidModelHolder.ModelState.Result {
        emitDeleteVariant()
        return UidModelHolder.ModelState.Result(true)
    }

    fun fetchMasterAccount(requestedUid: Uid): MasterAccount {
        return accountsRetriever.retrieveAccounts().findAccount(requestedUid)
            ?: throw AccountNotFoundException2(requestedUid)
    }

    suspend fun onPhonishDelete() {
        val deletionResult = deletePhonishForever.execute(
            DeletePhonishUseCase.DeletePhonishParams(masterAccount)
        )

        // A successful phonish deletion still runs the general account deletion and emits its
        // result.
        if (deletionResult.isSuccess) {
            resultFlow.emit(DeleteForeverState.ResultState(finishSuccessDelete()))
            return
        }

        deletionResult.onFailure {
            if (PassportLogger.isEnabled()) {
                PassportLogger.log(LogLevel.DEBUG, null, "onFailure ${it.message}")
            }

            // An invalid token leads to relogin instead of failure.
            if (it is InvalidTokenException) {
                resultFlow.emit(DeleteForeverState.ReloginState(callerUid, true))
            } else {
                resultFlow.emit(DeleteForeverState.ResultState(DeleteResult.FailedWithException(it)))
            }
        }
    }
}
