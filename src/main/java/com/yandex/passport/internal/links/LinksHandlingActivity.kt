/*
 * Turns an incoming link into a login screen. The link URI from the intent picks the account
 * filter's environment. A LinksHandlingViewModel then loads the accounts, and its result launches
 * the intent from DomikActivity.createAuthQrCardIntent. The URI, the login properties and the
 * process-wide component are built once in onCreate and handed to the companion helpers. The
 * activity shows its layout only while accounts load; once the result arrives it starts the next
 * screen and finishes itself, and with no URI it finishes at once.
 */
package com.yandex.passport.internal.links

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.R
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ViewModelFactory
import com.yandex.passport.internal.account.MasterAccountHolder
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.BaseActivity
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.util.HostUtil

class LinksHandlingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cardUri = intent.data
        // Without a URI there is nothing to handle, so the activity closes before any view or view
        // model is created.
        if (cardUri == null) {
            finish()
            return
        }
        // The local cardUri still holds the URI after the intent's data is cleared, so everything
        // below keeps working with it.
        intent.data = null
        val passportProcessGlobalComponent = PassportDi.getPassportProcessGlobalComponent()
        val loginProperties = createLoginProperties(cardUri)
        setContentView(R.layout.passport_activity_link_handling)
        // The factory lambda builds the view model from the global component and the card URI.
        val viewModel = ViewModelFactory.obtainActivityViewModel(
            this,
            LinksHandlingViewModel::class.java
        ) {
            createViewModel(
                passportProcessGlobalComponent, cardUri
            )
        }
        // Each result the view model posts is passed to handleLinkResult together with the login
        // properties built above.
        viewModel.result.observe(
            this
        ) { event: LinkHandlingResult ->
            handleLinkResult(
                passportProcessGlobalComponent,
                this@LinksHandlingActivity,
                loginProperties,
                event
            )
        }

        // Loading starts only after the observer is registered, so the posted result has a
        // receiver.
        viewModel.startLogin(loginProperties)
    }

    fun createLoginProperties(uri: Uri): LoginProperties {
        val builder = LoginProperties.Builder()
        val filterBuilder = AccountFilter.ClientSettingsBuilder()
        // When determinateEnvironment returns null for the host, the filter falls back to
        // PRODUCTION as its primary environment.
        filterBuilder.setPrimaryEnvironment(HostUtil.determinateEnvironment(uri.host) ?: Environment.PRODUCTION)
        builder.setFilter(filterBuilder.build())
        return builder.build()
    }

    companion object {
        /**
         * The account holder and the view model share the one accountsRetriever taken from the
         * global component.
         */
        internal fun createViewModel(
            globalComponent: PassportProcessGlobalComponent,
            cardUri: Uri
        ): LinksHandlingViewModel {
            return LinksHandlingViewModel(
                MasterAccountHolder(globalComponent.preferenceStorage, globalComponent.accountsRetriever),
                globalComponent.accountsRetriever,
                cardUri
            )
        }

        /**
         * Builds the next screen's intent from the result, passing a current account that may be
         * null and frozen experiments made with the login theme. It then starts that screen and
         * finishes this activity.
         */
        internal fun handleLinkResult(
            globalComponent: PassportProcessGlobalComponent,
            activity: LinksHandlingActivity,
            loginProperties: LoginProperties,
            event: LinkHandlingResult
        ) {
            val cardUrl = event.cardUri
            val currentAccount = event.currentAccount

            val intent: Intent = DomikActivity.createAuthQrCardIntent(
                activity,
                loginProperties,
                cardUrl,
                event.relevantAccounts,
                currentAccount,
                FrozenExperiments.createFrozenExperiments(
                    globalComponent.flagRepository,
                    globalComponent.experimentsHolder,
                    globalComponent.contextUtils,
                    activity,
                    loginProperties.theme
                )
            )

            activity.startActivity(intent)
            // Finishing after starting the next screen removes this activity from the back stack.
            activity.finish()
        }
    }
}
