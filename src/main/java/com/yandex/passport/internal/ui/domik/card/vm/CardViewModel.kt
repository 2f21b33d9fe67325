/*
 * Drives the account card. retrieveAccounts asks AccountsListInteraction to load accounts, and its
 * callback onAccountsRetrieved opens AccountSelectorActivity through the injected result launcher,
 * passing the login properties, the loaded accounts and the frozen experiments. restoreUrl
 * separately sends a Uri and an account to RestoreAuthUrlInteraction, which posts the restored Uri
 * to uriLiveData and errors to the inherited stateLiveData.
 */
package com.yandex.passport.internal.ui.domik.card.vm

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import unnamed.PersonProfileHelper
import com.yandex.passport.internal.interaction.AccountsListInteraction
import com.yandex.passport.internal.interaction.RestoreAuthUrlInteraction
import com.yandex.passport.internal.network.UrlRestorer
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorActivity
import com.yandex.passport.internal.ui.util.MainThreadLiveData

internal class CardViewModel : BaseCardViewModel {
    val uriLiveData: MutableLiveData<Uri> = MainThreadLiveData.empty()
    val urlRestoreInteraction: RestoreAuthUrlInteraction
    val accountsInteraction: AccountsListInteraction
    private val frozenExperiments: FrozenExperiments
    private val accountSelectorLauncher: ActivityResultLauncher<AccountSelectorActivity.AccountSelectorArgs>

    /**
     * This is a secondary constructor with no primary one; BaseCardViewModel() is called
     * implicitly first, so stateLiveData exists before the error callback below is created.
     */
    constructor(
        frozenExperiments: FrozenExperiments,
        accountSelectorLauncher: ActivityResultLauncher<AccountSelectorActivity.AccountSelectorArgs>,
        urlRestorer: UrlRestorer,
        personProfileHelper: PersonProfileHelper,
        accountsRetriever: ImmediateAccountProvider
    ) {
        this.frozenExperiments = frozenExperiments
        this.accountSelectorLauncher = accountSelectorLauncher
        urlRestoreInteraction = registerInteraction(
            RestoreAuthUrlInteraction(
                urlRestorer, personProfileHelper, { uriLiveData.postValue(it) }, { stateLiveData.postValue(it) }
            )
        )
        accountsInteraction = registerInteraction(
            AccountsListInteraction(accountsRetriever) { accountsSnapshot, masterAccounts, loginProperties ->
                onAccountsRetrieved(accountsSnapshot, masterAccounts, loginProperties)
            }
        )
    }

    fun retrieveAccounts(loginProperties: LoginProperties) {
        accountsInteraction.startLoadAccounts(loginProperties)
    }

    /**
     * Reached through the AccountsListInteraction callback; the accounts snapshot goes unused, and
     * only the account list and login properties go into the selector arguments.
     */
    fun onAccountsRetrieved(
        accountsSnapshot: AccountsSnapshot,
        masterAccounts: List<MasterAccount>,
        loginProperties: LoginProperties
    ) {
        val accountSelectorArgs =
            AccountSelectorActivity.AccountSelectorArgs(loginProperties, masterAccounts, frozenExperiments)
        accountSelectorLauncher.launch(accountSelectorArgs)
    }

    fun restoreUrl(uri: Uri, account: MasterAccount) {
        // The interaction takes the URL as a string, so the Uri is converted with toString here.
        urlRestoreInteraction.restoreAuthUrl(uri.toString(), account)
    }
}
