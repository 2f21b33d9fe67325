/*
 * Shows the screen the user sees after a sign-in or registration link has been emailed. It builds
 * the message with the address in bold and hides the "next" button until the mail-app list is
 * non-empty; that button opens an "open with" bottom sheet. A browser button appears only when
 * some app can handle the frontend URL. Account polling runs only between onResume and onPause. A
 * magic link arriving through the view model restarts the lite route with the current track.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.MagicLinkReceivedEvent
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.ui.AccessibilityAnnouncer
import com.yandex.passport.internal.ui.base.BottomSheetActivity
import com.yandex.passport.internal.ui.browser.BrowserUtils
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.legacy.ViewHelper

internal class AccountMessageSentFragment : BaseDomikFragment<LiteViewModel, LiteTrack>() {

    companion object {
        @JvmField
        val TAG = AccountMessageSentFragment::class.java.canonicalName!!
        /**
         * The cast holds because the factory lambda always creates this class.
         */
        fun newInstance(track: LiteTrack): AccountMessageSentFragment =
            BaseDomikFragment.baseNewInstance(track) { AccountMessageSentFragment() } as AccountMessageSentFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            domikComponent.domikDesignProvider.authLiteMessageSentLayout,
            container,
            false
        )
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): LiteViewModel = domikComponent.newLiteAccountPullingVewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The address used for the magic link wins; when it is null the track's login is shown
        // instead.
        val email = currentTrack.magicLinkEmail ?: currentTrack.login
        // Registration and sign-in use different strings, and the address is wrapped in bold
        // markup that Html.fromHtml later turns into styled spans.
        val mainMessage = getString(
            if (currentTrack.isRegistration) R.string.passport_reg_lite_message_sent_text
            else R.string.passport_lite_auth_message_sent_text,
            ViewHelper.wrapBold(email)
        )
        val spannedText = Html.fromHtml(mainMessage)
        val textView = view.findViewById<TextView>(R.id.text_message)!!
        textView.text = spannedText
        // The same spanned text is announced, so accessibility services read exactly what is
        // displayed.
        AccessibilityAnnouncer.announce(view, spannedText)
        nextButton.setOnClickListener {
            openBottomSheet()
        }
        // Each delivered link is reported once and then sends the user back into the lite route
        // with the unchanged track.
        viewModel.magicLinkUri.observe(viewLifecycleOwner) {
            statefulReporter.report(MagicLinkReceivedEvent.magicLinkReceived)
            domikComponent.domikRouter.startLite(currentTrack)
        }
        // The list starts empty in the view model, so the button stays hidden until the loader
        // reports at least one app.
        viewModel.accounts.observeNonNull(viewLifecycleOwner) { list ->
            nextButton.visibility =
                if (list.isNotEmpty()) View.VISIBLE else View.GONE
        }
        // Loading starts only after both observers are attached.
        viewModel.refreshAccounts()
        val browserButton = view.findViewById<Button>(R.id.button_browser)!!
        val passportProcessGlobalComponent = PassportDi.getPassportProcessGlobalComponent()
        // The frontend URL depends on the track's environment, so the same track always yields the
        // same browser target.
        val frontendClient =
            passportProcessGlobalComponent.clientChooser.getUrls(currentTrack.requireEnvironment())
        val packageManager = requireActivity().packageManager
        browserButton.visibility =
            if (BrowserUtils.canHandleUrl(packageManager, frontendClient.getFrontendUrl())) View.VISIBLE else View.GONE
        browserButton.setOnClickListener {
            BrowserUtils.openUrl(
                requireActivity(),
                frontendClient.getFrontendUrl()
            )
        }
    }

    /**
     * The dialog gets the track's theme and an empty argument bundle.
     */
    private fun openBottomSheet() {
        startActivity(
            BottomSheetActivity.createIntent(
                requireContext(),
                BottomSheetActivity.DialogType.OPEN_WITH,
                currentTrack.properties.theme,
                Bundle()
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Cancelling first means a repeated resume never leaves two polls running for the same
        // track.
        viewModel.accountPullingInteraction.run {
            cancelPolling()
            startPolling(currentTrack)
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.accountPullingInteraction.cancelPolling()
    }

    override fun getStatefulType() = DomikStatefulReporter.Screen.LITE_ACCOUNT_MESSAGE_SENT

    /**
     * No error code gets special treatment on this screen.
     */
    override fun isCustomError(errorCode: String): Boolean = false
}
