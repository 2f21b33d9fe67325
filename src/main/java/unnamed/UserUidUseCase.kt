/*
 * Requester that turns Params into an account upgrade status call. The passport uid is converted
 * with Uid.from, and the request type is passed through unchanged.
 */
package unnamed

class UserUidUseCase(dispatcher: Dispatcher) :
    MethodRequester<UserUidUseCase.Params, RequirementState, ApiCall.GetAccountUpgradeStatusCall>(dispatcher) {

    override suspend fun performRequest(params: Params): ApiCall.GetAccountUpgradeStatusCall {
        return ApiCall.GetAccountUpgradeStatusCall(
            Uid.from(params.passportUid),
            params.requestType
        )
    }

    data class Params(
        val passportUid: PassportUid,
        val requestType: CacheType
    )
}
