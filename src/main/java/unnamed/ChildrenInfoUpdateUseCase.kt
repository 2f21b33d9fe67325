/*
 * Fetches children info for an account with its master token and environment, stores it on
 * success, and returns only success or the failure.
 */
package unnamed

class ChildrenInfoUpdateUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val getChildrenInfoRequest: GetChildrenInfoRequest,
    private val databaseHelper: DatabaseHelper
) : CoroutineUseCase<ModernAccount, Result<Unit>>(coroutineDispatchers.background()) {


    override suspend fun run(params: ModernAccount): Result<Unit> {
        val environment = params.uid.environment
        val masterToken = params.masterToken
        val result = getChildrenInfoRequest.execute(GetChildrenInfoRequest.Params(masterToken, environment))
        // onSuccess saves without altering the result; a failure skips the save.
        return result.onSuccess {
            databaseHelper.saveChildrenInfo(params.accountUid, it.childrenInfo)
        }.map { }
    }

}
