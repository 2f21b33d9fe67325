/*
 * Shows the host app's icon and a loading state while the magic link controller in the view model
 * polls for registration. The base domik fragment supplies the track, view model and component.
 * This fragment inflates the layout chosen by the design provider, sets the icon, and starts
 * polling with the current track. handleErrorCode always returns false.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.RegTrack

/**
 * Экран для создания Лайт-аккаунтов через аппЛинк
 */
class LiteAccountAppLinkLandingFragment : BaseDomikFragment<LiteRegViewModel, RegTrack>() {

    override val statefulReporterScreen = DomikStatefulReporter.Screen.LITE_ACCOUNT_APPLINK_LANDING

    /**
     * The component argument is ignored. The view model comes from passportComponent.
     */
    override fun createViewModel(component: PassportProcessGlobalComponent): LiteRegViewModel =
        passportComponent.newLiteAccountPullingViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(passportComponent.domikDesignProvider.layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // load app icon
        val icon: Drawable? = requireContext().applicationIcon
        view.findViewById<ImageView>(R.id.passport_application_icon).setImageDrawable(icon)

        viewModel.magicLinkController.apply {
            showLoading()
            // currentTrack is cast to RegTrack, and the cast throws if the fragment holds another
            // track type.
            startPolling(currentTrack as RegTrack)
        }
    }

    override fun handleErrorCode(errorCode: String) = false

    companion object Factory {
        val TAG = LiteAccountAppLinkLandingFragment::class.java.canonicalName!!

        /**
         * baseNewInstance receives the track and the constructor lambda, and its result is cast
         * back to this fragment type.
         */
        fun newInstance(track: RegTrack): LiteAccountAppLinkLandingFragment =
            baseNewInstance(track) { LiteAccountAppLinkLandingFragment() } as LiteAccountAppLinkLandingFragment
    }
}
