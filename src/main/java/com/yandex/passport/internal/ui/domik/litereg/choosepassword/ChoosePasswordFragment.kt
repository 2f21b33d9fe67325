package com.yandex.passport.internal.ui.domik.litereg.choosepassword

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.choosepassword.BaseChoosePasswordFragment
import com.yandex.passport.internal.ui.domik.litereg.SkipMenuController

/**
 * Экран выбора пароля, используемый в аккаунтах лайт.
 * На нём пользователь должен задать пароль, и зарегистрировать аккаунт.
 */
class ChoosePasswordFragment : BaseChoosePasswordFragment<ChoosePasswordViewModel, LiteTrack>() {
    override fun getStatefulType() = DomikStatefulReporter.Screen.LITE_REG_PASSWORD
    /**
     * Skipping registers the track as it is, without a password. The menu item appears only when
     * the track marks the password as skippable, and each time it appears is reported for this
     * screen.
     */
    private val liteRegDelegate = SkipMenuController(
        onSkipClicked = { viewModel.register(currentTrack) },
        shouldBeShown = { currentTrack.isPasswordSkippable },
        onSkipMenuShown = { statefulReporter.reportSkipShown(statefulType) }
    )

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        liteRegDelegate.onCreateOptionsMenu(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        liteRegDelegate.onViewCreated(view, savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The skip controller sees the item first. Only items it does not consume fall through to
        // the base fragment.
        return liteRegDelegate.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): ChoosePasswordViewModel {
        return domikComponent.newLiteRegChoosePasswordViewModel()
    }

    override fun savePassword(password: String) {
        // An empty password never reaches the server. It is shown as the "password.empty" error,
        // and no registration request is sent.
        if (password.isEmpty()) {
            handleTrack(EventError("password.empty"))
            return
        }
        viewModel.submitPassword(currentTrack, password)
    }

    companion object {

        val TAG: String = ChoosePasswordFragment::class.java.canonicalName!!

        fun newInstance(regTrack: LiteTrack): ChoosePasswordFragment {
            return baseNewInstance(regTrack) { ChoosePasswordFragment() }
        }
    }
}
