package com.yandex.passport.internal.ui.domik

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.yandex.passport.R
import com.yandex.passport.api.AuthMethod
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.MasterAccounts
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.base.BackStackActivity
import com.yandex.passport.internal.ui.base.FragmentRoute
import com.yandex.passport.internal.ui.domik.card.AuthQrCardFragment
import com.yandex.passport.internal.ui.domik.card.CardData
import com.yandex.passport.internal.ui.domik.card.ShowAuthCodeFragment
import com.yandex.passport.internal.ui.domik.di.DomikDependencies
import com.yandex.passport.internal.ui.domik.di.DomikModule
import com.yandex.passport.internal.ui.domik.identifier.SmartLockIdentifierFragment
import com.yandex.passport.internal.ui.social.SocialAuthListener

/**
 * The sign-in wizard's host. It builds the wizard's component from the start intent (login
 * properties, the accounts on the device, the frozen experiments), shows the screens the wizard's
 * view model routes to on its back stack, and finishes with the wizard's [DomikResult]. A card
 * intent (QR sign-in card, web-scenario push) opens on that card instead of the router's start.
 */
internal class DomikActivity : BackStackActivity(), DomikComponentProvider, SocialAuthListener {

    private lateinit var loginProperties: LoginProperties
    private lateinit var commonViewModel: DomikViewModel
    private lateinit var domikComponent: DomikDependencies

    override fun onCreate(savedInstanceState: Bundle?) {
        val extras = intent.extras ?: Bundle()
        loginProperties = LoginProperties.fromBundle(extras)
        val frozenExperiments = FrozenExperiments.readFromBundle(extras)
        val accounts: List<MasterAccount> = extras.getParcelableArrayList(KEY_MASTER_ACCOUNTS) ?: emptyList()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.passport_activity_domik)

        commonViewModel = ViewModelProvider(this).get(DomikViewModel::class.java)
        domikComponent = PassportDi.getPassportProcessGlobalComponent().createDomikComponent(
            DomikModule(this, loginProperties, commonViewModel, frozenExperiments, MasterAccounts(accounts))
        )

        commonViewModel.progress.observe(this) { route -> navigate(route) }
        commonViewModel.eventLiveData.observe(this) { domikResult -> finishWithResult(domikResult) }
        // A screen's message error (a failure to reach the backend) shows over the screen, which stays.
        commonViewModel.messageTextLiveData.observe(this) { message -> Toast.makeText(this, message, Toast.LENGTH_LONG).show() }

