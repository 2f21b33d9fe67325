/*
 * Shows the screen for a login that has no account and lets the user send an unsubscribe request
 * from it. The layout comes from the design provider, the message text is built from the login
 * stored in the track, and the submit button passes the checkbox state and that login to the view
 * model's unsubscribeMailing. Instances are made through newInstance, which hands the RegTrack to
 * baseNewInstance and casts the result back to this class.
 */
package unnamed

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
import com.yandex.passport.internal.ui.domik.RegTrack
import java.util.concurrent.Callable

class AccountNotFoundFragment : BaseDomikFragment<AccountNotFoundViewModel, RegTrack>() {

    override val statefulType = DomikStatefulReporter.Screen.ACCOUNT_NOT_FOUND

    override fun createViewModel(globalComponent: PassportProcessGlobalComponent) = authComponent.newAccountNotFoundViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(authComponent.domikDesignProvider.accountNotFoundLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val checkBoxUnsubscribe = view.findViewById<CheckBox>(R.id.checkbox_unsubscribe_mailing)
        // Whether the checkbox is shown depends on flagRepository; the click handler reads the
        // checkbox whatever its visibility.
        UnsubscribeCheckBoxBinder.updateVisibility(flagRepository, checkBoxUnsubscribe)

        submitButton.setOnClickListener { onUnsubscribeMailingClick(checkBoxUnsubscribe, it) }
        // The string resource is parsed as HTML, so markup in it is rendered rather than shown as
        // plain text.
        view.findViewById<TextView>(R.id.text_message).text =
                Html.fromHtml(getString(R.string.passport_account_not_found,
                        DrawableUtils.formatLogin(track.login)))
    }

    /**
     * The track sent to the view model carries the checkbox state through withCheckBoxState; the
     * login is passed as a separate argument.
     */
    private fun onUnsubscribeMailingClick(checkbox: CheckBox, @Suppress("UNUSED_PARAMETER") view: View) = viewModel.unsubscribeMailing(
            track.withCheckBoxState(CheckBoxShowState.fromCheckBox(checkbox)),
            track.login)

    /**
     * Returning false means this screen claims no error code itself.
     */
    override fun handleError(code: String): Boolean = false

    companion object {

        @JvmField
        val canonicalName = AccountNotFoundFragment::class.java.canonicalName!!

        fun newInstance(regTrack: RegTrack): AccountNotFoundFragment =
                baseNewInstance(regTrack, Callable { AccountNotFoundFragment() }) as AccountNotFoundFragment
    }
}
