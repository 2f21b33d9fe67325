/*
 * Hosts a web-based sign-in screen in a bindable slab, tying a WebView controller, a JS bridge and
 * an interactor together. performBind connects the interactor's event and URL flows to the WebView
 * and UI, sends URLs from the page through handleWish, and starts a network observer that reloads
 * the page or shows an offline banner. Back and cancel requests go to wishConsumer as BACK or
 * CANCEL. The class is its own LifecycleOwner: slab lifecycle callbacks are forwarded into one
 * LifecycleRegistry, which both lifecycleScope and the WebView controller follow. Orientation is
 * locked from attachSession until releaseSession.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.FrameLayout
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.sloth.ui.SlothJsApi
import com.yandex.passport.sloth.ui.webview.WebViewController
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class SlothSlab(
    private val activity: Activity,
    private val uiController: SlothUiController,
    private val jsApi: SlothJsApi,
    private val stringRepository: StringRepository,
    private val orientationLocker: OrientationLocker,
    private val wishConsumer: ReportingSender,
    private val debugInformationDelegate: DebugInformationDelegate,
    private val errorProcessor: ErrorProcessor,
    private val redirectProcessor: InteractorExecutor,
    private val reporter: InteractorEventRouter,
    private val networkStatus: SlothNetworkStatus
) : BindableSlab<FrameLayout, SlothViewState, SlothUiData>(), LifecycleOwner {

    /**
     * Set by attachSession and closed and cleared by releaseSession, so orientation stays locked
     * only while a session is attached.
     */
    private var sessionHandle: DisposableHandle? = null

    /**
     * Kept so a later bind cancels the previous network collector instead of running two at once.
     */
    private var networkObserverJob: Job? = null

    /**
     * lifecycleScope of this class is tied to this registry, so coroutines launched there are
     * cancelled once ON_DESTROY is forwarded.
     */
    private val lifecycleRegistry by lazy { LifecycleRegistry(this) }
    /**
     * Built on the same registry, so the WebView controller sees the same lifecycle events as the
     * slab.
     */
    private val webViewController by lazy {
        WebViewController(uiController, lifecycleRegistry)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun createViewState(): SlothViewState {
        return uiController.createViewState()
    }

    override fun releaseSession() {
        super.releaseSession()
        // The safe call makes a release without a prior attach do nothing.
        sessionHandle?.close()
        sessionHandle = null
    }

    override fun attachSession() {
        super.attachSession()
        sessionHandle = orientationLocker.lock()
    }

    private fun closeSloth() {
        wishConsumer.consume(BackOrCancel.CANCEL)
    }

    private fun goBack() {
        wishConsumer.consume(BackOrCancel.BACK)
    }

    /**
     * Maps a command resolved from a page URL to a UI action, and its Boolean is returned to the
     * URL handler set in performBind. Dismiss is the only branch returning false; Back returns
     * true with no other action.
     */
    private fun handleWish(wish: DomikCommand, interactor: SlothInteractor): Boolean {
        return when (wish) {
            is DomikCommand.Back -> true

            is DomikCommand.Retry -> {
                closeSloth()
                true
            }
            is DomikCommand.Restart -> {
                uiController.setOnCloseClickListener { closeSloth() }
                true
            }
            is DomikCommand.Dismiss -> false
            is DomikCommand.ShowErrorAndClose -> {
                showFatalError(wish.error)
                true
            }
            is DomikCommand.ExternalUrl -> {
                // With cancel set, the browser is opened and CANCEL is then sent right away,
                // without waiting on the browser.
                openExternalBrowser(wish.url)
                if (wish.cancel) {
                    closeSloth()
                }
                true
            }
            is DomikCommand.RedirectUrlCommand -> {
                // Runs in lifecycleScope so the URL handler returns at once and the redirect work
                // ends with the slab lifecycle.
                lifecycleScope.launch { redirectProcessor.executeInteractor(interactor) }
                true
            }
        }
    }

    /**
     * visible is interactor.closeButtonVisible, handed on to the offline banner.
     */
    private fun startNetworkObserver(visible: Boolean) {
        val statusFlow = dv4.p(networkStatus.observe())
        networkObserverJob?.cancel()
        networkObserverJob = lifecycleScope.launch {
            statusFlow.collect {
                if(PassportLogger.isEnabled()) {
                    PassportLogger.log(LogLevel.DEBUG, null, "SlothNetworkStatus $it")
                }
                when(it) {
                    NetworkState.Online -> {
                        // Coming back online reloads a page that had failed to load; otherwise it
                        // only hides the offline banner.
                        if (webViewController.hasError()) {
                            webViewController.reload()
                        } else {
                            uiController.hideNetworkError()
                        }
                    }
                    NetworkState.Offline -> {
                        // The banner's close action cancels the whole screen.
                        uiController.showNetworkError(visible) { closeSloth() }
                    }
                }
            }
        }
    }

    private fun openExternalBrowser(url: WebUrl) = launch {
        try {
            val result = (activity as? k9)?.let { caller ->
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    url.toUri()
                )
                // Suspends until the launched activity reports its result
                suspendCancellableCoroutine<IntentResult> { continuation ->
                    val launcher = r9.a(caller, IntentResultContract(intent)) { activityResult: IntentResult ->
                        if (continuation.isActive) {
                            // The isActive check drops a result that arrives after the coroutine
                            // was cancelled, since resuming it again would throw.
                            continuation.resume(activityResult)
                        }
                    }
                    launcher.a(Unit)
                    continuation.invokeOnCancellation { launcher.c() }
                }
            }
            // result is null when activity is not a k9, and the coroutine then just returns; an
            // ActivityNotFoundException, when no app handles the URL, is caught and ignored.
            result ?: return@launch
        } catch (exception: ActivityNotFoundException) {
            //no handler
        }
    }

    /**
     * setInteractor runs before any flow is collected, and all WebView listeners are set before
     * jsApi.bind.
     */
    override suspend fun performBind(data: SlothUiData) {
        val interactor = data.interactor
        reporter.setInteractor(interactor)
        startNetworkObserver(interactor.closeButtonVisible)
        with(webViewController) {
            setUrlHandler { url -> handleWish(interactor.resolve(WebUrl(url)), interactor) }
            setErrorListener { errorProcessor.process(this@SlothSlab, interactor, it) }
            setCloseListener(this@SlothSlab::closeSloth)
        }
        // The scope shares the caller's Job, so both collectors become its children and are
        // cancelled along with the bind coroutine.
        val scope = CoroutineScope(currentCoroutineContext())
        scope.launch {
            interactor.events.collect{
                processEvent(interactor, it)
            }
        }
        scope.launch {
            interactor.urls.collect{
                webViewController.loadUrl(it.value)
            }
        }
        jsApi.bind(webViewController, interactor)
        // Hardware back always sends BACK, whatever command the page last resolved.
        uiController.setOnBackListener { wishConsumer.consume(BackOrCancel.BACK) }
    }

    private suspend fun processEvent(interactor: SlothInteractor, event: SlothEvent) {
        when (event) {
            SlothEvent.Close -> debugInformationDelegate.show(activity)

            is SlothEvent.ShowPhoneNumber -> showPhoneNumber(event)

            is SlothEvent.Auth -> when {
                // Unavailable auth gives Fail(needRestart = true) and disabled auth gives
                // Fail(needRestart = false); otherwise a dialog is shown whose callback also sends
                // Fail(needRestart = false).
                !event.isAvailable -> interactor.sendResult(AuthState.Fail(needRestart = true))
                !event.isEnabled -> interactor.sendResult(AuthState.Fail(needRestart = false))
                else -> uiController.showAuthDialog(interactor.closeButtonVisible) {
                    launch { interactor.sendResult(AuthState.Fail(needRestart = false)) }
                }
            }

            is SlothEvent.Refresh -> {
                // A refresh without force is ignored.
                if(event.force) {
                    webViewController.refresh()
                }
            }
        }
    }

    /**
     * Not cancelable, so the dialog's one button is the only way out, and it sends BACK. The
     * message comes from a resource key and the title from the error text.
     */
    private fun showFatalError(message: String) {
        val dialog = AlertDialogBuilder(activity, -1).apply {
            setMessage(stringRepository.resourceId(SlothStringKey.FATAL_ERROR_DIALOG_TEXT))
            setTitle(stringRepository.errorText(message))
            setCancelable(false)
            val buttonText = stringRepository.resourceId(SlothStringKey.FATAL_ERROR_DIALOG_BUTTON)
            builder.setPositiveButton(buttonText) { dialogInterface, _ ->
                dialogInterface as AlertDialog
                goBack()
            }
        }
        dialog.show()
    }

    /**
     * Launches event.intentSender and passes the result code and intent to event.onResult. A
     * failure in getOrThrow or in the launch is logged, reported as SmartlockFailEvent (message or
     * "N/A") and becomes RESULT_CANCELED with a null intent. If activity is not a k9, it returns
     * before onResult is called.
     */
    private suspend fun showPhoneNumber(event: SlothEvent.ShowPhoneNumber) {
        val result = try {
            val caller = activity as? k9 ?: return
            val intentSenderRequest = IntentSenderRequest.Builder(event.intentSender.getOrThrow()).build()
            // The action and extra names match those read by the AndroidX
            // StartIntentSenderForResult contract.
            val intent = Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", intentSenderRequest)
            val activityResult = suspendCancellableCoroutine<IntentResult> { continuation ->
                val launcher = r9.a(caller, IntentResultContract(intent)) { launchResult: IntentResult ->
                    if (continuation.isActive) {
                        continuation.resume(launchResult)
                    }
                }
                launcher.a(Unit)
                continuation.invokeOnCancellation { launcher.c() }
            }
            // The wrapped result code is unwrapped to its plain Int.
            ActivityResultData(activityResult.resultCode.code, activityResult.resultIntent)
        } catch (exception: Exception) {
            if (PassportLogger.isEnabled()) {
                PassportLogger.log(LogLevel.ERROR, null, "SmartLock error ", exception)
            }
            reporter.sendEvent(AnalyticsEvent2.SmartlockFailEvent(exception.message ?: "N/A"))
            resultDataOf(Activity.RESULT_CANCELED, null)
        }
        event.onResult.invoke(result.code, result.intent)
    }

    override fun onLifecycleCreate() {
        super.onLifecycleCreate()
        // Each lifecycle event is forwarded after the base class handles it, so lifecycleScope and
        // the WebView controller see it last.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onLifecycleDestroy() {
        super.onLifecycleDestroy()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        super.onPause()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onStop() {
        super.onStop()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }
}
