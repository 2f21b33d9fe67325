package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest
import usecase.UseCase

/**
 * The user info of the account of a master token, as the backend gives it (GetUserInfoRequest).
 */
internal class GetAllUserInfoUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val getUserInfoRequest: GetUserInfoRequest,
) : UseCase<GetAllUserInfoUseCase.Params, UserInfo>(coroutineDispatchers.io) {

    data class Params(val environment: Environment, val masterToken: MasterToken)

    override suspend fun run(params: Params): Result<UserInfo> =
        getUserInfoRequest.invoke(GetUserInfoRequest.Params(params.environment, params.masterToken, null))
}
