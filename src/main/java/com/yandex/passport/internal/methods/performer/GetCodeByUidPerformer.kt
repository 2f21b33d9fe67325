/*
 * Exchanges a stored account's master token for a code, with the account found by uid. It looks
 * the uid up among the current accounts, picks client credentials from the method's credential
 * provider, and sends the master token request. If that request fails with InvalidTokenException,
 * the stored master token is invalidated before the failure is returned. A success is mapped to a
 * CodeResult carrying the uid's environment.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.util.runSuspend
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.credentials.Credentials2
import com.yandex.passport.internal.entities.CodeResult
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.network.exception.InvalidTokenException
import com.yandex.passport.internal.network.backend.requests.GetCodeByMasterTokenRequest
import com.yandex.passport.internal.properties.PassportProperties

internal class GetCodeByUidPerformer(
    private val accountsRetriever: ImmediateAccountProvider,
    private val accountsUpdater: AccountsUpdater,
    private val getCodeByMasterTokenRequestUseCase: GetCodeByMasterTokenRequest,
    private val properties: PassportProperties,
) : MethodPerformer2<CodeResult, ApiMethod2.GetCodeByUidMethod> {

    override fun performMethod(method: ApiMethod2.GetCodeByUidMethod): Result<CodeResult> {
        val environment = method.uid.environment
        val uid = method.uid
        val credentials = method.credentialProvider

        val accounts = accountsRetriever.getAccounts()

        // A uid with no stored account fails here, before any request is sent.
        val masterAccount = accounts.findByUid(uid) ?: return Result.failure(AccountNotFoundException(uid))

        val result = runSuspend {
            // Unspecified falls back to the client credentials configured for the uid's
            // environment, Empty sends the request with no client credentials, and Provided uses
            // the caller's own.
            val clientCredentials = when (credentials) {
                Credentials2.Unspecified -> {
                    properties.clientCredentialsFor(environment)
                }
                Credentials2.Empty -> null
                is Credentials2.Provided -> credentials.clientCredentials
            }

            val params = GetCodeByMasterTokenRequest.Params(
                environment = environment,
                masterToken = masterAccount.masterToken,
                clientCredentials = clientCredentials,
            )

            getCodeByMasterTokenRequestUseCase.invoke(params)
        }

        // The updater sees the raw result before it is mapped: a master token the backend calls
        // invalid is marked invalid on the stored account.
        if (result.exceptionOrNull() is InvalidTokenException) {
            accountsUpdater.invalidateMasterToken(masterAccount)
        }

        // Only the code and its expiry are copied from the response.
        return result.map { response -> CodeResult(environment, response.code, response.expiresIn) }
    }
}
