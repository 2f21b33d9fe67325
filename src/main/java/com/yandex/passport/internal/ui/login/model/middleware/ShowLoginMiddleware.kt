/*
 * Decides how a ShowNewAccount action opens the login UI: either a native Fallback screen or a
 * Sloth flow started with AuthStep.Login. The choice is made again for each action from the
 * feature flag and the availability checker, and other action types are filtered out. Both
 * branches pass on the action's properties and its account-change permission.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import app.mvi.Middleware
import com.yandex.passport.internal.features.MviWebAmFeature
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.sloth.AuthStep
import com.yandex.passport.internal.sloth.SlothParams
import com.yandex.passport.internal.ui.domik.webam.WebAmAvailabilityChecker
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class ShowLoginMiddleware(
    private val webAmUtils: WebAmAvailabilityChecker,
    private val feature: MviWebAmFeature
) : Middleware<LoginAction> {

    override fun apply(actions: Flow<LoginAction>): Flow<LoginAction> {
        return actions.filterIsInstance<LoginAction.ShowNewAccount>()
            .map { action ->
                createShowLoginState(action)
            }
    }

    /**
     * WebAM counts as usable here exactly when the checker reports smart lock as available for
     * these properties.
     */
    private fun isWebAmLogin(loginProperties: LoginProperties): Boolean =
        webAmUtils.isSmartLockAvailable(loginProperties)

    private fun createShowLoginState(
        action: LoginAction.ShowNewAccount
    ): LoginAction {
        return if (isNativeLoginRequired(action.properties)) {
            // The fallback screen gets new frozen experiments built from an empty map and two
            // false flags rather than values from the action, and keeps back navigation, the
            // selected account and the relogin state.
            LoginAction.Fallback(
                LoginScreen.Fallback(
                    properties = action.properties,
                    frozenExperiments = FrozenExperiments(emptyMap(), false, false),
                    canGoBack = action.canGoBack,
                    selectedAccount = action.selectedAccount,
                    isAccountChangeAllowed = action.isAccountChangeAllowed,
                    isRelogin = action.isRelogin
                )
            )
        } else {
            // The Sloth environment comes from the environment set on the properties' filter.
            LoginAction.StartSloth(
                SlothParams(
                    variant = AuthStep.Login(
                        action.properties,
                        action.isAccountChangeAllowed
                    ),
                    environment = action.properties.filter.environment
                )
            )
        }
    }

    // Native login is used when the WebAM feature is off or WebAM is unavailable.
    private fun isNativeLoginRequired(loginProperties: LoginProperties): Boolean =
        feature.isEnabled.not() || isWebAmLogin(loginProperties).not()
}
