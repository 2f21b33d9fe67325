/*
 * Runs a login with the call's credentials through LoginController and keeps only the session of a
 * successful result, passing the other arguments as null or the default AppConfig.
 */
package unnamed

import kotlinx.coroutines.runBlocking

class AuthorizeByUserCredentialsPerformer(
    private val loginController: LoginController,
    private val perfromerErrorMapper: PerformerErrorMapper
) : MethodPerformer<AuthorizationResult, AuthorizeByUserCredentialsCall> {
    // Blocks the calling thread until the login has finished.
    override fun performMethod(method: AuthorizeByUserCredentialsCall): Result<AuthorizationResult> = runBlocking {
        val result = loginController.authorizeByUserCredentials(
            method.credentials,
            null,
            AppConfig.getDefault(),
            null,
            null
        ).map { it.session }
        // recoverCatching catches the mapped throwable thrown below, so a failed login reaches the
        // caller as a failed Result.
        result.recoverCatching { error ->
            val backendException = BackendException(error)
            throw perfromerErrorMapper.mapThrowable(error, cause = backendException)
        }
    }
}
