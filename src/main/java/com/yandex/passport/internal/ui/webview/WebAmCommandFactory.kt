/*
 * Turns each call arriving from the web page's JavaScript bridge into a command object. The bridge
 * hands create a method, its JSON arguments and a result handler, and the factory picks the
 * command type by method. Every command gets those arguments and handler, plus whichever host-side
 * dependency it needs, all taken from the constructor. The factory keeps no mutable state of its
 * own, and a fresh command is built on every call.
 */
package com.yandex.passport.internal.ui.webview

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.flags.experiments.FlagOverridesProvider
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.card.CardWebViewController
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorActivity
import com.yandex.passport.internal.ui.domik.webam.commands.AccountSelectorCommand
import com.yandex.passport.internal.ui.domik.webam.commands.CardLayoutCommand
import com.yandex.passport.internal.ui.domik.webam.commands.CheckStatusCommand
import com.yandex.passport.internal.ui.domik.webam.commands.CloseCommand
import com.yandex.passport.internal.ui.domik.webam.commands.EmptyCommand
import com.yandex.passport.internal.ui.domik.webam.commands.ExperimentsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.NoopCommand
import com.yandex.passport.internal.ui.domik.webam.commands.PasswordChangeCommand
import com.yandex.passport.internal.ui.domik.webam.commands.PhoneRegionCommand
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.ResultHandler
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsApi
import org.json.JSONObject

/**
 * Each collaborator here is passed to exactly one command type. For example, activity only reaches
 * PhoneRegionCommand, and the two lambdas only reach PasswordChangeCommand and CloseCommand.
 */
internal class WebAmCommandFactory(
    private val activity: Activity,
    private val flagRepository: FlagResolverChain,
    private val savedExperimentsProvider: FlagOverridesProvider,
    private val accountsRetriever: ImmediateAccountProvider,
    private val webCardViewController: CardWebViewController,
    private val onReadyEventCallback: (Boolean) -> Unit,
    private val loginProperties: LoginProperties,
    private val frozenExperiments: FrozenExperiments,
    private val selectAccountLauncher: ActivityResultLauncher<AccountSelectorActivity.AccountSelectorArgs>,
    private val passwordChangeOperation: () -> Unit,
    private val closeOperation: () -> Unit,
) : WebAmJsApi.CommandFactory {
    override fun create(
        method: BridgeMethod,
        args: JSONObject,
        handler: ResultHandler
    ): WebAmBridge {
        return when (method) {
            // This branch is the only route by which the Boolean-taking ready callback leaves the
            // factory.
            BridgeMethod.ReadyMethod -> {
                CheckStatusCommand(args, handler, onReadyEventCallback)
            }
            BridgeMethod.GetPhoneRegionCodeMethod -> {
                PhoneRegionCommand(args, handler, activity)
            }
            BridgeMethod.RequestSavedExperimentsMethod -> {
                ExperimentsCommand(args, handler, savedExperimentsProvider)
            }
            BridgeMethod.SetPopupSizeMethod -> {
                // Popup sizing is the one command that receives both the card controller and the
                // flag resolver chain.
                CardLayoutCommand(args, handler, webCardViewController, flagRepository)
            }
            BridgeMethod.CloseMethod -> {
                CloseCommand(args, handler, closeOperation)
            }
            BridgeMethod.ChooseAccountMethod -> {
                // Unlike the other commands, this constructor takes its dependencies first and
                // args and handler last, so keep the order when editing.
                AccountSelectorCommand(
                    loginProperties,
                    frozenExperiments,
                    accountsRetriever,
                    selectAccountLauncher,
                    args,
                    handler
                )
            }
            BridgeMethod.BeginChangePasswordFlowMethod -> {
                PasswordChangeCommand(passwordChangeOperation, args, handler)
            }
            // This method gets EmptyCommand explicitly rather than falling through to NoopCommand
            // in the else branch.
            BridgeMethod.PrimaryActionTriggeredMethod -> {
                EmptyCommand(args, handler)
            }
            else -> {
                // Any other BridgeMethod value still gets a command here, so create returns for
                // every method instead of failing on an unhandled one.
                NoopCommand(args, handler)
            }
        }
    }
}
