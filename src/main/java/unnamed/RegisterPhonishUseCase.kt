/*
 * Registers a phonish account through RegisterPhonishRequest on the io dispatcher and converts the
 * response into an AuthBundle. A failed request passes through Result unchanged. On success the
 * master token is wrapped, the optional client token is paired with the caller's client id, and
 * the user info is copied.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.ClientToken
import usecase.UseCase

internal class RegisterPhonishUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val registerPhonishRequest: RegisterPhonishRequest,
) : UseCase<RegisterPhonishUseCase.Params, AuthBundle?>(coroutineDispatchers.io) {

    override suspend fun run(params: Params): Result<AuthBundle?> {
        val r = registerPhonishRequest.execute(
            RegisterPhonishRequest.Params(
                environment = params.environment,
                trackId = params.trackId,
            )
        )

        return r.map {
            val masterToken = MasterToken.create(it.masterToken)

            // A response without a client token yields a bundle with a null clientToken instead of
            // a failure.
            val token = it.clientToken
                ?.let { token ->
                    ClientToken(
                        value = token,
                        decryptedClientId = params.clientId
                    )
                }

            AuthBundle(
                masterToken = masterToken,
                userInfo = it.userInfo,
                clientToken = token,
            )
        }
    }

    /**
     * clientId is not sent with the request; it only labels the returned client token.
     */
    data class Params(
        val environment: Environment,
        val trackId: String,
        val clientId: String,
    )
}
