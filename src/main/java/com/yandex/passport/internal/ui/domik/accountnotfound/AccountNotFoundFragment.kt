/*
 * Shows a screen whose message puts the track's login in bold, and on the next button sends the
 * track and that login to the view model, which starts phone confirmation with the login as the
 * phone number. The view model comes from domikComponent, and the layout comes from the design
 * provider. Before sending, the unsubscribe checkbox's state is copied into a new track. Build
 * instances through create so that the base class attaches the RegTrack.
 */
package com.yandex.passport.internal.ui.domik.accountnotfound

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
import com.yandex.passport.internal.ui.domik.UnsubscribeMailing
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.UnsubscribeCheckBoxBinder
import com.yandex.passport.legacy.ViewHelper
import java.util.concurrent.Callable

internal class AccountNotFoundFragment : BaseDomikFragment<AccountNotFoundViewModel, RegTrack>() {
    override fun getStatefulType(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.ACCOUNT_NOT_FOUND

    override fun createViewModel(component: PassportProcessGlobalComponent) =
            domikComponent.newAccountNotFoundViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(domikComponent.domikDesignProvider.accountNotFoundLayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must contain this checkbox, or !! throws here.
        val unsubscribeMailingView: CheckBox = view.findViewById<CheckBox>(R.id.checkbox_unsubscribe_mailing)!!
        // Whether the checkbox is shown depends on flagRepository.
        UnsubscribeCheckBoxBinder.bindVisibility(flagRepository, unsubscribeMailingView)

        // The checkbox is read at click time, so the latest choice is sent. The login is passed as
        // the phone number, and a null login throws.
        nextButton.setOnClickListener { v: View ->
            viewModel.sendPhoneNumber(
                    track.withUnsubscribeMailing(UnsubscribeMailing.fromCheckBox(unsubscribeMailingView)),
                    track.login!!
            )
        }

        // The bold wrapping only takes effect because the formatted string is parsed as HTML.
        view.findViewById<TextView>(R.id.text_message)!!.text = Html.fromHtml(
                getString(R.string.passport_account_not_found, ViewHelper.wrapBold(track.login))
        )
    }

    override fun isCustomError(errorCode: String): Boolean {
        return false
    }

    companion object {

        @JvmField
        val TAG: String = AccountNotFoundFragment::class.java.canonicalName!!

        /**
         * The factory is handed over as a Callable so baseNewInstance can create the fragment and
         * attach regTrack. The result is then cast back.
         */
        fun create(regTrack: RegTrack): AccountNotFoundFragment {
            return BaseDomikFragment.baseNewInstance(regTrack, Callable { newInstance() }) as AccountNotFoundFragment
        }

        fun newInstance(): AccountNotFoundFragment {
            return AccountNotFoundFragment()
        }
    }
}
