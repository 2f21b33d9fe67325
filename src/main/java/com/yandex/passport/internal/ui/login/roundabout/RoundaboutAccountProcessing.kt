/*
 * Turns the accounts of a roundabout login screen into a list of row items and hands that list to
 * the adapter. process switches to the main-immediate dispatcher and calls transform there.
 * transform moves to the default dispatcher to do the mapping. Each account becomes a phonish,
 * default or child item, and an ItemsSingleton is always added last.
 */
package com.yandex.passport.internal.ui.login.roundabout

import com.yandex.passport.api.AccountType
import com.yandex.passport.api.PassportAccountUid
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.ui.login.model.AccountItem
import com.yandex.passport.internal.ui.login.model.LoginScreen
import com.yandex.passport.internal.ui.login.roundabout.items.AccountVariant
import com.yandex.passport.internal.ui.login.roundabout.items.ChildAccountItem
import com.yandex.passport.internal.ui.login.roundabout.items.DefaultAccountItem
import com.yandex.passport.internal.ui.login.roundabout.items.ItemsSingleton
import com.yandex.passport.internal.ui.login.roundabout.items.PhonishItem
import com.yandex.passport.internal.ui.login.roundabout.items.SocialNetwork
import kotlinx.coroutines.withContext
import com.yandex.passport.common.url.CommonUrl
import app.log.LogLevel
import app.log.Logger2

internal class RoundaboutAccountProcessing(
    private val coroutineDispatchers: com.yandex.passport.common.coroutine.CoroutineScopes,
    private val adapter: RoundaboutAdapter
) {

    suspend fun process(
        data: LoginScreen.Roundabout
    ) {
        // The mapping inside transform runs on the default dispatcher and then returns here, so
        // submit is called on the main dispatcher and the adapter is only updated there.
        withContext(coroutineDispatchers.mainImmediate) {
            adapter.submit(transform(data))
        }
    }

    private suspend fun transform(
        data: LoginScreen.Roundabout
    ): List<Any> = withContext(coroutineDispatchers.default) {
        // Keeps the order of the accounts and gives exactly one item per account, followed by
        // ItemsSingleton. An empty account list therefore gives just [ItemsSingleton].
        data.accounts
            .map { account ->
                when (account) {
                    is AccountItem.CommonAccount -> {
                        // The PHONISH check comes before buildItem, so phonish common accounts
                        // never reach the social, child or regular variant choice.
                        if (account.masterAccount.accountInfo.accountType == AccountType.PHONISH) {
                            PhonishItem(
                                masterAccount = account.masterAccount,
                                phone = account.masterAccount.phoneNumber ?: account.masterAccount.login.orEmpty(),
                                deleteMessageOverride = data.loginProperties.visualProperties.deleteAccountMessage
                            )
                        } else {
                            buildItem(account.masterAccount, data)
                        }
                    }
                    is AccountItem.ChildAccount -> {
                        ChildAccountItem(
                            childAccount = account,
                            loginProperties = data.loginProperties,
                            primaryDisplayName = account.primaryDisplayName,
                            displayLogin = account.displayLogin,
                            avatarUrl = account.avatarUrl,
                            hasPlus = account.hasPlus && data.loginProperties.visualProperties.accountListProperties.showPlus
                        )
                    }
                }
            }
            .plus(element = ItemsSingleton)
    }

    private fun buildItem(
        account: MasterAccount,
        data: LoginScreen.Roundabout
    ) = DefaultAccountItem(
        masterAccount = account,
        primaryDisplayName = account.accountInfo.primaryDisplayName,
        secondaryDisplayName = account.accountInfo.secondaryDisplayName,
        displayLogin = account.login,
        avatarUrl = account.avatarUrl?.let { CommonUrl.from(it) },
        hasPlus = account.accountInfo.hasPlus && data.loginProperties.visualProperties.accountListProperties.showPlus,
        variant = when (account.accountInfo.accountType) {
            AccountType.SOCIAL -> AccountVariant.Social(
                when (account.accountInfo.socialProvider) {
                    PassportAccountUid.SOCIAL_VKONTAKTE -> SocialNetwork.VKONTAKTE
                    PassportAccountUid.SOCIAL_FACEBOOK -> SocialNetwork.FACEBOOK
                    PassportAccountUid.SOCIAL_TWITTER -> SocialNetwork.TWITTER
                    PassportAccountUid.SOCIAL_ODNOKLASSNIKI -> SocialNetwork.ODNOKLASSNIKI
                    PassportAccountUid.SOCIAL_MAILRU -> SocialNetwork.MAILRU
                    PassportAccountUid.SOCIAL_GOOGLE -> SocialNetwork.GOOGLE
                    else -> {
                        // An unknown provider is logged only when Logger2 is enabled, and the row
                        // is still built and shown as FACEBOOK.
                        if (Logger2.isEnabled()) {
                            Logger2.log(LogLevel.DEBUG, null, "Unsupported social " + account.accountInfo.socialProvider)
                        }
                        SocialNetwork.FACEBOOK
                    }
                }
            )
            // CHILDISH accounts get the Child variant, and every other non-social type falls back
            // to Regular.
            AccountType.CHILDISH -> AccountVariant.Child
            else -> AccountVariant.Regular
        },
        deleteMessageOverride = data.loginProperties.visualProperties.deleteAccountMessage
    )
}
