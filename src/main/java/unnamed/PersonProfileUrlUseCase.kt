/*
 * Builds the profile URL for one account. It finds the account by uid, picks the frontend client
 * for that account's environment, and fills auth URI properties with the uid, the client id and
 * the top-level domain for the UI locale. The helper then turns these into the final URI.
 */
package unnamed

class PersonProfileUrlUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val clientChooser: ClientChooser,
    private val uiLanguageProvider: LanguageProvider,
    private val tldResolver: Storage,
    private val personProfileHelper: PersonProfileHelper
) : BaseUseCase2<PersonProfileUrlUseCase.Params, Result<ProfileUrlResult>>(coroutineDispatchers.dispatcher()) {
    override suspend fun execute(params: Params): Result<ProfileUrlResult>  {
        // A missing account is returned as a failed Result rather than thrown.
        val account = accountsRetriever.retrieveAccounts().findAccount(params.uid)
            ?: return Result.failure<ProfileUrlResult>(Exception("Account with uid ${params.uid} not found"))

        val environment = account.uid.environment
        val client = clientChooser.getFrontendClient(environment)
        val locale = uiLanguageProvider.locale()
        val authUri = AuthUriProperties.Builder()
            .uid(account.uid)
            .clientId(client.clientId())
            .locale(tldResolver.tldFor(locale))
            .build()
        val profileUri = personProfileHelper.buildAuthUri(authUri)
        // Only the result construction is wrapped, so exceptions from the lookup, client choice or
        // URI building still propagate to the caller.
        return runCatching {
            ProfileUrlResult(profileUri.toString(), client.baseUri, environment)
        }
    }

    data class Params(
        val uid: Uid
    )
}
