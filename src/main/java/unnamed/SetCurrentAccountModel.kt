package unnamed

import com.yandex.passport.internal.account.MasterAccountHolder
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase

/**
 * Makes the account of the caller's uid the current one once the challenge of the account that is
 * current now is passed or not needed; the result is success only when the switch is made.
 */
internal class SetCurrentAccountModel(
    uid: PassportUid,
    viewModel: SetCurrentAccountViewModel,
    challengeHelper: ChallengeHelper,
    private val setCurrentAccountUseCase: SetCurrentAccountUseCase,
    private val currentAccountManager: MasterAccountHolder,
) : ChallengeModel(uid, viewModel, challengeHelper) {

    override val currentUid: PassportUid?
        get() = currentAccountManager.uid

    override suspend fun performChallengedAction(): UidModelHolder.ModelState.Result =
        if (setCurrentAccountUseCase(callerUid).isSuccess) createSuccessState() else createFailedState()
}
