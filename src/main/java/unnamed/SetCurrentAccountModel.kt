package unnamed

import com.yandex.passport.internal.account.MasterAccountHolder
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.ui.challenge.ChallengeHelper
import com.yandex.passport.internal.ui.challenge.ChallengeModel
import com.yandex.passport.internal.ui.challenge.ChallengeViewModel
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

    override fun getCurrentUid(): PassportUid? = currentAccountManager.uid

    override suspend fun performChallengedAction(): ChallengeViewModel.ChallengeEvent.Result =
        if (setCurrentAccountUseCase(callerUid).isSuccess) getTrueResult() else getFalseResult()
}
