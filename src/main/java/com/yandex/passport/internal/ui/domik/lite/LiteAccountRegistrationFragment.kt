/*
 * Lets the user type a login for a lite account and starts the check for it. onViewCreated wires
 * the login field, the progress bar and the next button in the layout chosen by the design
 * provider. On next, the screen either reports an empty login or hands a fresh DomikTrack to the
 * view model's registration interaction. When the view model signals through canRegisterEvent, the
 * screen turns that signal into a fixed account-not-found error.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.TextWatcherAdapter
import com.yandex.passport.legacy.ViewHelper

internal class LiteAccountRegistrationFragment : BaseDomikFragment<LiteRegistrationViewModel, DomikTrack>() {

    private lateinit var editLogin: EditText
    private lateinit var progressBarCommon: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(domikComponent.domikDesignProvider.identificationLiteLayout, container, false)

    override fun createViewModel(component: PassportProcessGlobalComponent) =
        domikComponent.newLiteRegistrationAccountViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Returns true for every code, so the base fragment treats every error on this screen as a
     * custom one.
     */
    override fun isCustomError(errorCode: String): Boolean = true

    private fun onAccountNotFound(track: DomikTrack) {
        handleTrack(EventError("fake.account.not_found.login"))
    }

    private fun submitLogin() {
        statefulReporter.reportNextPressed()
        val login = editLogin.text.toString()
        // A login made only of spaces also counts as blank, so "  " shows the login.empty error
        // and sends no request.
        if (login.isBlank()) {
            handleTrack(EventError("login.empty"))
        } else {
            // The new track keeps the current track's properties and extras and adds only the
            // typed login.
            viewModel.registrationInteraction.startAuth(
                DomikTrack.create(track.properties).withLogin(login).withExtras(track.extras)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertions throw if the inflated layout lacks edit_login or
        // progress_common.
        editLogin = view.findViewById<EditText>(R.id.edit_login)!!
        progressBarCommon = view.findViewById<ProgressBar>(R.id.progress_common)!!
        ViewHelper.tintProgressBar(requireContext(), progressBarCommon, R.color.passport_progress_bar)
        editLogin.addTextChangedListener(TextWatcherAdapter {
            updateErrorVisibility()
        })

        // Bound to viewLifecycleOwner, so events stop once the view is destroyed and never reach a
        // stale editLogin.
        viewModel.canRegisterEvent.observe(viewLifecycleOwner) { track ->
            onAccountNotFound(track)
        }
        nextButton.setOnClickListener {
            submitLogin()
        }

        showKeyboard(editLogin, messageView)
    }

    override fun getStatefulType() = DomikStatefulReporter.Screen.LITE_ACCOUNT_REGISTRATION

    companion object {

        val TAG: String = LiteAccountRegistrationFragment::class.java.canonicalName!!

        fun newInstance(track: DomikTrack): LiteAccountRegistrationFragment =
            baseNewInstance(track) { LiteAccountRegistrationFragment() }
    }
}
