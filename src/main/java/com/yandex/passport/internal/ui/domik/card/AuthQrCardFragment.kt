/*
 * Shows a web page for authorizing through a QR code on behalf of a chosen account. The page
 * address comes from the fragment arguments. Once an account is known, whether from the arguments,
 * from account selection or from a returned DomikResult, the view model's restoreUrl is called,
 * and the address it publishes through uriLiveData is loaded into the web view. When the arguments
 * hold no account, the fragment first asks the view model to retrieve accounts. The account field
 * keeps the last selected account so that retry repeats the right step.
 */
package com.yandex.passport.internal.ui.domik.card

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yandex.passport.R
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.internal.ui.domik.card.vm.CardViewModel

internal class AuthQrCardFragment : CardFragment<CardViewModel>() {
    private val uri by lazy {
        // Parsed once on first use. This throws IllegalStateException if the fragment was created
        // without the url argument, which newInstance always supplies.
        arguments?.getString(PARAM_URL)?.let { Uri.parse(it) } ?: error("missing url param to run fragment")
    }
    private var account: MasterAccount? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.passport_fragment_auth_qr, container, false)
    }

    override fun onNoAccount() {
        // Finishes the host activity only when no account has been chosen yet; once an account is
        // set, this call does nothing.
        if (account == null) activity?.finish()
    }

    override fun onAccountSelected(account: MasterAccount) {
        this.account = account
        viewModel.restoreUrl(uri, account)
    }

    override fun retry() {
        val account = account
        if (account != null) {
            viewModel.restoreUrl(uri, account)
        } else {
            viewModel.retrieveAccounts(domikComponent.loginProperties)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so addresses stop reaching the web view after the view is
        // destroyed.
        viewModel.uriLiveData.observe(viewLifecycleOwner) { uri -> webAmWebViewController.loadUrl(uri.toString()) }

        // newInstance accepts a null account, so this may be null. In that case accounts are
        // retrieved instead of restoring the url.
        val account = arguments?.getParcelable<MasterAccount>(PARAM_ACCOUNT) as? MasterAccount
        this.account = account
        if (account == null) {
            viewModel.retrieveAccounts(domikComponent.loginProperties)
        } else {
            viewModel.restoreUrl(uri, account)
        }
    }

    /**
     * The view model is built from the process-wide component, while frozen experiments come from
     * domikComponent.
     */
    override fun createViewModel(component: PassportProcessGlobalComponent): CardViewModel = component.run {
        CardViewModel(
            domikComponent.frozenExperiments,
            accountSelectorLauncher,
            urlRestorer,
            personProfileHelper,
            accountsRetriever
        )
    }

    override fun getStatefulType(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.AUTH_VIA_QR

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            // Only request code 101 is handled. With RESULT_OK and extras holding a DomikResult,
            // the url is restored for that result's master account, and anything else is ignored.
            // The account field is not updated on this path, so retry still uses the earlier
            // value.
            101 -> {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    intent.extras?.let { bundle -> DomikResult.fromBundle(bundle)?.let { result -> viewModel.restoreUrl(uri, result.masterAccount) } }
                }
            }
        }
    }

    companion object {
        fun newInstance(track: DomikTrack, account: MasterAccount?, uri: Uri): AuthQrCardFragment {
            return AuthQrCardFragment().apply {
                arguments = Bundle().apply {
                    // The track is stored under the literal key "track", which this class never
                    // reads back itself.
                    putParcelable("track", track)
                    putParcelable(PARAM_ACCOUNT, account)
                    putString(PARAM_URL, uri.toString())
                }
            }
        }

        private const val PARAM_ACCOUNT = "param_account"

        private const val PARAM_URL = "param_url"
    }
}
