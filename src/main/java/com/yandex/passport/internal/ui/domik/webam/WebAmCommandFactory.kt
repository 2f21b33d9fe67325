/*
 * Turns each bridge method the web page calls into a command object that will answer it. Every
 * command gets the call's JSON arguments and its ResultHandler, plus the one collaborator it needs
 * from those given to the constructor. create() runs once per incoming call and returns a new
 * WebAmBridge each time. Commands report back to the host through WebAmEventListener callbacks,
 * SingleLiveEvents, the router or the close lambda, so the host must observe those before the page
 * starts calling.
 */
package com.yandex.passport.internal.ui.domik.webam

import android.app.Activity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.flags.experiments.FlagOverridesProvider
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.smsretriever.SmsRetrieverHelper
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.DomikViewModel
import com.yandex.passport.internal.ui.domik.webam.commands.ActionHandler
import com.yandex.passport.internal.ui.domik.webam.commands.CheckStatusCommand
import com.yandex.passport.internal.ui.domik.webam.commands.CloseCommand
import com.yandex.passport.internal.ui.domik.webam.commands.CredentialsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.EulaStringsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.AnalyticsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.CompletionCommand
import com.yandex.passport.internal.ui.domik.webam.commands.ExperimentsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.GetOtpCommand
import com.yandex.passport.internal.ui.domik.webam.commands.NoopCommand
import com.yandex.passport.internal.ui.domik.webam.commands.PackageSignatureCommand
import com.yandex.passport.internal.ui.domik.webam.commands.PhoneNumberCommand
import com.yandex.passport.internal.ui.domik.webam.commands.PhoneNumberHintCommand
import com.yandex.passport.internal.ui.domik.webam.commands.PhoneRegionCommand
import com.yandex.passport.internal.ui.domik.webam.commands.SamlSsoCommand
import com.yandex.passport.internal.ui.domik.webam.commands.SendCredentialsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.SmartLockCommand
import com.yandex.passport.internal.ui.domik.webam.commands.SmsRetrieverCommand
import com.yandex.passport.internal.ui.domik.webam.commands.SocialLoginCommand
import com.yandex.passport.internal.ui.domik.webam.commands.XTokenCommand
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.ResultHandler
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsApi
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import org.json.JSONObject
import dagger.Lazy

/**
 * Holds no state of its own beyond the broadcast manager, so all per-call state lives in the
 * commands it builds; phoneNumberHint pairs a trigger lambda with the event that later delivers
 * the chosen number.
 */
internal class WebAmCommandFactory(
    private val activity: Activity,
    private val smsReceiver: Lazy<SmsRetrieverHelper>,
    private val statefulReporter: DomikStatefulReporter,
    private val commonViewModel: DomikViewModel,
    private val smartLockSaver: ActionHandler,
    private val properties: PassportProperties,
    private val analyticsHelper: AnalyticsHelper,
    private val currentTrack: BaseTrack,
    private val appAnalyticsTracker: AnalyticsTracker,
    private val domikRouter: DomikRouter2,
    private val showDebugUiEvent: SingleLiveEvent<Unit>,
    private val savedExperimentsProvider: FlagOverridesProvider,
    private val eventReporter: WebAmEventListener,
    private val phoneNumberHint: Pair<out (() -> Unit), out SingleLiveEvent<String>>,
    private val storePhoneNumberEvent: SingleLiveEvent<String>,
    private val webAmEulaSupport: WebAmEulaSupport,
    private val closeOperation: () -> Unit,
) : WebAmJsApi.CommandFactory {
    /**
     * Looked up once when the factory is built, and shared by every SmsRetrieverCommand it
     * creates.
     */
    private val localBroadcastManager = LocalBroadcastManager.getInstance(activity)

    /**
     * The `when` picks a command by method, with args and handler always passed first; any method
     * without its own branch falls through to NoopCommand, so adding a BridgeMethod without a
     * branch here quietly leaves that call unanswered by real logic.
     */
    override fun create(method: BridgeMethod, args: JSONObject, handler: ResultHandler): WebAmBridge {
        return when (method) {
            BridgeMethod.ReadyMethod -> {
                // A bound reference to the listener is passed, so the command calls back into the
                // host with the anotherPage flag rather than touching UI itself.
                CheckStatusCommand(args, handler, eventReporter::onReadyEvent)
            }
            BridgeMethod.GetSmsMethod -> {
                // The SmsRetrieverHelper is resolved through dagger's Lazy only when the page
                // first asks for an SMS; a page that never asks never builds it.
                SmsRetrieverCommand(args, handler, localBroadcastManager, smsReceiver.get(), statefulReporter, eventReporter::onGetSmsEvent)
            }
            BridgeMethod.RequestLoginCredentialsMethod -> {
                CredentialsCommand(args, handler, commonViewModel)
            }
            BridgeMethod.SaveLoginCredentialsMethod -> {
                // The Smart Lock saver is injected as a plain ActionHandler, so the command only
                // hands over the credentials and leaves saving to the caller's handler.
                SmartLockCommand(args, handler, smartLockSaver)
            }
            BridgeMethod.SocialAuthMethod -> {
                SocialLoginCommand(args, handler, statefulReporter, domikRouter)
            }
            BridgeMethod.SamlSsoAuthMethod -> {
                SamlSsoCommand(args, handler, domikRouter)
            }
            BridgeMethod.DebugGetAppVerificationHashForSmsMethod -> {
                PackageSignatureCommand(args, handler, activity)
            }
            BridgeMethod.RequestMagicLinkParamsMethod -> {
                // Besides the properties, this command gets the current track and analytics
                // helper, because the magic-link parameters it returns depend on the flow state
                // and analytics data.
                SendCredentialsCommand(args, handler, properties, currentTrack, analyticsHelper)
            }
            BridgeMethod.GetPhoneRegionCodeMethod -> {
                PhoneRegionCommand(args, handler, activity)
            }
            BridgeMethod.SendMetricsMethod -> {
                AnalyticsCommand(args, handler, appAnalyticsTracker)
            }
            BridgeMethod.ShowDebugInfoMethod -> {
                CompletionCommand(args, handler, showDebugUiEvent)
            }
            BridgeMethod.RequestSavedExperimentsMethod -> {
                ExperimentsCommand(args, handler, savedExperimentsProvider)
            }
            BridgeMethod.RequestPhoneNumberHintMethod -> {
                // The pair is unpacked here: first is the action that asks for a hint, second is
                // the event on which the picked number comes back as a String.
                PhoneNumberHintCommand(args, handler, activity, phoneNumberHint.first, phoneNumberHint.second)
            }
            BridgeMethod.StorePhoneNumberMethod -> {
                PhoneNumberCommand(args, handler, storePhoneNumberEvent)
            }
            BridgeMethod.GetCustomEulaStringsMethod -> {
                EulaStringsCommand(args, handler, webAmEulaSupport)
            }
            BridgeMethod.CloseMethod -> {
                CloseCommand(args, handler, closeOperation)
            }
            BridgeMethod.GetXTokenClientIdMethod -> {
                XTokenCommand(args, handler, properties)
            }
            BridgeMethod.GetOtpMethod -> {
                // Only the limited-token resolver (the one-time passwords) is taken from properties.
                GetOtpCommand(args, handler, properties.limitedTokenResolver)
            }
            else -> NoopCommand(args, handler)
        }
    }

    /**
     * Implemented by the host so the ready and get-SMS calls from the page can change host state;
     * these are the only two events that come back through it.
     */
    interface WebAmEventListener {
        fun onReadyEvent(anotherPage: Boolean)
        fun onGetSmsEvent()
    }
}
