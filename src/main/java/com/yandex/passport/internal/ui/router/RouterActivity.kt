/*
 * Routes a login request: it reads login properties from the launching intent, lets the view model
 * pick an auth route, and starts the screen for that route through a result launcher. The returned
 * extras decide the next step. It may finish with the result, restart routing with changed
 * properties (a login hint, or the web sign-in forbidden), or check the account's partitions and
 * childish filter before returning the account data. A childish account that the filter excludes
 * goes to a web page through a second launcher. That launcher's result either restarts routing or
 * ends the activity. When routing restarts, loginProperties is replaced and also written into the
 * intent's extras.
 */
package com.yandex.passport.internal.ui.router

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.internal.AccountTypes
import com.yandex.passport.internal.LoginPropertiesFactory
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.LoginResult
import com.yandex.passport.internal.network.withChildishMode
import com.yandex.passport.internal.network.exception.PartitionNotMatchedException
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.sloth.AuthStep
import com.yandex.passport.internal.sloth.SlothParams
import com.yandex.passport.internal.ui.BaseActivity
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.PhoneDomikResult
import com.yandex.passport.internal.ui.domik.webam.WebAmAvailabilityChecker
import com.yandex.passport.internal.ui.sloth.StandaloneSlothActivity
import com.yandex.passport.internal.ui.social.gimap.MailProvider
import com.yandex.passport.internal.ui.util.ThemeUtils
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.PassportAccountUid
import activityresult.ActivityResult
import activityresult.ResultCode
import animations.animator
import app.log.LogLevel
import logging.Logger
import unnamed.newIntent
import kotlinx.coroutines.launch

class RouterActivity : BaseActivity() {

