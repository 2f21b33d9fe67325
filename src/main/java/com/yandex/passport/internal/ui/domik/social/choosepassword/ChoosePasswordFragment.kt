/*
 * Social-registration screen where the user chooses a password, reported to analytics as the
 * social choose-password screen. Submitting a password starts registration through the view
 * model's registration interaction. The companion factory builds instances from a registration
 * track.
 */
package com.yandex.passport.internal.ui.domik.social.choosepassword

import com.yandex.passport.internal.analytics.DomikStatefulReporter.Screen
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.choosepassword.BaseChoosePasswordFragment
import com.yandex.passport.internal.ui.domik.social.SocialRegTrack

internal class ChoosePasswordFragment : BaseChoosePasswordFragment<SocialRegChoosePasswordViewModel, SocialRegTrack>() {
    override fun getStatefulType(): Screen {
        return Screen.SOCIAL_REG_CHOOSE_PASSWORD
    }

    override fun savePassword(password: String) {
        // On the path from choose-login, track.login holds the login set there with withLogin, so
        // the track and both credentials reach registration together.
        viewModel.loginInteraction.register(track, track.login, password)
    }

    companion object {
        @JvmField
        val TAG: String = ChoosePasswordFragment::class.java.canonicalName!!

        fun newInstance(regTrack: SocialRegTrack): ChoosePasswordFragment {
            return BaseDomikFragment.newInstance<ChoosePasswordFragment>(regTrack) { create() }
        }

        private fun create(): ChoosePasswordFragment {
            return ChoosePasswordFragment()
        }
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): SocialRegChoosePasswordViewModel {
        return domikComponent.newSocialRegChoosePasswordViewModel()
    }
}
