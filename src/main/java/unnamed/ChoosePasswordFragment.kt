/*
 * Provides the registration screen where a password is chosen, with a checkbox and a legal text
 * whose visibility depends on the registration track. onViewCreated binds both views and sets
 * their visibility from regTrack and flagRepository. On submit, the checkbox state and password
 * are chained onto regTrack and the result is passed to the view model's registration interaction.
 * Instances come from the companion, which hands a factory lambda to the base fragment's builder.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.b
import com.yandex.passport.internal.ui.domik.e
import java.util.concurrent.Callable

class ChoosePasswordFragment : BasePasswordFragment<DomikRegistrationController, e>() {

    /**
     * Assigned only in onViewCreated, so a submit that reaches onPasswordSubmitted before the view
     * exists throws UninitializedPropertyAccessException.
     */
    lateinit var checkBoxUnsubscribeMailing: CheckBox

    override fun onPasswordSubmitted(password: String) {
        val state = CheckBoxShowState.fromCheckBox(checkBoxUnsubscribeMailing)

        // The checkbox state is read at submit time, not as it changes, and whatever t0 and i0
        // return is passed straight to execute.
        regTrack.t0(state).i0(password).let(viewModel.registrationInteraction()::execute)
    }

    override fun createViewModel(component: PassportProcessGlobalComponent) =
        getDomikComponent().newChoosePasswordViewModel()

    override fun getReporterScreen() = DomikStatefulReporter.c.CHOOSE_PASSWORD


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val legal = view.findViewById<TextView>(R.id.text_legal)

        checkBoxUnsubscribeMailing = view.findViewById(R.id.checkbox_unsubscribe_mailing)

        // The legal text is hidden when regTrack.L() is true and shown otherwise.
        legal.visibility = if (regTrack.L()) View.GONE else View.VISIBLE

        UnsubscribeCheckBoxBinder.updateVisibility(
            flagRepository, checkBoxUnsubscribeMailing, regTrack.K()
        )
    }

    companion object {

        @JvmField
        val CLASS_NAME: String = ChoosePasswordFragment::class.java.canonicalName!!

        fun createBaseInstance(track: b, callable: Callable<*>) =
            BaseAuthFragment.baseNewInstance(track, callable)

        fun newInstance(regTrack: e) =
            createBaseInstance(regTrack) { createFragment() } as ChoosePasswordFragment

        fun createFragment() = ChoosePasswordFragment()
    }
}
