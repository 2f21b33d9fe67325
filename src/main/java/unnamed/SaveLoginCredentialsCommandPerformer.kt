/*
 * Saves a login and password as a non-social login through AccountAuthenticator.signIn and reports
 * the result as an Outcome. Invalid params skip signIn entirely. Otherwise signIn's boolean picks
 * SuccessResult or SaveFailed.
 */
package unnamed

import android.net.Uri

class SaveLoginCredentialsCommandPerformer(
    private val smartLockInterface: AccountAuthenticator,
) : CommandPerformer<SaveLoginCredentialsData> {

    override suspend fun performCommand(
        params: CommandParams,
        commandData: SaveLoginCredentialsData,
    ): Outcome<CommandResult, CommandError> {
        val credentials = commandData.login
        val password = commandData.password
        val avatarUrl = commandData.avatarUrl

        // Nothing is saved unless both a login and a password are given
        val status: Any = if (credentials.v() || password.v()) {
            CommandError.InvalidParams
        } else {
            // A null avatarUrl gives a null avatarUri; otherwise the string is parsed with
            // Uri.parse.
            val result = smartLockInterface.signIn(
                AccountAuthenticator.Credentials(
                    login = credentials,
                    password = password,
                    isSocialLogin = false,
                    avatarUri = avatarUrl?.let { Uri.parse(it) },
                )
            )
            if (result) {
                SuccessResult
            } else {
                CommandError.SaveFailed
            }
        }
        // status is typed Any so both branches fit. This maps CommandResult values to Success and
        // CommandError values to Failure, and any other type throws IllegalStateException.
        return when (status) {
            is CommandResult -> Outcome.Success(status)
            is CommandError -> Outcome.Failure(status)
            else -> error("$status is not ${CommandError::class} of ${CommandResult::class}")
        }
    }
}
