/*
 * Hosts a web-based authorization card inside a Domik fragment. When the view is created, it
 * builds a CardWebViewController over the layout's container, progress, curtain, error and web
 * views, then wraps it in a WebAmCommandFactory, a WebAmWebViewController and a WebAmJsApi. A
 * page-ready callback starts the web flow, and a URL interceptor turns the page's "status" query
 * parameter into a success, cancel or error report before finishing the activity. The
 * account-selector result is routed to overridable hooks, which in the base class either do
 * nothing or only send an event report. The host's action bar is hidden while the fragment is
 * resumed.
 */
package com.yandex.passport.internal.ui.domik.card

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.yandex.passport.R
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsEvent2
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.card.vm.BaseCardViewModel
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorActivity
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsApi
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmWebViewController
import com.yandex.passport.internal.ui.util.ValueObserver
import com.yandex.passport.internal.ui.webview.ErrorDisplay
import com.yandex.passport.internal.ui.webview.WebAmCommandFactory
import dimens.DimenUnits
import unnamed.BackHandler

internal abstract class CardFragment<T : BaseCardViewModel> : BaseDomikFragment<T, DomikTrack>(), BackHandler {

    /** The process component the card's web commands are wired from. */
    private val dependencies get() = PassportDi.getPassportProcessGlobalComponent()

    private lateinit var viewController: CardWebViewController

    /**
     * Finds the error text and retry button once; the !! makes construction throw if the layout
     * lacks either. Both views are always shown or hidden together, and showError's code is passed
     * to setText(Int) as a string resource id.
     */
    private inner class ErrorView(root: View) : ErrorDisplay {
        private val errorText = root.findViewById<TextView>(R.id.error_text)!!
        private val retryButton = root.findViewById<View>(R.id.button_retry)!!

        override fun hideError() {
            errorText.visibility = View.GONE
            retryButton.visibility = View.GONE
        }

        override fun showError(code: Int) {
            errorText.visibility = View.VISIBLE
            errorText.setText(code)
            retryButton.visibility = View.VISIBLE
        }
    }
    /**
     * Stays null until onViewCreated runs, so setProgressVisible hides no error before then.
     */
    private var errorDisplay: ErrorDisplay? = null
    private lateinit var jsApi: WebAmJsApi
    private var webViewCurtain: View? = null
    private lateinit var progressView: View
    private lateinit var webView: WebView
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. A null result, such as when no account comes back, goes to
     * onNoAccount instead of onAccountSelected.
     */
    val accountSelectorLauncher: ActivityResultLauncher<AccountSelectorActivity.AccountSelectorArgs> =
        registerForActivityResult(AccountSelectorActivity.AccountSelectorContract()) { result: DomikResult? ->
            if (result != null) {
                onAccountSelected(result.masterAccount)
            } else {
                onNoAccount()
            }
        }
    lateinit var webAmWebViewController: WebAmWebViewController