    /**
     * Scoped to this activity's store. LoginContract reads it lazily through ::viewModel, so
     * createIntent uses this same instance.
     */
    private val viewModel by ViewModelLazy(
        RouterViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory }
    )

    /**
     * Set first in onCreate, because loginProperties and the theme depend on it.
     */
    private lateinit var component: PassportProcessGlobalComponent

    private lateinit var ui: RouterView
    /**
     * Replaced by relaunchWithoutWebAm and restartWithLogin. Every later check, report and route
     * reads the current value.
     */
    private lateinit var loginProperties: LoginProperties

    private lateinit var statefulReporter: DomikStatefulReporter

    /**
     * Registered at construction, since result launchers must exist before the activity starts.
     * Every route result goes to processResult.
     */
    private val loginLauncher = registerForActivityResult(
        LoginContract(::viewModel)
    ) { processResult(it) }
    /**
     * Launched only by startSlothLogin for a childish account that the filter excludes.
     */
    private val pedobearLauncher = registerForActivityResult(
        StandaloneSlothActivity.StandaloneSlothContract()
    ) { result ->
        processPedobearResult(result)
    }

    private lateinit var webAmUtils: WebAmAvailabilityChecker

    public override fun onCreate(savedInstanceState: Bundle?) {
        component = PassportDi.getPassportProcessGlobalComponent()
        loginProperties = LoginPropertiesFactory.getLoginProperties(intent, component.properties)
        // The theme must be set before super.onCreate so that the first inflated views use it.
        setTheme(ThemeUtils.paranjaStyle(loginProperties.theme, this))
        super.onCreate(savedInstanceState)

        statefulReporter = component.statefulReporter
        webAmUtils = component.webAmUtils

        ui = RouterView(this)
        setContentView(ui.root)
        // Collected on every creation, so a recreated activity still launches routes that arrive
        // later. Subscribed before the routing starts: a route found without suspending (the web
        // sign-in) is emitted at once, and the flow drops a route that nothing collects yet.
        lifecycleScope.launch {
            viewModel.results.collect {
                ui.progressBar.visibility = View.GONE
                sendResult(it)
            }
        }
        // The view model survives recreation, so routing and the fade-in run only on a fresh
        // start.
        if (savedInstanceState == null) {
            viewModel.onFirstStart(this, loginProperties)
            startAnimation()
        }
    }

    /**
     * On a mismatch the activity is already finishing when this returns false, so the caller must
     * stop without setting another result.
     */
    private fun isAccountAllowed(domikResult: DomikResult): Boolean {
        val filter = loginProperties.filter.partitions
        val allowed = domikResult.masterAccount.partitions.intersects(filter)
        if (!allowed) {
            finishWithException()
        }
        return allowed
    }

    private fun finishWithException() {
        val data = Intent().apply {
            putExtra(
                "exception",
                PartitionNotMatchedException()
            )
        }
        // The caller receives this custom code, with the PartitionNotMatchedException under the
        // "exception" extra.
        setResult(Activity.RESULT_FIRST_USER + 12, data)
        finish()
    }

    /**
     * This is true only when the filter excludes CHILDISH and the account is CHILDISH. For
     * example, a filter of just PORTAL with a childish account gives true and leads to the web
     * flow.
     */
    private fun requiresChildishFlow(
        domikResult: DomikResult
    ) = loginProperties.filter.includes(AccountType.CHILDISH) ==
            false && domikResult.masterAccount.accountType == AccountType.CHILDISH

    /***************************************************************************************************
    ************************************************ NAVIGATION *****************************************
      *************************************************************************************************/

    private fun sendResult(route: AuthRoute) {
        // The reporter is reset and filled again for every route, so a screen launched after a
        // restart reports the updated properties.
        statefulReporter.reset()
        statefulReporter.setSource(loginProperties.source)
        statefulReporter
            .setVisualMode(loginProperties.visualProperties.displayMode)
        statefulReporter.setAdditionOnly(loginProperties.isAdditionOnly)
        statefulReporter.setWebAmState(webAmUtils.getWebAmState(loginProperties))
        prepareToStartActivity()

        loginLauncher.launch(route)
    }

    /***************************************************************************************************
    ****************************************** AUTHORIZATION PROCESS ************************************
      *************************************************************************************************/
    private fun handleDomikSuccess(domikResult: DomikResult) {
        // isAccountAllowed has already finished the activity on a partition mismatch.
        if (!isAccountAllowed(domikResult)) return
        if (requiresChildishFlow(domikResult)) {
            startSlothLogin()
        } else {

            val account = domikResult.masterAccount
            val masterToken = account.masterToken

            val result = LoginResult(
                account.uid,
                domikResult.loginAction
            )

            // Signing in explicitly turns auto-login back on for this uid.
            PassportDi.getPassportProcessGlobalComponent().preferenceStorage[
                account.uid
            ].isAutoLoginDisabled = false

            val resultData = Intent().apply {
                putExtras(result.toBundle())
            }

            // also pass some data for Account Manager
            val amData = Bundle().apply {
                putString(AccountManager.KEY_ACCOUNT_TYPE, AccountTypes.getAccountType())
                putString(AccountManager.KEY_ACCOUNT_NAME, account.account.name)
                // The auth token is added only when the account actually has a master token value.
                if (masterToken.value != null) {
                    putString(AccountManager.KEY_AUTHTOKEN, masterToken.value)
                }
                if (domikResult is PhoneDomikResult) {
                    putString("phone-number", domikResult.phoneNumber)
                }
                val hasPayment = domikResult.paymentAuthRequiredArguments != null
                if (hasPayment) {
                    putParcelable("payment-arguments", domikResult.paymentAuthRequiredArguments)
                }
            }
            resultData.putExtras(amData)

            eventReporter.reportAuthSuccess(account)

            setResult(Activity.RESULT_OK, resultData)
            finishCompletely()
        }
    }

    private fun startSlothLogin() {
        // The page URL is built in childish mode for the filter's primary environment. It is shown
        // with the current theme.
        val url = component.urlDispatcher.withChildishMode(
            loginProperties.filter.primaryEnvironment
        )
        pedobearLauncher.launch(
            SlothParams(
                    AuthStep.UrlWithTheme(CommonUrl.from(url), loginProperties.theme),
                    loginProperties.filter.primaryEnvironment
            )
        )
    }

    private fun processPedobearResult(result: ActivityResult) {
        // Code 666 restarts routing with the current properties; any other outcome (the account the
        // page signed in, or cancelled) is passed on as the router's result.
        if (result.code.code == 666) {
            viewModel.onFirstStart(this, loginProperties)
        } else {
            setResult(result.code.code, result.intent)
            this.finish()
        }
    }

    private fun handleResultExtras(result: ActivityResult, extras: Bundle) {
        // The first matching branch wins, so order matters. A bundle that holds both a relogin
        // configuration and a LoginResult takes the relogin branch.
        when {
            extras.containsKey("configuration_to_relogin_with") -> handleReloginConfiguration(
                extras
            )
            LoginResult.fromBundleOrNull(extras) != null -> finishWithResult(
                result
            )
            extras.getBoolean("forbidden_web_am_for_this_auth", false) -> relaunchWithoutWebAm()
            // fromBundle only tests for a result here, and requireFromBundle then parses it.
            DomikResult.fromBundle(extras) != null -> handleDomikSuccess(
                DomikResult.requireFromBundle(
                    extras
                )
            )
            else -> handleNonSuccess(extras)
        }
    }

    /**
     * Any extras that no branch recognises are logged and reported to the caller as a cancel.
     */
    private fun handleNonSuccess(extras: Bundle) {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.ERROR, null, "Unsupported result extras: $extras")
        }
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun finishWithResult(result: ActivityResult) {
        setResult(Activity.RESULT_OK, result.intent)
        finish()
    }

    private fun relaunchWithoutWebAm() {
        // recreate with web am disabled
        val webAmProperties = loginProperties.webAmProperties
        loginProperties =
            LoginProperties.Builder(
                loginProperties
            )
                .setWebAmForbidden(webAmProperties == null || !webAmProperties.isForced)
                .build()
        val extras = loginProperties.toBundle()

        intent.putExtras(extras)
        viewModel.onFirstStart(this, loginProperties)
    }

    private fun handleReloginConfiguration(extras: Bundle) {
        // A relogin request without a login is treated as an internal error and crashes.
        val login = extras.getString("authAccount") ?: throw IllegalStateException(
            "no authAccount in extras"
        )
        // Without a mail provider, the social configuration is null and only the login hint
        // changes.
        val existingConfig = extras.getSerializable("configuration_to_relogin_with") as MailProvider?
        restartWithLogin(login, existingConfig?.toSocialConfiguration())
    }

    private fun restartWithLogin(login: String, socialConfiguration: PassportAccountUid?) {
        loginProperties = LoginProperties.Builder(loginProperties)
            .setLoginHint(login)
            .setSocialConfiguration(socialConfiguration)
            .build()
        val extras = loginProperties.toBundle()
        intent.putExtras(extras)

        viewModel.onFirstStart(this, loginProperties)
    }

    private fun processResult(result: ActivityResult) {
        val intent = result.intent
        // A non-OK code or missing data passes the code and intent straight through. The
        // AUTH_SKIPPED extra chooses finishCompletely over finish.
        if (result.code != ResultCode.Ok || intent == null || intent.extras == null) {
            setResult(result.code.code, intent)
            val skip = intent?.getBooleanExtra("com.yandex.passport.AUTH_SKIPPED", false) ?: false
            if (skip)  {
                finishCompletely()
            } else {
                finish()
            }
        } else {
            // extras was checked non-null above, so this throw only narrows the type.
            val extras = intent.extras ?: throw IllegalStateException("internal error")
            handleResultExtras(result, extras)
        }
    }

    private fun startAnimation() {
        // The progress bar fades from transparent to opaque over 300 ms, after a 100 ms delay.
        animator {
            targets {
                ui.progressBar {
                    alpha(0.0f to 1f)
                }
            }
            setDuration(300)
            setStartDelay(100)
            setInterpolator(DecelerateInterpolator())
        }.start()
    }

     /***************************************************************************************************
      ************************************************ LAUNCHERS ******************************************
      *************************************************************************************************/

    internal class LoginContract(private val viewModelProvider: () -> RouterViewModel) :
        ActivityResultContract<AuthRoute, ActivityResult>() {

        /**
         * Intent building for a route is left to the view model, which knows the screen each route
         * needs.
         */
        override fun createIntent(context: Context, input: AuthRoute): Intent {
            return viewModelProvider.invoke().createIntentFor(context, input)
        }

        /**
         * OK and CANCELED map to named codes, and any other code keeps its raw value. For example,
         * RESULT_FIRST_USER gives ResultCode.Other(1).
         */
        override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
            return ActivityResult(
                    when (resultCode) {
                        Activity.RESULT_OK -> ResultCode.Ok
                        Activity.RESULT_CANCELED -> ResultCode.Canceled
                        else -> ResultCode.Other(
                                resultCode
                        )
                    },
                intent
            )
        }

    }

    companion object {
        fun defaultLoginPropertiesBuilder(): LoginProperties.Builder {
            return LoginPropertiesFactory.createDefaultBuilder()
        }

        fun createIntent(context: Context, loginProperties: com.yandex.passport.api.LoginProperties?): Intent {
            // Null API properties give empty extras, and LoginPropertiesFactory then reads them in
            // onCreate.
            val propertiesBundle = loginProperties?.let { LoginProperties.fromApiProperties(it).toBundle() } ?: Bundle()
            val extras = Bundle().apply { putAll(propertiesBundle) }
            return context.newIntent(RouterActivity::class.java, extras)
        }
    }
}
