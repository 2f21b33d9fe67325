/*
 * Shows the intro screen for a lite account: the login in bold, an optional unsubscribe checkbox,
 * and a next button. Tapping next reads the checkbox, copies it into the track, and hands that
 * track to the send-magic-link view model's interaction. The checkbox's visibility is decided by
 * feature flags, while its checked state is read only at click time.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.UnsubscribeMailing
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.UnsubscribeCheckBoxBinder
import com.yandex.passport.legacy.ViewHelper

internal class LiteAccountIntroFragment : BaseDomikFragment<LiteAuthViewModel, LiteTrack>() {

    companion object {
        @JvmField
        val TAG = LiteAccountIntroFragment::class.java.canonicalName!!
        fun newInstance(track: LiteTrack): LiteAccountIntroFragment =
            BaseDomikFragment.baseNewInstance(track) { LiteAccountIntroFragment() } as LiteAccountIntroFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            domikComponent.domikDesignProvider.authLiteIntroLayout,
            container,
            false
        )
    }

    /**
     * The passed component is not used; the view model comes from the domik component like the
     * other lite screens.
     */
    override fun createViewModel(component: PassportProcessGlobalComponent) = domikComponent.newSendMagicLinkVewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The login is wrapped in bold markup before Html.fromHtml parses the formatted string
        // into spans.
        val text = Html.fromHtml(
            getString(R.string.passport_lite_intro_text, ViewHelper.wrapBold(currentTrack.login))
        )
        view.findViewById<TextView>(R.id.text_message)!!.text = text

        val checkBoxUnsubscribeMailing = view.findViewById<CheckBox>(R.id.checkbox_unsubscribe_mailing)!!
        // Only visibility is bound here; this fragment reads the checkbox's value only when next
        // is tapped.
        UnsubscribeCheckBoxBinder.bindVisibility(
            flagRepository,
            checkBoxUnsubscribeMailing
        )

        nextButton.setOnClickListener {
            // Reading the checkbox inside the listener captures the choice at tap time, not at
            // view creation.
            applyMailingChoice(UnsubscribeMailing.fromCheckBox(checkBoxUnsubscribeMailing))
        }
    }

    /**
     * fetchReturnPath gets a track that carries the mailing choice. Other fields are
     * taken from currentTrack.
     */
    private fun applyMailingChoice(unsubscribeMailing: UnsubscribeMailing) {
        viewModel.interaction.fetchReturnPath(
            currentTrack.withUnsubscribeMailing(unsubscribeMailing)
        )
    }

    override fun getStatefulType() = DomikStatefulReporter.Screen.LITE_ACCOUNT_INTRO

    override fun isCustomError(errorCode: String): Boolean = false
}
