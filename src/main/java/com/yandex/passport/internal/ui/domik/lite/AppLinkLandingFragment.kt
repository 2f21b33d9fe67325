/*
 * Shows the landing screen used while a lite sign-in completes from a link: it shows the host
 * application's icon and immediately starts polling for the account. Polling starts once per view
 * creation, and the outcome is routed by the callbacks that LiteViewModel passes to the poll
 * interaction, not by this fragment.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.util.ClassLoaderProvider

internal class AppLinkLandingFragment : BaseDomikFragment<LiteViewModel, LiteTrack>() {

    companion object {
        @JvmField
        val TAG = AppLinkLandingFragment::class.java.canonicalName!!
        /**
         * The factory lambda always builds this class, so the cast matches what baseNewInstance
         * receives.
         */
        fun newInstance(track: LiteTrack): AppLinkLandingFragment =
            BaseDomikFragment.baseNewInstance(track) { AppLinkLandingFragment() } as AppLinkLandingFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            domikComponent.domikDesignProvider.authLiteAppLinkLandingLayout,
            container,
            false
        )
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): LiteViewModel = domikComponent.newLiteAccountPullingVewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The icon comes from the host application's context, so each embedding app shows its own
        // icon.
        val appIcon = ClassLoaderProvider.getApplicationIcon(requireContext())
        view.findViewById<ImageView>(R.id.passport_application_icon)!!.setImageDrawable(appIcon)

        // Progress is shown before polling starts, so the screen shows it while waiting for the
        // first result.
        viewModel.accountPullingInteraction.run {
            showProgress()
            startPolling(currentTrack)
        }
    }

    /**
     * Reported as its own screen type, separate from the message-sent screen, although both use
     * LiteViewModel.
     */
    override fun getStatefulType() = DomikStatefulReporter.Screen.LITE_ACCOUNT_APPLINK_LANDING

    override fun isCustomError(errorCode: String): Boolean = false
}
