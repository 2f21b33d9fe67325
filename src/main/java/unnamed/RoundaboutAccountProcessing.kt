/*
 * Turns the accounts in Middleware.Data into display items and hands them to RoundaboutAdapter.
 * process runs on the computation dispatcher and calls transform, which switches to the io
 * dispatcher to build the items. The list then goes to AccountEventReporter before it reaches the
 * adapter. Each account becomes one item: a synced common account becomes a CommonAccountItem, any
 * other common account a RoundaboutAccount, and a child account a ChildAccountItem. The result is
 * sorted with AccountOrder.
 */
package unnamed

import kotlinx.coroutines.withContext

class RoundaboutAccountProcessing(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val adapter: RoundaboutAdapter,
    private val reporter: AccountEventReporter,
) {

    /**
     * Copies display fields from the master account and takes the locale and feature flag from the
     * request settings in data.
     */
    private fun buildRoundaboutAccount(
        account: MasterAccount,
        data: Middleware.Data,
        badges: List<AppInfo>
    ): RoundaboutAccount {
        val avatarUrl = account.avatarUrl
        val lastName = account.lastName
        val secret = account.secret
        val displayName = account.displayName
        val isPrimary = account.isPrimary && data.params.settings.features.socialAuthEnabled
        // SOCIAL accounts map their provider id to a network, CHILDISH accounts get DefaultAuth,
        // and every other login method gets NoAuth.
        val authAction = when (account.loginMethod) {
            AccountType.SOCIAL -> {
                val network = when (account.accountId) {
                    SocialProvider.SOCIAL_VKONTAKTE -> SocialNetwork.VKONTAKTE
                    SocialProvider.SOCIAL_FACEBOOK -> SocialNetwork.FACEBOOK
                    SocialProvider.SOCIAL_TWITTER -> SocialNetwork.TWITTER
                    SocialProvider.SOCIAL_ODNOKLASSNIKI -> SocialNetwork.ODNOKLASSNIKI
                    SocialProvider.SOCIAL_MAILRU -> SocialNetwork.MAILRU
                    SocialProvider.SOCIAL_GOOGLE -> SocialNetwork.GOOGLE
                    SocialProvider.SOCIAL_ESIA -> SocialNetwork.ESIA
                    else -> {
                        if (ErrorLogger.isEnabled()) {
                            ErrorLogger.log("Unsupported social " + account.accountId)
                        }
                        SocialNetwork.FACEBOOK
                    }
                }
                AuthAction.SocialAuth(network)
            }
            AccountType.CHILDISH -> AuthAction.DefaultAuth
            else -> AuthAction.NoAuth
        }
        val locale = data.params.settings.locale
        return RoundaboutAccount(
            master = account,
            avatarUrl = avatarUrl,
            lastName = lastName,
            secret = secret,
            displayName = displayName,
            isPrimary = isPrimary,
            authAction = authAction,
            locale = locale,
            badges = badges
        )
    }

    /**
     * Items are reported before the adapter receives them, so the reporter sees the same list the
     * adapter shows.
     */
    suspend fun process(data: Middleware.Data) = withContext(coroutineDispatchers.computation()) {
        val items = transform(data)
        reporter.reportItems(items)
        adapter.setItems(items)
    }

    suspend fun transform(data: Middleware.Data): List<Any> =
        withContext(coroutineDispatchers.io()) {
            // There is exactly one item per input account, ordered by AccountOrder rather than
            // input order; an empty account list yields an empty list.
            data.accounts.map { account ->
                when (account) {
                    is Account.CommonAccount -> {
                        // A sync-enabled account carries its refresh token as the secret; the
                        // others go through buildRoundaboutAccount with their badges.
                        if (account.masterAccount.isSyncEnabled) {
                            CommonAccountItem(
                                masterAccount = account.masterAccount,
                                secret = account.masterAccount.refreshToken,
                                locale = data.params.settings.locale,
                            )
                        } else {
                            buildRoundaboutAccount(
                                account = account.masterAccount,
                                data = data,
                                badges = account.badges
                            )
                        }
                    }
                    is Account.ChildAccount -> {
                        ChildAccountItem(
                            account = account,
                            loginProperties = data.params,
                            displayName = account.primaryDisplayName,
                            defaultAvatarUrl = account.displayLogin,
                            avatarUrl = account.avatarUrl,
                            hasPlus = account.hasPlus && data.params.settings.features.socialAuthEnabled,
                        )
                    }
                }
            }.sortedWith(AccountOrder)
        }
}
