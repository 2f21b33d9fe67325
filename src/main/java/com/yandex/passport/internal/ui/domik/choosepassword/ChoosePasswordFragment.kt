/*
 * Implements the registration flavour of the password screen. It shows or hides the legal text and
 * the unsubscribe checkbox according to the track. On submit it copies the checkbox state and the
 * password into a new track and hands it to the view model's loginInteraction to register.
 */
package com.yandex.passport.internal.ui.domik.choosepassword

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.UnsubscribeMailing
import com.yandex.passport.internal.ui.util.UnsubscribeCheckBoxBinder

/**
 * Fragment for choosing password.
 */
internal class ChoosePasswordFragment : BaseChoosePasswordFragment<ChoosePasswordViewModel, RegTrack>() {

    /**
     * Assigned in onViewCreated and read by savePassword, so a submit is only possible after the
     * view exists.
     */
    private lateinit var checkBoxUnsubscribeMailing: CheckBox

    override fun createViewModel(component: PassportProcessGlobalComponent): ChoosePasswordViewModel =
        domikComponent.newChoosePasswordViewModel()

    override fun getStatefulType(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.CHOOSE_PASSWORD

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val textLegal: TextView = view.findViewById<TextView>(R.id.text_legal)!!
        checkBoxUnsubscribeMailing = view.findViewById<CheckBox>(R.id.checkbox_unsubscribe_mailing)!!

        textLegal.visibility = if (track.isLegalTextHidden()) View.GONE else View.VISIBLE
        UnsubscribeCheckBoxBinder.bindVisibility(
            flagRepository,
            checkBoxUnsubscribeMailing,
            track.unsubscribeMailingState()
        )
    }

    override fun savePassword(password: String) {
        // The checkbox's current state at submit time decides the unsubscribe choice.
        val unsubscribe = UnsubscribeMailing.fromCheckBox(checkBoxUnsubscribeMailing)
        // The fragment's track is not modified. The derived newTrack carries both changes to
        // registration.
        val newTrack = track
            .withUnsubscribeMailing(unsubscribe)
            .withPassword(password)
        viewModel.loginInteraction.register(newTrack)
    }

    companion object {

        @JvmField
        val TAG = ChoosePasswordFragment::class.java.canonicalName!!

        /**
         * The cast narrows the base factory's result back to this type. The builder lambda creates
         * a ChoosePasswordFragment, so the cast matches.
         */
        fun newInstance(regTrack: RegTrack): ChoosePasswordFragment =
            baseNewInstance(regTrack) { ChoosePasswordFragment() } as ChoosePasswordFragment
    }
}
