/*
 * Turns AccountUpgradeDeclinedParams into an OnAccountUpgradeDeclinedCall by building a Uid from
 * the params. The dispatcher goes only to the MethodRequester base.
 */
package unnamed

class ResultMapper(
    dispatcher: Dispatcher
) : MethodRequester<AccountUpgradeDeclinedParams, AccountUpgradeDeclinedResult, ApiCall.OnAccountUpgradeDeclinedCall>(dispatcher) {

    override suspend fun performRequest(params: AccountUpgradeDeclinedParams): ApiCall.OnAccountUpgradeDeclinedCall {
        return ApiCall.OnAccountUpgradeDeclinedCall(Uid.from(params))
    }
}
