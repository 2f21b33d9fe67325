/*
 * Builds the user menu URL for the current account by asking GetAuthorizationUrlUseCase for an
 * authorization URL. A nested loader wraps this use case and caches its results per Params.
 */
package unnamed

internal class UserMenuUrlUseCase(
    coroutineDispatchers: unnamed.CoroutineDispatchers,
    private val currentAccountManager: unnamed.CurrentAccountProvider,
    private val getAuthorizationUrlUseCase: unnamed.GetAuthorizationUrlUseCase,
    private val uiLanguageProvider: unnamed.LanguageProvider,
): unnamed.CoroutineUseCase<UserMenuUrlUseCase.Params, unnamed.StringUtils>(coroutineDispatchers.c()) {

    data class Params(
        val environment: unnamed.Environment2,
        val returnUrl: unnamed.StringUtils,
    )

    override suspend fun run(params: Params): Result<unnamed.StringUtils> {
        /**
         * Without a current account the run fails with AccountNotFoundException, and no URL is
         * requested.
         */
        val currentAccount = currentAccountManager.loadCurrentAccount()
            ?: return Result.failure(unnamed.AccountNotFoundException())

        return getAuthorizationUrlUseCase.execute(
            unnamed.GetAuthorizationUrlUseCase.Params(
                uid = currentAccount.uid,
                language = uiLanguageProvider.getLanguage(),
                returnUrl = params.returnUrl,
            )
        )
    }

    internal class UserMenuUrlLoader(
        coroutineDispatchers: unnamed.CoroutineDispatchers,
        userMenuUrlUseCase: UserMenuUrlUseCase,
    ): unnamed.CachedLoader<Params, unnamed.StringUtils>(
        workingDispatcher = coroutineDispatchers.a(),
        useCase = userMenuUrlUseCase) {

        /**
         * Results are cached for one minute, for at most 30 distinct Params, with the CONSTANT
         * policy.
         */
        override var cacheDuration = unnamed.DurationUtils.create(minutes = 1)
        override var cachePolicy = unnamed.DelayCurve.CONSTANT
        override var maxEntries = 30
    }
}
