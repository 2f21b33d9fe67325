/*
 * Shows the legal-terms screen on the neo-phonish registration path and submits the registration
 * track when the user continues. The layout comes from the design provider. Its
 * unsubscribe-mailing checkbox has its visibility set from flagRepository. The next button reads
 * the checkbox when clicked, adds that choice to the track and hands the result to the view model.
 */
package com.yandex.passport.internal.ui.domik.neophonishlegal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.UnsubscribeMailing
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.UnsubscribeCheckBoxBinder

internal class NeoPhonishLegalFragment : BaseDomikFragment<NeoPhonishLegalViewModel, RegTrack>() {
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedState: Bundle?): View? =
        inflater.inflate(domikComponent.domikDesignProvider.neoPhonishLegalLayout, parent, false)

    override fun onViewCreated(view: View, savedInstanceData: Bundle?) {
        super.onViewCreated(view, savedInstanceData)
        // The !! fails immediately if the design's layout lacks this checkbox id.
        val unsubscribeCheckBox = view.findViewById<CheckBox>(R.id.checkbox_unsubscribe_mailing)!!
        UnsubscribeCheckBoxBinder.bindVisibility(flagRepository, unsubscribeCheckBox)
        // The checkbox is read at click time, so the submitted track carries whatever state it has
        // when the user continues.
        nextButton.setOnClickListener { onUnsubscribeClicked(unsubscribeCheckBox, it) }
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): NeoPhonishLegalViewModel =
        domikComponent.newNeoPhonishLegalViewModel()

    private fun onUnsubscribeClicked(unsubscribeCheckBox: CheckBox, view: View) {
        // Only the mailing choice derived from the checkbox is added here. Registration and the
        // routing that follows happen in NeoPhonishLegalViewModel.
        viewModel.submitTrack(track.withUnsubscribeMailing(UnsubscribeMailing.fromCheckBox(unsubscribeCheckBox)))
    }

    override fun isCustomError(errorCode: String): Boolean = false

    override fun getStatefulType(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.NEOPHONISH_LEGAL

    companion object {
        /**
         * The RegTrack becomes the screen's track through baseNewInstance; no other arguments are
         * stored.
         */
        fun create(regTrack: RegTrack): NeoPhonishLegalFragment =
            baseNewInstance(regTrack) { NeoPhonishLegalFragment() }

        val TAG: String = NeoPhonishLegalFragment::class.java.canonicalName
    }
}
