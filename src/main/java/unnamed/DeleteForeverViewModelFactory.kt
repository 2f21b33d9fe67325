/*
 * Builds a DeleteForeverModel for one account and exposes it to the screen as a challenge view
 * model. createModel first decides whether a challenge is needed, then builds the model through
 * the Passport component with that flag and this view model, and keeps it. state reads the model's
 * result flow, and accept hands each wish to the model. createModel must run before state or
 * accept is used, because model is lateinit and reading it earlier throws.
 */
package unnamed

import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.di.PassportDi
import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.ui.challenge.ChallengeViewModel
import com.yandex.passport.internal.ui.common.web.WebViewCallbacks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class DeleteForeverViewModelFactory : ChallengeViewModel() {
    private val passportProcessGlobalComponent: PassportProcessGlobalComponent =
        PassportDi.component

    private lateinit var model: DeleteForeverModel

    override fun createModel(uid: PassportUid): DeleteForeverModel {
        // Decided before building, because the flag is passed into the component builder and
        // cannot be changed afterwards.
        val isChallengeNeeded = isNeedChallenge(uid)
        model = PassportDi.component
            .createDeleteForever()
            .uid(uid)
            .isChallengeNeeded(isChallengeNeeded)
            .viewModel(this)
            .build()
            .sessionProvider
            .get()
        // Returns the same instance kept in model, so state and accept reach the model the caller
        // received.
        return model
    }

    /**
     * The getter reads model on every access, so it follows the latest createModel call.
     */
    val state: Flow<DeleteForeverState>
        get() = model.resultFlow

    fun accept(wish: DeleteForeverWish) {
        // handleWish runs in a coroutine on viewModelScope, so it is cancelled when the view model
        // is cleared.
        viewModelScope.launch { model.handleWish(wish) }
    }

    // Without a known master account the challenge is always required; a phonish account (no
    // password) confirms its deletion in the app's own dialog instead.
    private fun isNeedChallenge(uid: PassportUid): Boolean =
        (passportProcessGlobalComponent.accountsRetriever.getAccounts().findAccount(uid)
            ?.let { it.accountType != AccountType.PHONISH } ?: true)

    /**
     * The states the model emits through state.
     */
    sealed interface DeleteForeverState {
        object IdleState : DeleteForeverState
        data class ReloginState(val uid: PassportUid, val isPhonish: Boolean) : DeleteForeverState
        data class WebState(val data: WebViewCallbacks<Boolean>) : DeleteForeverState
        data class ResultState(val result: DeleteResult) : DeleteForeverState
    }

    /**
     * The inputs the screen passes to accept.
     */
    sealed interface DeleteForeverWish {
        object StartRelogin : DeleteForeverWish
        object ConfirmDelete : DeleteForeverWish
        object RetryDelete : DeleteForeverWish
        object CancelDelete : DeleteForeverWish
        object Abort : DeleteForeverWish
        data class ReloginFailed(val exception: Throwable) : DeleteForeverWish
    }
}
