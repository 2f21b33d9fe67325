/*
 * Card screen that shows an auth-code web page for one account in the card WebView. It reads the
 * account uid and URL from arguments written by newInstance, asks AccountChooserViewModel to
 * restore the URL for that uid, and loads each URI the view model publishes. When the view model
 * emits ChangePasswordData, it opens the change-password web case in WebViewActivity and finishes
 * the host activity. Retry repeats the restore request, and fallback hands the uid to
 * onUidSelected.
 */
package com.yandex.passport.internal.ui.domik.card

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yandex.passport.R
import com.yandex.passport.api.Theme
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.internal.ui.domik.card.vm.AccountChooserViewModel
import com.yandex.passport.internal.ui.suspicious.ChangePasswordData
import com.yandex.passport.internal.ui.webview.WebViewActivity
import com.yandex.passport.internal.ui.webview.webcases.ChangePasswordCase
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType

internal class ShowAuthCodeFragment : CardFragment<AccountChooserViewModel>() {

    /**
     * Read on first access; a missing argument throws IllegalStateException, so the fragment must
     * be built through newInstance.
     */
    private val urlLazy: Lazy<String> = lazy {
        arguments?.getString("param_url") ?: error("missing url param to run fragment")
    }

    fun getUrl() = urlLazy.value

    /**
     * as? turns a value of another type into null, which then fails the same way as a missing one.
     */
    private val uidLazy: Lazy<PassportUid> = lazy {
        (arguments?.getParcelable("param_uid") as? PassportUid)
            ?: error("missing uid param to run fragment")
    }

    fun getUid() = uidLazy.value

    override fun createViewModel(component: PassportProcessGlobalComponent): AccountChooserViewModel {
        return AccountChooserViewModel(
            component.accountsRetriever,
            component.clientChooser,
            component.contextUtils,
            component.urlRestorer,
            component.personProfileHelper
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.passport_fragment_show_auth_code, container, false)
    }

    override fun getStatefulType() = DomikStatefulReporter.Screen.SHOW_AUTH_CODE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The request starts before the observers attach, which still works because LiveData hands
        // its latest value to a new observer.
        viewModel.restoreUrlForUid(getUid(), Uri.parse(getUrl()))

        viewModel.uriLiveData.observe(viewLifecycleOwner) { onUriChanged(it) }
        viewModel.resultQueue.observe(viewLifecycleOwner) { onSuspiciousAction(it) }
    }

    private fun onUriChanged(uri: Uri) {
        webAmWebViewController.loadUrl(uri.toString())
    }

    private fun onSuspiciousAction(it: ChangePasswordData) {
        startActivity(
            WebViewActivity.createIntent(
                it.environment,
                requireActivity(),
                Theme.LIGHT,
                WebCaseType.CHANGE_PASSWORD,
                ChangePasswordCase.createArgs(it.url, it.returnUrl)
            )
        )
        // The host activity is finished after the password-change screen starts, so going back
        // does not return to this card.
        activity?.finish()
    }

    override fun onFallbackRequested() {
        viewModel.onUidSelected(getUid())
    }

    override fun retry() {
        // Repeats the initial request, parsing the stored URL string again.
        viewModel.restoreUrlForUid(getUid(), Uri.parse(getUrl()))
    }

    companion object {
        /**
         * Stores uid and URL under the keys the lazy getters read; the URI travels as a string and
         * is parsed back with Uri.parse.
         */
        fun newInstance(track: DomikTrack, uid: PassportUid, uri: Uri): ShowAuthCodeFragment {
            return ShowAuthCodeFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("track", track)
                    putParcelable("param_uid", uid)
                    putString("param_url", uri.toString())
                }
            }
        }
    }
}
