package unnamed

import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.ui.challenge.ChallengeHelper
import com.yandex.passport.internal.ui.challenge.ChallengeModel
import com.yandex.passport.internal.ui.challenge.ChallengeViewModel
import com.yandex.passport.internal.usecase.DeleteAccountUseCase
import com.yandex.passport.internal.usecase.MasterAccountSearchUseCase

/**
 * The logout screen's model of one account (the logout component's session): once the account's
 * session passes its challenge, the account is logged out as [behaviour] says. The graph also hands
 * it the account search and deletion use cases; no behaviour this version knows deletes the account.
 */
internal class LogoutModel(
    private val uid: PassportUid,
    viewModel: LogoutViewModel,
    challengeHelper: ChallengeHelper,
    private val logoutUseCase: LogoutUseCase,
    private val behaviour: LogoutBehaviour,
    @Suppress("UNUSED_PARAMETER") findMasterAccountUseCase: MasterAccountSearchUseCase,
    @Suppress("UNUSED_PARAMETER") deleteAccountUseCase: DeleteAccountUseCase,
) : ChallengeModel(uid, viewModel, challengeHelper) {

    override fun getCurrentUid(): PassportUid = uid

    /** The result is true when the logout succeeded. */
    override suspend fun performChallengedAction(): ChallengeViewModel.ChallengeEvent.Result = when (behaviour) {
        LogoutBehaviour.DROP_CLIENT_TOKEN -> ChallengeViewModel.ChallengeEvent.Result(logoutUseCase(uid).isSuccess)
    }
}
