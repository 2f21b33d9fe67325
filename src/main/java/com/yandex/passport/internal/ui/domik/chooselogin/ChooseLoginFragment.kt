/*
 * Registration variant of the login screen. The trimmed login is put on the RegTrack via withLogin
 * and handed to ChooseLoginViewModel.onLoginChosen. The view model comes from domikComponent, and
 * analytics report the CHOOSE_LOGIN screen.
 */
package com.yandex.passport.internal.ui.domik.chooselogin

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment

/**
 * A "ChooseLogin" fragment.
 */
internal class ChooseLoginFragment : BaseChooseLoginFragment<ChooseLoginViewModel, RegTrack>() {
    override fun sendLogin(login: String) {
        viewModel.onLoginChosen(currentTrack.withLogin(login))
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): ChooseLoginViewModel {
        return domikComponent.newChooseLoginViewModel()
    }

    override fun getStatefulType(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.CHOOSE_LOGIN
    }

    companion object {
        val TAG: String = ChooseLoginFragment::class.java.canonicalName!!
        /**
         * The lambda builds a ChooseLoginFragment, and the base-typed result of baseNewInstance is
         * cast back to that type.
         */
        fun newInstance(regTrack: RegTrack): ChooseLoginFragment {
            return BaseDomikFragment.baseNewInstance(
                regTrack
            ) { ChooseLoginFragment() } as ChooseLoginFragment
        }
    }
}
