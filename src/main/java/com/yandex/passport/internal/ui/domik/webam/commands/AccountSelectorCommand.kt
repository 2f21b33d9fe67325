/*
 * Handles the bridge's choose-account method by opening the account selector screen. It reads the
 * master accounts, narrows them with the login properties' filter, and packs them with the login
 * properties and frozen experiments into selector arguments. It then hands those to the activity
 * launcher and reports OK to the bridge caller.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import androidx.activity.result.ActivityResultLauncher
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorActivity
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.ResultHandler
import com.yandex.passport.internal.ui.domik.webam.webview.setOkStatus
import org.json.JSONObject

internal class AccountSelectorCommand(
    private val loginProperties: LoginProperties,
    private val frozenExperiments: FrozenExperiments,
    private val accountsRetriever: ImmediateAccountProvider,
    private val activityLauncher: ActivityResultLauncher<AccountSelectorActivity.AccountSelectorArgs>,
    args: JSONObject,
    resultHandler: ResultHandler,
) : WebAmBridge(args, resultHandler) {

    override fun execute() {
        val accounts = try {
            accountsRetriever.getAccounts().masterAccounts
        } catch (_: SecurityException) {
            emptyList()
        }
        val selectorArgs = AccountSelectorActivity.AccountSelectorArgs(
            loginProperties,
            loginProperties.filter.filter(accounts),
            frozenExperiments
        )
        activityLauncher.launch(selectorArgs)
        // OK is sent right after the launch request, so it means the screen was asked to open, not
        // that an account was picked.
        resultHandler.setOkStatus()
    }

    override val method: BridgeMethod
        get() = BridgeMethod.ChooseAccountMethod
}
