package com.yandex.passport.internal.usecase

import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.PassportUid
import usecase.UseCase

internal class MasterAccountSearchUseCase(
    coroutineDispatchers: CoroutineScopes,
    val accountsRetriever: ImmediateAccountProvider
) : UseCase<PassportUid, MasterAccount>(coroutineDispatchers.default) {

    /**
     * onFailure sees only exceptions thrown by the lookup itself. A null result becomes
     * AccountNotFoundException later, in mapCatching, so "not found" is returned as a failure
     * without being logged.
     */
    override suspend fun run(params: PassportUid) = runCatching {
        accountsRetriever.accounts.findMasterAccount(params)
    }.onFailure { exception ->
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel.ERROR, null, "Error searching master account for uid: $params", exception)
        }
    }.mapCatching { account ->
        account ?: throw AccountNotFoundException(params)
    }
}
