/*
 * Finds a client token for an account by trying three sources in turn: the client token store,
 * then a one-time move out of a legacy database, then a network request that trades the account's
 * master token for a new token. Each step runs only after the one before it fails. The first
 * success ends the chain, and if every step fails the Result holds the network step's failure. A
 * token fetched from the network is saved, and an InvalidTokenException from the request makes the
 * accounts updater invalidate the account's master token. run and getToken are thin entry points
 * onto the same chain.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.CredentialsNotSpecifiedException
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.common.url.asUri
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.dao.UserInfoDao
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.database.ClientTokenDatabase
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.network.BaseUrlProvider
import com.yandex.passport.internal.network.backend.requests.GetClientTokenByMasterTokenRequest
import com.yandex.passport.internal.network.exception.InvalidTokenException
import com.yandex.passport.internal.network.response.PaymentAuthArguments
import com.yandex.passport.internal.properties.PassportProperties
import usecase.UseCase

internal class GetClientTokenUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val properties: PassportProperties,
    private val clientTokenDao: UserInfoDao,
    private val legacyDatabaseHelper: ClientTokenDatabase,
    private val accountsUpdater: AccountsUpdater,
    private val eventReporter: AuthAnalyticsReporter2,
    private val getClientTokenByMasterTokenRequest: GetClientTokenByMasterTokenRequest,
    private val baseUrlDispatcher: BaseUrlProvider,
    private val databaseHelper: AccountDatabaseHelper,
) : UseCase<MasterAccount, ClientToken>(coroutineDispatchers.default) {

    /**
     * Passing null credentials makes the client come from the properties for the account's
     * environment.
     */
    override suspend fun run(params: MasterAccount): Result<ClientToken> = getClientToken(params, null)

    /**
     * The client token of the account for the client of [clientCredentials], else for the client the
     * properties give for the account's environment.
     */
    suspend fun getClientToken(masterAccount: MasterAccount, clientCredentials: Credentials?): Result<ClientToken> {
        val environment = masterAccount.uid.environment
        // This fallback throws instead of returning a failed Result, so a missing client for the
        // environment reaches the caller as an exception.
        val credentials = clientCredentials
            ?: properties.clientCredentialsFor(environment) ?: throw CredentialsNotSpecifiedException(environment)
        // Hands on the class's own properties; the four-argument overload lets a caller supply
        // other properties, whose package name and version go into the network request.
        return getClientToken(masterAccount, credentials, properties, null)
    }

    /** The steps for the given client, properties and payment context (AutoLoginUseCase calls it). */
    suspend fun getClientToken(
        masterAccount: MasterAccount,
        clientCredentials: Credentials,
        properties: PassportProperties,
        paymentArguments: PaymentAuthArguments?
    ): Result<ClientToken> =
        runCatching {
            // A missing entry is turned into InvalidTokenException only so that the chain moves on
            // to the legacy database.
            clientTokenDao.getUserInfo(masterAccount.uid, clientCredentials.clientId) ?: throw InvalidTokenException()
        }.recoverCatching {
            // recoverCatching runs this only after a failure. Anything it throws, including its
            // own not-found case, passes on to the network step.
            loadStoredToken(masterAccount, clientCredentials)
        }.recoverCatching {
            // getOrThrow rethrows the request's failure, so the final Result holds that exception
            // instead of a nested Result.
            getNewToken(
                masterAccount,
                clientCredentials,
                properties,
                paymentArguments
            ).getOrThrow()
        }

    /**
     * The same steps for Java callers already on a background thread (the account selector's relogin): blocks
     * until they end and throws the last step's failure.
     */
    @Throws(
        InvalidTokenException::class,
        com.yandex.passport.internal.network.exception.PaymentAuthRequiredException::class,
        java.io.IOException::class,
        org.json.JSONException::class,
        com.yandex.passport.internal.network.exception.MessageNetworkException::class,
    )
    fun getToken(
        masterAccount: MasterAccount,
        clientCredentials: Credentials,
        properties: PassportProperties,
        paymentArguments: PaymentAuthArguments?
    ): ClientToken = kotlinx.coroutines.runBlocking {
        // runBlocking holds the calling thread until the whole chain, including any network
        // request, has finished.
        getClientToken(masterAccount, clientCredentials, properties, paymentArguments).getOrThrow()
    }

    /**
     * Moves a token from the legacy database into the client token storage.
     * Throws [InvalidTokenException] if there is no token.
     */
    @Throws(InvalidTokenException::class)
    private fun loadStoredToken(
        masterAccount: MasterAccount,
        clientCredentials: Credentials
    ): ClientToken {
        // The legacy store is searched by account name and client id, not by uid.
        return legacyDatabaseHelper.getTokenByAccountAndClientId(
            masterAccount.account.name,
            clientCredentials.clientId
        )?.also { token ->
            clientTokenDao.saveUserInfo(masterAccount.uid, token)
            // The token is dropped only after saveUserInfo returns. If saving throws, the legacy
            // copy stays, so a later call can try the move again.
            legacyDatabaseHelper.dropTokenByValue(token.value)
            eventReporter.reportLegacyClientTokenMigrated()
        } ?: throw InvalidTokenException()
    }

    /**
     * Request new token via API
     */
    private suspend fun getNewToken(
        masterAccount: MasterAccount,
        clientCredentials: Credentials,
        properties: PassportProperties,
        paymentArguments: PaymentAuthArguments?
    ): Result<ClientToken> {
        val environment = masterAccount.uid.environment
        // Adds the encoded path segment "closewebview" to the environment's frontend URL. The
        // result is sent with the request as its close-web-view URL.
        val closeWebviewUrl = UrlUtils.from(
            baseUrlDispatcher.frontendUrl(environment).asUri()
                .buildUpon()
                .appendEncodedPath("closewebview")
                .build()
        )

        // The payment context id is null when no payment arguments were given.
        return getClientTokenByMasterTokenRequest.execute(
            GetClientTokenByMasterTokenRequest.Params(
                environment,
                masterAccount.masterToken,
                clientCredentials,
                properties.applicationPackageName,
                properties.applicationVersion,
                closeWebviewUrl,
                paymentArguments?.paymentAuthContextId
            )
        ).also {
            // A success is saved under the account's uid, and the Result itself is returned
            // unchanged.
            it.getOrNull()?.let { newToken ->
                databaseHelper.saveClientToken(masterAccount.uid, newToken)
            }
            // Only InvalidTokenException invalidates the master token. Other failures, such as IO
            // errors, leave the account as it is.
            if (it.exceptionOrNull() is InvalidTokenException) {
                accountsUpdater.invalidateMasterToken(masterAccount)
            }
        }
    }
}
