/*
 * Implements AuthApi over a user data source by blocking on its results and turning
 * PassportException failures into auth exceptions, while other failures are rethrown unchanged.
 * Login and logout intents come from the source's config.
 */
package unnamed

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.runBlocking

internal open class PassportAuthApi(context: Context) : AuthApi {
    private val api = UserDataSource.create(context)
    private val intentFactory = api.config

    override fun dropToken(token: String) {
        // runBlocking holds the calling thread until the call finishes, and the success value is
        // ignored.
        runBlocking {
            api.authorizeWithToken(PassportToken(token))
        }
            .getOrElse { throw if (it is PassportException) it.toAuthException() else it }
    }

    override fun createLoginIntent(
        appContext: Context,
        params: LoginParams
    ): Intent = intentFactory.createLoginIntent(appContext, PassportParamsMapper.toLoginParams(params))

    override fun parseAuthResult(intent: Intent): AuthResult = AuthResultParser.parse(intent.toActivityIntent())

    override fun getToken(uid: CallbackScope): Token {
        val token = runBlocking {
            api.loadUserProfile(uid.toUid2())
        }
            .getOrElse { throw if (it is PassportException) it.toAuthException() else it }
        // Only the loaded value is passed on to the token factory.
        return TokenFactory.create(token.value)
    }

    override fun getAccounts(filter: AccountFilter): List<Account> = runBlocking {
        api.loadChats(filter.toAdRequest())
    }
        .mapCatching { accounts ->
            accounts.map(AccountConverter::convert)
        }
        .getOrElse { throw if (it is PassportException) it.toAuthException() else it }

    override fun createLogoutIntent(appContext: Context, params: LogoutParams): Intent =
        intentFactory.createIntent(appContext, PassportParamsMapper.toLogoutParams(params))
}
