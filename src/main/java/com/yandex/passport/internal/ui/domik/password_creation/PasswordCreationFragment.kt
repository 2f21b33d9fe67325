/*
 * Fragment for the registration step where the user sets a password. When the view is created, it
 * binds the legal text and the mailing-unsubscribe checkbox to the current RegTrack. On submit, it
 * copies the checkbox state, login and password into a new track and asks the view model to
 * register it. Instances are built through createForTrack, which gives the fragment its track.
 */
package com.yandex.passport.internal.ui.domik.password_creation

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.UnsubscribeMailing
import com.yandex.passport.internal.ui.domik.common.BaseLoginFragment
import com.yandex.passport.internal.ui.util.UnsubscribeCheckBoxBinder

/**
 * Экран создания пароля во время регистрации
 */
internal class PasswordCreationFragment : BaseLoginFragment<PasswordCreationViewModel, RegTrack>() {
    /**
     * Set in onViewCreated, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var checkBoxUnsubscribeMailing: CheckBox

    /**
     * Identifies this screen to the stateful analytics reporter.
     */
    public override fun getStatefulType(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.PASSWORD_CREATION

    override fun onCredentialsSubmitted(login: String, password: String) {
        // The checkbox is read at submit time, so the user's last toggle is what gets registered.
        val track: RegTrack = track
            .withUnsubscribeMailing(UnsubscribeMailing.fromCheckBox(checkBoxUnsubscribeMailing))
            .withLogin(login)
            .withPassword(password)
        // Registration starts from the updated local track, not the fragment's stored one.
        viewModel.authInteraction.register(track)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val legalText = view.findViewById<TextView>(R.id.text_legal)!!
        checkBoxUnsubscribeMailing = view.findViewById<CheckBox>(R.id.checkbox_unsubscribe_mailing)!!
        // GONE removes the legal text from layout entirely, rather than leaving an empty gap.
        legalText.visibility = if (track.isLegalHidden) View.GONE else View.VISIBLE
        // Visibility of the checkbox depends on flags and on the track's existing unsubscribe
        // value.
        UnsubscribeCheckBoxBinder.bindVisibility(
            flagRepository, checkBoxUnsubscribeMailing, track.unsubscribeMailing
        )
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): PasswordCreationViewModel {
        // Built from domikComponent, not from the component argument.
        return domikComponent.newPasswordCreationViewModel()
    }

    companion object {
        /**
         * canonicalName is non-null for this named top-level class, so the !! cannot fail.
         */
        val TAG: String = PasswordCreationFragment::class.java.canonicalName!!

        /**
         * Creates a new PasswordCreationFragment instance for the given track.
         *
         * @param regTrack The track containing the user's registration information.
         * @return A new PasswordCreationFragment instance.
         */
        fun createForTrack(regTrack: RegTrack): PasswordCreationFragment {
            // baseNewInstance takes a factory lambda and attaches regTrack to the new fragment.
            return baseNewInstance(regTrack) { PasswordCreationFragment() }
        }
    }
}