    open fun onNoAccount() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Relies on onViewCreated having assigned the lateinit viewController; otherwise this
        // access throws.
        this.viewController.cancelAnimation()
    }

    open fun onAccountSelected(account: MasterAccount) {
    }

    abstract fun retry()

    override fun handleBackPressed(): Boolean {
        return true
    }

    override fun isCustomError(errorCode: String): Boolean {
        return false
    }

    /**
     * Given to the command factory as a callback. Only a true value reports readiness through
     * startWebFlow and then tells the web view controller the page is ready; false is ignored.
     */
    private fun onReady(isVisible: Boolean) {
        if (isVisible) {
            startWebFlow()
            this.webAmWebViewController.onPageReady()
        }
    }

    open fun onAuthCancelled() {
        eventReporter.reportWebCardCancel()
    }

    open fun onAuthSucceeded() {
        eventReporter.reportWebCardSuccess()
    }

    open fun onFallbackRequested() {
    }

    open fun onAuthFailed() {
        eventReporter.reportWebCardError()
    }

    open fun startWebFlow() {
        eventReporter.reportWebCardReady()
    }

    override fun onPause() {
        super.onPause()
        actionBar?.supportActionBar?.show()
    }

    open fun notifyCreated() {
        eventReporter.reportWebCardCreated()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, which shows the action bar again, so the bar is hidden only while
        // the card is in the foreground.
        actionBar?.supportActionBar?.hide()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val flagRepository = dependencies.flagRepository
        val savedExperimentsProvider = dependencies.savedExperimentsProvider
        this.webViewCurtain = view.findViewById(R.id.webview_curtain)
        this.progressView = view.findViewById<View>(R.id.progress)!!
        this.webView = view.findViewById<WebView>(R.id.webview)!!
        val containerView = view.findViewById<ConstraintLayout>(R.id.container)!!
        val errorDisplay = ErrorView(view)
        this.errorDisplay = errorDisplay
        this.viewController = CardWebViewController(containerView, this.progressView, errorDisplay, this.webViewCurtain, this.webView)

        // Sizes are converted from dp to pixels here, so the controller receives pixel values, and
        // the card starts in the Bottom position.
        viewController.updateState(
            DimenUnits.dpToPxFloat(20),
            DimenUnits.dpToPx(16),
            DimenUnits.dpToPx(16),
            DimenUnits.dpToPx(278),
            CardWebViewController.Position.Bottom,
            false
        )

        view.findViewById<View>(R.id.button_retry)!!.setOnClickListener {
            this.retry()
        }

        // Throws IllegalStateException with "detached activity" if the fragment is not attached
        // when its view is created.
        val hostActivity = checkNotNull(activity) { "detached activity" }
        val loginProperties = domikComponent.loginProperties
        val frozenExperiments = domikComponent.frozenExperiments
        val accountsRetriever = dependencies.accountsRetriever
        // The last two lambdas forward a fallback request to onFallbackRequested and finish the
        // host activity if it is still attached.
        val commandFactory = WebAmCommandFactory(
            hostActivity,
            flagRepository,
            savedExperimentsProvider,
            accountsRetriever,
            this.viewController,
            this::onReady,
            loginProperties,
            frozenExperiments,
            this.accountSelectorLauncher,
            {
                this.onFallbackRequested()
            },
            {
                this.activity?.finish()
            }
        )

        val eventReporter = dependencies.eventReporter
        // Bound to the view's lifecycle rather than the fragment's, so it follows each view
        // creation and destruction.
        val webAmWebViewController =
            WebAmWebViewController(this.viewController, this.viewLifecycleOwner.lifecycle, eventReporter)

        // The page reports its final state in the "status" query parameter; any status closes the card.
        webAmWebViewController.setUrlInterceptor { url: String ->
            val statusParam = Uri.parse(url).getQueryParameter("status") ?: return@setUrlInterceptor false
            // For example, "…?status=ok" reports success, finishes and returns true.
            // "status=pending" matches no branch, so nothing is reported, but the card still
            // finishes. A URL with no status returns false and is left unhandled.
            when (statusParam) {
                "ok" -> this.onAuthSucceeded()
                "cancel" -> this.onAuthCancelled()
                "error" -> this.onAuthFailed()
            }
            this.activity?.finish()
            true
        }
        this.webAmWebViewController = webAmWebViewController

        // Analytics events from the page are forwarded through sendMetricaEvent to
        // statefulReporter.
        this.jsApi = WebAmJsApi(
            webAmWebViewController,
            commandFactory,
            this::sendMetricaEvent
        )

        // Any EventError shows the same network-error string, whatever the error's content.
        this.viewModel.stateLiveData.observe(
            viewLifecycleOwner,
            ValueObserver<EventError> {
                viewController.showError(
                    R.string.passport_error_network,
                    false
                )
            }
        )
    }

    /**
     * Null when the host is not an AppCompatActivity, which turns the action-bar calls in onResume
     * and onPause into no-ops.
     */
    private val actionBar: AppCompatActivity?
        get() = this.activity as? AppCompatActivity

    private fun sendMetricaEvent(event: AnalyticsEvent2) {
        this.statefulReporter.reportWebAmEvent(event)
    }

    /**
     * Showing progress (true) hides any error and shows both the spinner and the curtain over the
     * web view. Passing false hides the spinner and curtain but leaves the error as it is. The
     * lateinit progressView must already be set, so this must not be called before onViewCreated.
     */
    override fun setProgressVisible(isVisible: Boolean) {
        val errorView = this.errorDisplay
        if (errorView != null && isVisible) {
            errorView.hideError()
        }
        val progressView = this.progressView
        val progressVisibility = if (isVisible) View.VISIBLE else View.GONE
        progressView.visibility = progressVisibility
        val curtain = this.webViewCurtain
        if (curtain != null) {
            curtain.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the created event is reported once per fragment
        // creation, not once per view.
        notifyCreated()
    }
}
