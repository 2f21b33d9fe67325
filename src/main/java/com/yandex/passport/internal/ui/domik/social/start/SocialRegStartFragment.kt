/*
 * Shows a progress screen while social registration starts. When its view is created, the fragment
 * tints the progress bar and passes its track to SocialRegStartViewModel.submitTrack, which begins
 * the registration request. Only the spinner is shown, and the view model decides where the flow
 * goes next. Because the request is sent from onViewCreated, it is sent again each time the
 * fragment's view is recreated.
 */
package com.yandex.passport.internal.ui.domik.social.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.social.SocialRegTrack
import com.yandex.passport.legacy.ViewHelper

/**
 * Страница отображения данных индикации регистрации через соцсеть.
 */
internal class SocialRegStartFragment : BaseDomikFragment<SocialRegStartViewModel, SocialRegTrack>() {

    companion object {
        /**
         * The canonical name is always non-null for this named top-level class, so the !! cannot
         * fail here.
         */
        @JvmField
        val tag: String = SocialRegStartFragment::class.java.canonicalName!!

        fun newInstance(
            regTrack: SocialRegTrack
        ): SocialRegStartFragment {
            // baseNewInstance returns the base type. The cast holds because the factory
            // lambda always builds a SocialRegStartFragment.
            return baseNewInstance(regTrack) {
                SocialRegStartFragment()
            } as SocialRegStartFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(domikComponent.domikDesignProvider.progressLayout, container, false)

    override fun getStatefulType(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.SOCIAL_REG_START

    /**
     * Returns true for every error code, whatever its value.
     */
    override fun isCustomError(errorCode: String) = true

    /**
     * The component argument is ignored, and the view model comes from domikComponent instead.
     */
    override fun createViewModel(component: PassportProcessGlobalComponent) =
        domikComponent.newSocialRegStartViewModle()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout from progressLayout must contain a ProgressBar with the id progress,
        // otherwise the !! throws here.
        val progressBar: ProgressBar = view.findViewById<ProgressBar>(R.id.progress)!!

        ViewHelper.tintProgressBar(requireContext(), progressBar, R.color.passport_progress_bar)

        // The view model reports the start's success, failure or skipped registration, so this
        // screen sets no result of its own.
        viewModel.submitTrack(track)
    }
}
