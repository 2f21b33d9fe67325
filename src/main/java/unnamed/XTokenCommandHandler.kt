/*
 * Answers an x-token command with the client id of the master credentials for an environment
 * derived from the command's login. When no Properties were supplied, it returns a
 * MissingProperties failure status instead.
 */
package unnamed

import com.yandex.auth.LegacyAccountType

class XTokenCommandHandler(private val properties: Properties?) : CommandHandler2<XTokenCommandData> {

    override suspend fun execute(
        params: CommandParams,
        commandData: XTokenCommandData
    ): ResultOrStatus<Serializer, Failure> {
        val value = if (properties == null) {
            MissingProperties
        } else {
            val login = commandData.login
            val environment = Environment2.from(
                LegacyAccountType.from(null),
                null,
                login
            )
            val provider = MasterCredentialsProvider(properties)
            val xTokenCredentials = provider.getCredentials(environment)
            val clientId = xTokenCredentials.clientId
            JSONObjectResult {
                putStringField("x_token_client_id", clientId)
            }
        }

        // The two branches produce unrelated types, so value is checked at runtime; anything that
        // is neither Serializer nor Failure throws IllegalStateException.
        return when (value) {
            is Serializer -> ResultOrStatus.Result(value)
            is Failure -> ResultOrStatus.Status(value)
            else -> throw IllegalStateException("$value is not ${Failure::class} of ${Serializer::class}")
        }
    }
}
