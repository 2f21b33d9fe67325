/*
 * Runs an account upgrade web page inside a WebView container and turns the page's events into
 * screen states and navigation. onCreateView builds the container and its UI controller.
 * onViewCreated wires WebAmWebViewController callbacks to this fragment, subscribes to view-model
 * streams on a main-thread scope, and creates the smart lock saver and JS API. It then loads the
 * URL stored under "upgradeUrl". Intercepted URLs go to WebAmViewModel.handleUrl, whose result
 * decides whether to block, open externally, show an error or close. onDestroyView cancels the
 * collectors and clears every nullable reference, so handlers must tolerate their absence.
 */
package com.yandex.passport.internal.ui.domik.webam.upgrade

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.log.LogLevel
import logging.Logger
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.report.reporters.AuthReporter
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.bind_phone.BindPhoneAuthParams
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.webam.DomikWebAmSmartLockSaver
import com.yandex.passport.internal.ui.domik.webam.WebAmUrlProvider
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModel
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsApi
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmWebViewController
import com.yandex.passport.internal.util.DebugInfoShower
import com.yandex.passport.internal.util.asFlow
import com.yandex.passport.legacy.ViewHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.BackHandler

@TargetApi(Build.VERSION_CODES.M)
internal class AccountUpgradeFragment : BaseDomikFragment<WebAmViewModel, BaseTrack>(), BackHandler {
    private var jsApi: WebAmJsApi? = null
    private var webViewController: WebAmWebViewController? = null
    private var smartLockSaver: DomikWebAmSmartLockSaver? = null
    private var ui: AccountUpgradeUiController? = null
    /**
     * Throws IllegalStateException("Ui is not ready") while ui is null, that is before onCreate or
     * after onDestroyView, so a state change arriving then fails loudly instead of being dropped.
     */
    private val uiController get() = ui ?: error("Ui is not ready")
    /**
     * Assigned only inside createViewModel; any handler reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var reporter: AuthReporter
    /**
     * SupervisorJob keeps one failing collector from cancelling the rest; onDestroyView cancels
     * only the children, so the scope stays usable when a new view subscribes again.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun createViewModel(component: PassportProcessGlobalComponent): WebAmViewModel {
        // Capturing the reporter here is a side effect of view model creation, which the base
        // class drives.
        reporter = component.accountUpgradeReporter
        return domikComponent.newWebAmViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout {
        // This container replaces the provisional one made in onCreate; the UI starts in
        // Cancelled, and its callback closes the fragment until a success result swaps it.
        return UpgradeWebViewContainer(requireActivity()).also { webViewContainer ->
            ui = AccountUpgradeUiController(webViewContainer).apply {
                state = AccountUpgradeUiController.ViewState.Cancelled

                callback = this@AccountUpgradeFragment::closeFragment
            }
        }.root
    }

    override fun getStatefulType(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.ACCOUNT_UPGRADE

    override fun isCustomError(errorCode: String): Boolean = true

    val isBackAllowed: Boolean
        get() = true

    val isSkipAllowed: Boolean
        get() = true

    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Crash detection starts before the base setup runs and is stopped first thing in
        // onDestroyView, so the two calls bracket the view's lifetime.
        viewModel.startCrashDetection()
        super.onViewCreated(view, savedInstanceState)

        val controller = WebAmWebViewController(uiController, viewLifecycleOwner.lifecycle, eventReporter).apply {
            onInterceptUrl = this@AccountUpgradeFragment::onInterceptUrl

            // Any progress below 100 counts as loading, e.g. 60 sets loadingState to true and 100
            // sets it to false.
            onProgress = { progress ->
                viewModel.loadingState.value = progress < 100
            }

            onError = this@AccountUpgradeFragment::onError

            onClose = this@AccountUpgradeFragment::closeFragment
        }
        // Collectors launch on Dispatchers.Main, and handlers that touch webViewController use
        // safe calls because the field is only assigned further down.
        subscribe()

        val smartLockSaver = DomikWebAmSmartLockSaver(
            requireActivity(), this,
            viewModel.smartLockDelegate
        )
        val commandFactory = viewModel.createWebAmDelegate(
            activity = requireActivity(),
            smartLockSaver = smartLockSaver,
            track = currentTrack
        )

        this.smartLockSaver = smartLockSaver
        jsApi = WebAmJsApi(controller, commandFactory, viewModel::sendMetricaEvent)
        webViewController = controller

        // Fails with IllegalStateException("no upgrade url provided") when the argument is absent;
        // newInstance is what stores it.
        val uri = checkNotNull(
            arguments?.getString("upgradeUrl")
        ) { "no upgrade url provided" }
        val processedUrl = UrlUtils.parse(uri)
        viewModel.loadUrl(WebAmUrlProvider.UrlData.AccountUpgrade(currentTrack, processedUrl))
        smartLockSaver.requestCredentials()
    }

    private fun subscribe() {
        // A false value replaces whatever screen is shown with ConnectionLostError; a true value
        // only undoes that specific error.
        commonViewModel.getNetworkClient(requireContext()).asFlow().onEach(::onBackNavigationChanged).launchIn(scope)
        commonViewModel.eventLiveData.asFlow().onEach(::onResultReceived).launchIn(scope)
        viewModel.authTrackEvent.asFlow().onEach { showDebugInfo() }.launchIn(scope)
        viewModel.intentSenderEvent.asFlow().onEach(::startIntentSender).launchIn(scope)
        viewModel.urlResultEvent.asFlow().onEach(::updatePhoneNumber).launchIn(scope)
        viewModel.uriEvent.asFlow().onEach(::onNewUri).launchIn(scope)
        viewModel.webAmFallbackEvent.asFlow().onEach(::onSkipStateChanged).launchIn(scope)
        viewModel.progressEvent.asFlow().onEach(::onWebLoadedChanged).launchIn(scope)
    }

    private fun onBackNavigationChanged(enabled: Boolean) {
        val controller = uiController
        if (enabled) {
            // Other error screens survive a reconnect, so an unexpected-error state is not hidden
            // just because the network returned.
            if (controller.state == AccountUpgradeUiController.ViewState.ConnectionLostError) {
                controller.state = AccountUpgradeUiController.ViewState.Loaded
            }
        } else {
            uiController.state = AccountUpgradeUiController.ViewState.ConnectionLostError
        }
    }

    private fun onResultReceived(result: DomikResult) {
        // Every DomikResult posted to the common event stream is reported as a failure for that
        // result's account uid.
        reporter.reportFailed(result.masterAccount.uid)
    }

    private fun onSkipStateChanged(skip: Boolean) {
        val authFlowProperties = currentTrack.properties.authFlowProperties
        // Only an explicit isForced == false takes this branch; a null authFlowProperties or
        // isForced true falls through to onSmartLockFinished(true).
        if (authFlowProperties?.isForced == false) {
            if (skip) {
                // With skip true the user first sees an error screen, and only its action finishes
                // smart lock with false.
                uiController.state = AccountUpgradeUiController.ViewState.UnexpectedError {
                    viewModel.onSmartLockFinished(false)
                }
            } else {
                viewModel.onSmartLockFinished(false)
            }
        } else {
            viewModel.onSmartLockFinished(true)
        }
    }

    private fun onInterceptUrl(url: String): Boolean {
        val source = viewModel.handleUrl(currentTrack, UrlUtils.parse(url))
        // Returns false only for NotHandledResult; every other result is treated as consumed and
        // returns true after acting on it.
        return when (source) {
            WebAmViewModel.HandleActionResult.NotHandledResult -> {
                false
            }
            WebAmViewModel.HandleActionResult.BlockedResult -> {
                true
            }
            is WebAmViewModel.HandleActionResult.ExternalUrlResult -> {
                openExternalUri(source.url)
                // The external page opens first; closing afterwards is only requested when the
                // result asks to cancel.
                if (source.cancel) {
                    closeFragment()
                }
                true
            }
            WebAmViewModel.HandleActionResult.ClosedResult -> {
                closeFragment()
                true
            }
            is WebAmViewModel.HandleActionResult.ShowErrorResult -> {
                // A null error message becomes "unknown error", so the dialog always has text.
                val eventError = EventError(source.error ?: "unknown error")
                showFatalErrorDialog(eventError)
                true
            }
            WebAmViewModel.HandleActionResult.SuccessResult -> {
                // Success does not close immediately; it only rewires the UI callback, so the
                // close happens when the UI controller invokes it.
                uiController.callback = {
                    closeFragment()
                }
                true
            }
        }
    }

    private fun onWebLoadedChanged(isLoaded: Boolean) {
        if (isLoaded) {
            // The finished event is reported only when the track carries a uid; the web view is
            // shown either way.
            currentTrack.properties.uid?.let(reporter::reportFinished)
            webViewController?.showWebView()
        }
    }

    private fun onError(error: WebAmWebViewController.Error) {
        // Each controller error maps to a screen whose action decides the follow-up: event-kind
        // and closed errors report a fallback, a crash notifies crash detection, and unexpected or
        // not-found errors close the fragment. Any other value leaves the state unchanged.
        if (error == WebAmWebViewController.Error.WebAmEventKind) {
            uiController.state = AccountUpgradeUiController.ViewState.NotFoundError {
                viewModel.reportWebAmFallback(webError = false)
            }
        } else if (error == WebAmWebViewController.Error.Closed) {
            uiController.state = AccountUpgradeUiController.ViewState.UnexpectedError {
                viewModel.reportWebAmFallback(webError = false)
            }
        } else if (error == WebAmWebViewController.Error.Crash) {
            uiController.state = AccountUpgradeUiController.ViewState.UnexpectedError {
                viewModel.onCrashDetected()
            }
        } else if (error == WebAmWebViewController.Error.ConnectionLost) {
            uiController.state = AccountUpgradeUiController.ViewState.ConnectionLostError
        } else if (error == WebAmWebViewController.Error.Unexpected ||
            error == WebAmWebViewController.Error.NotFound
        ) {
            uiController.state = AccountUpgradeUiController.ViewState.UnexpectedError {
                closeFragment()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 201 is the request code of the smart lock intent sender
        if (requestCode == 201) {
            viewModel.onSmartLockResult(resultCode, data)
        } else {
            // When smartLockSaver is null, before onViewCreated or after onDestroyView, the result
            // goes to the base implementation instead.
            smartLockSaver?.onActivityResult(requestCode, resultCode, data) ?: run {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Locked here and reset in onDestroy, so the orientation stays fixed for the whole
        // fragment lifetime.
        ViewHelper.lockCurrentOrientation(requireActivity())
        // Created before super.onCreate so uiController is usable during base creation;
        // onCreateView replaces it with the displayed container.
        ui = AccountUpgradeUiController(UpgradeWebViewContainer(requireActivity()))
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewHelper.resetOrientation(requireActivity())
    }

    override fun onDestroyView() {
        viewModel.stopCrashDetection()
        super.onDestroyView()
        // Cancelling collectors before ui and the controllers are nulled keeps late events from
        // hitting uiController's error.
        scope.coroutineContext.cancelChildren()
        webViewController = null
        jsApi = null
        // Stored credentials are cleared before the saver reference is dropped.
        smartLockSaver?.clearCredentials()
        smartLockSaver = null
        ui = null
    }

    private fun showDebugInfo() {
        DebugInfoShower(PassportDi.getInstance().debugInfoUtil).show(requireContext())
    }

    private fun onNewUri(uri: android.net.Uri) {
        // The message string is only built when logging is enabled.
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "onNewUri(uri = $uri)")
        }
        // Does nothing when the view is gone, because the controller is cleared in onDestroyView
        // and closeFragment.
        webViewController?.processUrl(uri.toString())
    }

    private fun openExternalUri(uri: android.net.Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app can open the link; nothing to do.
        }
    }

    private fun startIntentSender(intentSender: IntentSender) {
        try {
            // Request code 201 is the value onActivityResult matches to route the result to
            // onSmartLockResult.
            startIntentSenderForResult(
                /* intent = */ intentSender,
                /* requestCode = */ 201,
                /* fillInIntent = */ null,
                /* flagsMask = */ 0,
                /* flagsValues = */ 0,
                /* extraFlags = */ 0,
                /* options = */ null
            )
        } catch (e: ActivityNotFoundException) {
            // With no activity able to handle the sender, the pending smart lock result is cleared
            // just as for a send failure.
            viewModel.clearSmartLockResult()
        } catch (e: IntentSender.SendIntentException) {
            // The sender can no longer be sent, so the pending smart lock result is dropped.
            viewModel.clearSmartLockResult()
        }
    }

    private fun updatePhoneNumber(phoneNumber: String) {
        currentTrack.let { track ->
            if (track is BindPhoneAuthParams) {
                currentTrack = track.withPhoneNumber(phoneNumber)
            }
        }
    }

    private fun closeFragment() {
        // With the controller cleared, shouldInterceptBack gives false, so this back
        // press leaves the fragment instead of stepping back in web history.
        webViewController = null
        requireActivity().onBackPressed()
    }

    fun shouldInterceptBack(): Boolean {
        // A null controller gives false, so after closeFragment or onDestroyView back presses are
        // no longer intercepted.
        return webViewController?.canGoBack() == true
    }

    /** The host's back press: steps back in the page's history while it has one. */
    override fun handleBackPressed(): Boolean =
        shouldInterceptBack().also { intercepted -> if (intercepted) webViewController?.goBack() }

    companion object {
        fun newInstance(authTrack: BaseTrack, url: String): AccountUpgradeFragment {
            return baseNewInstance(authTrack) {
                AccountUpgradeFragment()
            }.apply {
                // baseNewInstance is expected to attach an arguments bundle; without one this
                // throws IllegalStateException before the URL is stored.
                checkNotNull(arguments) {
                    "no arguments when must have one"
                }.putString("upgradeUrl", url)
            }
        }
    }
}