        // A recreated activity keeps its back stack (restored by BackStackActivity) and its
        // fragments; only a fresh start routes.
        if (savedInstanceState == null) {
            val cardData: CardData? = extras.getParcelable(KEY_CARD_DATA)
            val track = DomikTrack.create(loginProperties)
            // Smart Lock's screenless step answers the screens' credential requests (loadingLiveData) and saves a
            // result with a password (resultLiveData) before the wizard ends with it.
            supportFragmentManager.beginTransaction()
                .add(SmartLockIdentifierFragment.newInstance(track), SmartLockIdentifierFragment.TAG)
                .commitNow()
            when (cardData) {
                is CardData.AuthQrCardData -> navigate(
                    FragmentRoute(
                        { AuthQrCardFragment.newInstance(track, extras.getParcelable(KEY_CURRENT_ACCOUNT), cardData.uri) },
                        AuthQrCardFragment::class.java.name,
                        false
                    )
                )
                is CardData.WebUrlPushData -> navigate(
                    FragmentRoute(
                        { ShowAuthCodeFragment.newInstance(track, cardData.uid, cardData.uri) },
                        ShowAuthCodeFragment::class.java.name,
                        false
                    )
                )
                null -> domikComponent.domikRouter.start(
                    extras, accounts, loginProperties.socialConfiguration?.let { SocialConfiguration.forId(it, loginProperties.loginHint) }
                )
            }
        }
    }

    override fun getDomikComponent(): DomikDependencies = domikComponent

    /** The social sign-in's account: the wizard ends with it (after the bind-phone step, where asked). */
    override fun onAccountSelected(account: MasterAccount) {
        val code = SocialConfiguration.fromMasterAccount(account)?.getCode()
        val method = AuthMethod.values().firstOrNull { it.name.equals("social_$code", ignoreCase = true) } ?: AuthMethod.EMPTY
        domikComponent.domikRouter.finishTrack(null, DomikResult.create(account, null, method), true)
    }

    /** The social sign-in again, in place of the current one ([useNative] false: the provider's web page). */
    override fun startAuth(isRelogin: Boolean, configuration: SocialConfiguration, useNative: Boolean, suggestedAccount: MasterAccount?) {
        domikComponent.domikRouter.startSocialAuth(isRelogin, configuration, useNative, suggestedAccount)
    }

    private fun finishWithResult(domikResult: DomikResult) {
        val data = Intent().putExtras(DomikResult.toBundle(domikResult))
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        private const val KEY_MASTER_ACCOUNTS = "master-accounts"
        private const val KEY_CURRENT_ACCOUNT = "current_account"
        private const val KEY_CARD_DATA = "card_data"

        private fun baseIntent(
            context: Context,
            loginProperties: LoginProperties,
            accounts: List<MasterAccount>,
            frozenExperiments: FrozenExperiments
        ): Intent = Intent(context, DomikActivity::class.java).apply {
            putExtras(loginProperties.toBundle())
            putExtras(frozenExperiments.toBundle())
            putParcelableArrayListExtra(KEY_MASTER_ACCOUNTS, ArrayList(accounts))
        }

        /**
         * The wizard for [loginProperties]; [fromSelector] starts it as a relogin of
         * [selectedAccount], [acquireCreateSession] lets the user change the account.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            loginProperties: LoginProperties,
            accounts: List<MasterAccount>,
            selectedAccount: MasterAccount?,
            fromSelector: Boolean,
            acquireCreateSession: Boolean,
            frozenExperiments: FrozenExperiments
        ): Intent = baseIntent(context, loginProperties, accounts, frozenExperiments).apply {
            putExtra("is_relogin", fromSelector)
            putExtra("is_account_changing_allowed", acquireCreateSession)
            if (selectedAccount != null) putExtra(KEY_CURRENT_ACCOUNT, selectedAccount)
        }

        /** The wizard opened on the QR sign-in card of [cardUri], for [currentAccount] if any. */
        @JvmStatic
        fun createAuthQrCardIntent(
            context: Context,
            loginProperties: LoginProperties,
            cardUri: Uri,
            accounts: List<MasterAccount>,
            currentAccount: MasterAccount?,
            frozenExperiments: FrozenExperiments
        ): Intent = baseIntent(context, loginProperties, accounts, frozenExperiments).apply {
            putExtra(KEY_CARD_DATA, CardData.AuthQrCardData(cardUri))
            if (currentAccount != null) putExtra(KEY_CURRENT_ACCOUNT, currentAccount)
        }

        /** The wizard opened on the web page of a web-scenario push for [masterAccount]. */
        @JvmStatic
        fun createWebUrlPushIntent(
            context: Context,
            webUrl: Uri,
            masterAccount: MasterAccount,
            frozenExperiments: FrozenExperiments,
            requireWebAuth: Boolean
        ): Intent {
            val loginProperties = LoginProperties.Builder()
                .setFilter(AccountFilter.ClientSettingsBuilder().setPrimaryEnvironment(masterAccount.uid.environment).build())
                .selectUid(masterAccount.uid)
                .build()
            return baseIntent(context, loginProperties, listOf(masterAccount), frozenExperiments).apply {
                putExtra(KEY_CARD_DATA, CardData.WebUrlPushData(webUrl, masterAccount.uid, requireWebAuth))
                putExtra(KEY_CURRENT_ACCOUNT, masterAccount)
            }
        }
    }
}
