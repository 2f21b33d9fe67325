/*
 * Answers a credentials command by looking up client credentials for the locale code of the
 * request's environment and returning them, together with the analytics device id, as a result.
 * When no credentials exist for that locale, a CredentialsMissing status is returned instead of
 * throwing.
 */
package unnamed

internal class CredentialsFetcher(
    private val properties: AppProperties,
    private val analyticsHelper: AnalyticsHelper
) : CommandHandler2<CredentialsCommandData> {

    override suspend fun execute(
        params: CommandParams,
        commandData: CredentialsCommandData
    ): ResultOrStatus<Serializer, CommandError> {
        val accountProperty = properties.getClientCredentials(
            params.environment.toLocaleCode()
        )
        // No entry for this locale ends the command early with a status rather than a result.
        if (accountProperty == null) {
            val error: Any = CommandError.CredentialsMissing
            // Wrap the value on the side of the result type it belongs to
            return when (error) {
                is Serializer -> ResultOrStatus.Result(error)
                is CommandError -> ResultOrStatus.Status(error)
                else -> throw IllegalStateException(
                    "$error is not ${CommandError::class} of ${Serializer::class}"
                )
            }
        }
        // The device id is passed through fromString only when present; otherwise the "deviceId"
        // entry is given null.
        val json: Any = jsonOf(
            "clientId" to accountProperty.clientId,
            "clientSecret" to accountProperty.clientSecret,
            "deviceId" to analyticsHelper.deviceId
                ?.let { fromString(it) }
        )
        // Serializer is checked before CommandError, and any other type throws
        // IllegalStateException.
        return when (json) {
            is Serializer -> ResultOrStatus.Result(json)
            is CommandError -> ResultOrStatus.Status(json)
            else -> throw IllegalStateException(
                "$json is not ${CommandError::class} of ${Serializer::class}"
            )
        }
    }
}
