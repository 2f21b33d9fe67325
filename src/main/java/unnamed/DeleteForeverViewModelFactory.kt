package unnamed

import com.yandex.passport.internal.di.PassportDi
import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Observers and wishes go through the DeleteForeverModel built in createViewModel, so that method
 * must run before observeState or onWish.
 */
internal class DeleteForeverViewModelFactory : UidModelHolder() {
    private val passportProcessGlobalComponent: PassportProcessGlobalComponent =
        PassportDi.getPassportProcessGlobalComponent()

    /**
     * Stays lateinit until createViewModel runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: DeleteForeverModel

    override fun createViewModel(uid: Uid): UidModel {
        // Worked out once per creation and fixed into the built graph, so the model never
        // re-checks it.
        val isChallengeNeeded = isNeedChallenge(uid)
        model = PassportDi.getPassportProcessGlobalComponent()
            .createDeleteForever()
            .uid(uid)
            .isChallengeNeeded(isChallengeNeeded)
            .viewModel(this)
            .build()
            .sessionProvider
            .get()
        return model
    }

    fun observeState(): Flow<DeleteForeverState> =
        model.resultFlow

    fun onWish(wish: DeleteForeverWish) {
        // Runs in viewModelScope, so a wish still being handled is cancelled when this view model
        // is cleared.
        viewModelScope.launch { model.handleWish(wish) }
    }

    // Without a known master account the challenge is always required.
    private fun isNeedChallenge(uid: Uid): Boolean =
        (passportProcessGlobalComponent.accountsRetriever.retrieve().getMasterAccount(uid)
            ?.isSyncEnabled ?: true)

    sealed interface DeleteForeverState {
        object IdleState : DeleteForeverState
        data class Relogin(val uid: Uid, val isPhonish: Boolean) : DeleteForeverState
        data class Web(val data: WebAuthController.Data<Boolean>) : DeleteForeverState
        data class Result(val result: DeleteResult) : DeleteForeverState
    }

    sealed interface DeleteForeverWish {
        object StartRelogin : DeleteForeverWish
        object ConfirmDelete : DeleteForeverWish
        object RetryDelete : DeleteForeverWish
        object CancelDelete : DeleteForeverWish
        data class ReloginFailed(val th: Throwable) : DeleteForeverWish
    }
}
