package com.yandex.passport.internal.ui.tv

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.yandex.passport.api.AuthMethod
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.properties.AuthByQrProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.base.BaseFragment
import com.yandex.passport.internal.ui.domik.DomikResult
import unnamed.AuthInWebViewViewModel

/**
 * The one screen of [AuthInWebViewActivity] (the router's web sign-in on a television): the frontend's sign-in
 * page of the properties' environment in a web view. When the page reaches the environment's return url, the
 * session cookies it left sign the account in on this device (the view model's cookie sign-in), and the screen
 * ends with the account as a [DomikResult], which the router turns into its LoginResult. Backing out of the page
 * (its back path) cancels; a failed sign-in shows the error, or ends the screen at once where the properties say so.
 */
internal class AuthInWebViewFragment : BaseFragment<AuthInWebViewViewModel>() {

    private val properties: AuthByQrProperties by lazy { AuthByQrProperties.fromBundle(requireArguments()) }

    private lateinit var webView: WebView
    private lateinit var progress: ProgressBar
    private lateinit var errorText: TextView
    private val urls by lazy { PassportDi.getPassportProcessGlobalComponent().clientChooser.getUrls(properties.environment) }
    private val returnUrl: Uri by lazy { urls.returnUrl }
    private val backPath: Uri by lazy { returnUrl.buildUpon().appendPath("cancel").build() }

    override fun createViewModel(component: PassportProcessGlobalComponent): AuthInWebViewViewModel =
        component.authInWebViewViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        webView = WebView(context)
        progress = ProgressBar(context)
        errorText = TextView(context).apply { visibility = View.GONE }
        return FrameLayout(context).apply {
            addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            addView(errorText, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                onPageRequested(request.url)

            @Deprecated("the old form, which some web views still call")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = onPageRequested(Uri.parse(url))

            override fun onPageFinished(view: WebView, url: String) {
                progress.visibility = View.GONE
            }
        }
        viewModel.authResult.observe(viewLifecycleOwner) { account ->
            val result = DomikResult.create(account, null, AuthMethod.EMPTY)
            requireActivity().run {
                setResult(Activity.RESULT_OK, Intent().putExtras(DomikResult.toBundle(result)))
                finish()
            }
        }
        if (savedInstanceState == null) {
            webView.loadUrl(urls.getWebLoginUrl(returnUrl.toString(), backPath.toString()))
        } else {
            webView.restoreState(savedInstanceState)
        }
    }

    /** The page moves on to [uri]: true where the screen handles it (the return url, the back path). */
    private fun onPageRequested(uri: Uri): Boolean = when {
        isSamePage(uri, backPath) -> {
            requireActivity().run {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            true
        }
        isSamePage(uri, returnUrl) -> {
            val url = uri.toString()
            val cookies = CookieManager.getInstance().getCookie(url)
            viewModel.authorizeByCookie(null, Cookie.create(properties.environment, url, cookies))
            true
        }
        else -> false
    }

    private fun isSamePage(uri: Uri, page: Uri): Boolean =
        uri.scheme == page.scheme && uri.authority == page.authority && uri.path == page.path

    override fun handleTrack(error: EventError) {
        if (properties.isFinishWithoutDialogOnError) {
            requireActivity().run {
                setResult(Activity.RESULT_CANCELED, Intent().putExtra("exception", error.exception))
                finish()
            }
            return
        }
        webView.visibility = View.GONE
        errorText.visibility = View.VISIBLE
        errorText.setText(viewModel.errors.getErrorMessageRes(error.errorCode))
    }

    override fun setProgressVisible(visible: Boolean) {
        progress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (this::webView.isInitialized) webView.saveState(outState)
    }

    companion object {
        private const val TAG = "AuthInWebViewFragment"

        fun newInstance(properties: AuthByQrProperties): AuthInWebViewFragment =
            AuthInWebViewFragment().apply { arguments = properties.toBundle() }

        fun tag(): String = TAG
    }
}
