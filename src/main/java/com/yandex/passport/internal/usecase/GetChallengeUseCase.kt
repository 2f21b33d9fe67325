package com.yandex.passport.internal.usecase

import android.os.Build
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.BaseUrlProvider
import com.yandex.passport.internal.network.backend.requests.GetChallengeRequest
import com.yandex.passport.internal.report.AmVersionParam
import unnamed.ApplicationDetailsProvider
import usecase.UseCase

/**
 * Asks the backend whether the session of an account on this device must pass a challenge before
 * the account is used (made current, logged out): the request carries the device and application,
 * the account's uid and a client token of it, and the page to come back to after a challenge
 * (the frontend's close page). The backend's action gives the [State]: ALLOW passes, DENY is
 * denied, any other action needs the challenge at the url of its first tag.
 */
internal class GetChallengeUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val getChallengeRequest: GetChallengeRequest,
    private val baseUrlDispatcher: BaseUrlProvider,
    private val findMasterAccountUseCase: MasterAccountSearchUseCase,
    private val getClientTokenUseCase: GetClientTokenUseCase,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
) : UseCase<PassportUid, GetChallengeUseCase.ChallengeResult>(coroutineDispatchers.io) {

    /** The backend's verdict on the account's session. */
    sealed class State {
        object Passed : State()
        data class Needed(val url: String) : State()
        object Denied : State()
    }

    /** What the caller has to do: nothing, or have the session pass the challenge of [state] first. */
    sealed class ChallengeResult {
        object NotRequired : ChallengeResult()
        data class Required(val state: State) : ChallengeResult()
    }

    public override suspend fun run(params: PassportUid): Result<ChallengeResult> = getState(params).map { state ->
        if (state == State.Passed) ChallengeResult.NotRequired else ChallengeResult.Required(state)
    }

    /** The backend's verdict on the session of the account of [uid]; an unknown account fails. */
    suspend fun getState(uid: PassportUid): Result<State> = runCatching {
        val account = findMasterAccountUseCase(uid).getOrThrow()
        val clientToken = getClientTokenUseCase(account).getOrThrow()
        val environment = account.uid.environment
        val answer = getChallengeRequest.execute(
            GetChallengeRequest.Params(
                environment = environment,
                osVersion = Build.VERSION.RELEASE ?: "",
                appId = applicationDetailsProvider.applicationPackageName,
                appVersion = applicationDetailsProvider.applicationVersion,
                passportVersion = AmVersionParam.value,
                uid = account.uid.value.toString(),
                returnUrl = CommonUrl.from(baseUrlDispatcher.getCloseWebviewUrl(environment)),
                clientTokenString = clientToken.value,
            )
        ).getOrThrow()
        when (answer.action.uppercase()) {
            ACTION_ALLOW -> State.Passed
            ACTION_DENY -> State.Denied
            else -> State.Needed(
                answer.tags.firstOrNull()?.url?.toString()
                    ?: throw IllegalStateException("Challenge ${answer.action} comes with no url")
            )
        }
    }

    private companion object {
        const val ACTION_ALLOW = "ALLOW"
        const val ACTION_DENY = "DENY"
    }
}
