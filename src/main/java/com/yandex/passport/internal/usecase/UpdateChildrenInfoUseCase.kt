/*
 * Fetches an account's children info through the request's retrying wrapper and, on success,
 * stores the returned members in the account database under the account's name. The caller gets
 * back only success or failure.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.network.backend.BackendUseCase
import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest
import usecase.UseCase

internal class UpdateChildrenInfoUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val getChildrenInfoRequest: GetChildrenInfoRequest,
    private val databaseHelper: AccountDatabaseHelper,
) : UseCase<ModernAccount, Unit>(coroutineDispatchers.default) {

    override suspend fun run(params: ModernAccount): Result<Unit> {
        val retrying = getChildrenInfoRequest.asRetryingUseCase()
        // If the request fails, the database write is skipped and the failure is passed on
        // unchanged. On success, the trailing map drops the fetched payload so the result is Unit.
        return retrying(GetChildrenInfoRequest.Params(params.uid.environment, params.masterToken))
            .onSuccess { childInfo -> databaseHelper.updateChildrenInfo(params.name, childInfo.members) }
            .map { }
    }
}
