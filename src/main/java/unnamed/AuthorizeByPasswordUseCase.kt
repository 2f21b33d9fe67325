/*
 * Authorizes a user by track and password on the IO dispatcher and turns the returned auth bundle
 * into a master account. run first resolves client credentials for the environment, then builds
 * the request params from the caller's params plus the client id and the analytics source value.
 * It executes the password request and passes a successful AuthBundle to AccountCreateUseCase.
 * Failures from either step end up inside the returned Result.
 */
package unnamed

import com.yandex.passport.api.exception.CredentialsNotSpecifiedException
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.properties.PassportProperties
import usecase.UseCase as BaseUseCase2

internal class AuthorizeByPasswordUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val processAuthorizationResultUseCase: AccountCreateUseCase,
    private val authorizeByPasswordRequest: AuthorizeByPasswordRequest,
    private val properties: PassportProperties
) : BaseUseCase2<AuthorizeByPasswordUseCase.Params, MasterAccount>(
    coroutineDispatchers.io
) {
    /**
     * Caller input for one password attempt; analyticFromValue feeds both the request's
     * passwordSource and the account-creation analytics.
     */
    data class Params(
        val environment: Environment,
        val trackId: String,
        val password: String,
        val avatarUrl: String?,
        val captchaAnswer: String?,
        val analyticFromValue: AnalyticsFromValue
    )

    /**
     * Throws CredentialsNotSpecifiedException when no client credentials exist for the
     * environment, so the password request is never sent.
     */
    @Throws(CredentialsNotSpecifiedException::class)
    fun requireClientCredentials(properties: PassportProperties, environment: Environment): Credentials {
        return properties.clientCredentialsFor(environment)
            ?: throw CredentialsNotSpecifiedException(environment)
    }

    override suspend fun run(params: Params): Result<MasterAccount> {
        val clientCredentials = requireClientCredentials(properties, params.environment)

        // clientId is the only field not taken from the caller, so credentials must be resolved
        // before this point.
        val authorizeByPasswordRequestParams = AuthorizeByPasswordRequest.Params(
            environment = params.environment,
            trackId = params.trackId,
            password = params.password,
            avatarUrl = params.avatarUrl,
            captchaAnswer = params.captchaAnswer,
            clientId = clientCredentials.clientId,
            passwordSource = params.analyticFromValue.fromValue
        )
        val authorizeByPasswordRequestResult =
            authorizeByPasswordRequest.execute(authorizeByPasswordRequestParams)

        // A failed request Result passes through mapCatching untouched; an exception thrown inside
        // the block, including the one from getOrThrow, becomes a failure of the returned Result.
        return authorizeByPasswordRequestResult
            .mapCatching { authBundle: AuthBundle ->
                val processAuthorizationResultUseCaseParams =
                    AccountCreateUseCase.Params(
                        environment = params.environment,
                        result = authBundle,
                        overriddenAccountName = null,
                        analyticsFromValue = params.analyticFromValue
                    )
                // getOrThrow unwraps the inner Result so run returns Result<MasterAccount> rather
                // than a nested Result.
                processAuthorizationResultUseCase
                    .execute(processAuthorizationResultUseCaseParams)
                    .getOrThrow()
            }
    }
}
