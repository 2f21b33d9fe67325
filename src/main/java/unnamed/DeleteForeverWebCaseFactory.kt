package unnamed

class DeleteForeverWebCaseFactory(
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val baseUrlDispatcher: FrontendUrlProvider,
    private val commonBackendQuery: CommonBackendQuery,
    private val uiLanguageProvider: LanguageProvider,
) {
    /**
     * Returns null when no authorization URL could be obtained for the uid.
     */
    suspend fun createDeleteWebCase(uid: Uid): WebCase<Boolean>? {
        val returnUrl = baseUrlDispatcher.getWebUrl(uid.environment)

        val deleteUrl = baseUrlDispatcher.frontendUrl(uid.environment).toUri()
            .buildUpon()
            .appendPath("profile")
            .appendPath("delete")
            .appendQueryParameter("mode", "app")
            .appendQueryParameter("lang", uiLanguageProvider.getUiLanguage().toLanguageParam())
            .appendQueryParameter("theme", ThemeMode.FOLLOW_SYSTEM.webAmThemeName)
        // Backend query parameters are added before build(), so they end up inside the URL that
        // gets wrapped.
        commonBackendQuery.appendTo(deleteUrl)

        val url = CommonUrl.from(deleteUrl.build())
        val level = LogLevel.DEBUG
        if (PassportLogger.isEnabled()) {
            PassportLogger.log(level, message = "showWebView url = $url")
        }

        // retpath is added before the authorization wrapping, so the return target is carried
        // inside the authorized URL.
        val urlWithReturn = url.buildReturnUrl(returnUrl)
        val authUrl = urlWithReturn.requireAuthUrl(uid) ?: return null

        return DeleteForeverWebCase(authUrl, returnUrl).apply { subscribeBlock { } }
    }

    /**
     * A failed use-case result becomes null through getOrNull, just like a null uid.
     */
    private suspend fun CommonUrl.requireAuthUrl(uid: Uid?): CommonUrl? {
        if (uid == null) return null
        return getAuthorizationUrlUseCase(
            GetAuthorizationUrlUseCase.Params(uid, uiLanguageProvider.getLanguage(), this)
        ).getOrNull()
    }

    private fun CommonUrl.buildReturnUrl(returnUrl: String): CommonUrl {
        val uri = toUri()
            .buildUpon()
            .appendQueryParameter("retpath", returnUrl)
            .build()

        return CommonUrl.from(uri)
    }
}
