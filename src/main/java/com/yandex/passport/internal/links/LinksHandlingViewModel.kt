package com.yandex.passport.internal.links

import android.net.Uri
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.MasterAccountHolder
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.interaction.AccountsListInteraction
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent

/**
 * Loads accounts for the given login properties and publishes one result carrying the link it was
 * built with.
 */
class LinksHandlingViewModel(
    private val internalProviderHelper: MasterAccountHolder,
    accountsRetriever: ImmediateAccountProvider,
    private val cardUri: Uri
) : BaseViewModel() {
    /**
     * The interaction's callback routes loaded accounts into onAccountsRetrieved.
     */
    private val loginInteraction: AccountsListInteraction = registerInteraction(
        AccountsListInteraction(accountsRetriever) { accountsSnapshot, list, loginProperties ->
            onAccountsRetrieved(
                accountsSnapshot, list, loginProperties
            )
        }
    )

    /**
     * Observed by the activity, which navigates away on the first value.
     */
    val result = SingleLiveEvent<LinkHandlingResult>()

    /**
     * The current account is looked up by uid in the fresh snapshot. It stays null when there is
     * no current account or its uid is not in the snapshot. The list is forwarded unchanged. Posted: the
     * interaction calls back on its background task.
     */
    fun onAccountsRetrieved(
        accountsSnapshot: AccountsSnapshot,
        list: List<MasterAccount>,
        loginProperties: LoginProperties
    ) {
        val currentAccount: AccountInfo? = internalProviderHelper.findCurrentAccount()?.accountInfo
        val uid = currentAccount?.uid
        var masterAccount: MasterAccount? = null
        if (uid != null) {
            masterAccount = accountsSnapshot.findByUid(uid)
        }
        result.postValue(LinkHandlingResult(cardUri, masterAccount, list))
    }

    fun startLogin(loginProperties: LoginProperties) {
        loginInteraction.startLoadAccounts(loginProperties)
    }
}
