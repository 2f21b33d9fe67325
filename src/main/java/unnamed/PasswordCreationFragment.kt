/*
 * Fragment for the password creation step of registration. It takes its view model from the Domik
 * component. On view creation it shows or hides the legal text and the unsubscribe-mailing
 * checkbox based on the track. On submit it passes the checkbox state, login and password through
 * calls on the track, then hands the result to the view model's regTrackHandler.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.e

class PasswordCreationFragment : BaseLoginFragment2<PasswordCreationViewModel, e>() {

    /**
     * Set in onViewCreated; if submitCredentials runs before that, reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var checkBoxUnsubscribeMailing: CheckBox

    /**
     * Ignores the passed component and builds the view model from getDomikComponent().
     */
    override fun createViewModel(component: PassportProcessGlobalComponent): PasswordCreationViewModel {
        return getDomikComponent().newPasswordCreationViewModel()
    }

    override fun getStatefulReporterType(): DomikStatefulReporter.c = DomikStatefulReporter.c.PASSWORD_CREATION

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val textLegal = view.findViewById<TextView>(R.id.text_legal)
        checkBoxUnsubscribeMailing = view.findViewById(R.id.checkbox_unsubscribe_mailing)
        textLegal.visibility = if (track.L()) View.GONE else View.VISIBLE
        UnsubscribeCheckBoxBinder.updateVisibility(
            flagRepository, checkBoxUnsubscribeMailing, track.K()
        )
    }

    override fun submitCredentials(login: String, password: String) {
        // The checkbox is read at submit time, so the user's latest choice is what gets sent.
        val regTrack = track.t0(CheckBoxShowState.fromCheckBox(checkBoxUnsubscribeMailing))
            .a0(login)
            .i0(password)
        viewModel.regTrackHandler.handle(regTrack)
    }

    companion object {
        val TAG: String = PasswordCreationFragment::class.java.canonicalName!!

        fun createWithTrack(regTrack: e): PasswordCreationFragment {
            val result = BaseAuthFragment.baseNewInstance(regTrack) { PasswordCreationFragment() }
            // The cast throws ClassCastException if baseNewInstance returns anything other than a
            // PasswordCreationFragment.
            return result as PasswordCreationFragment
        }
    }
}
