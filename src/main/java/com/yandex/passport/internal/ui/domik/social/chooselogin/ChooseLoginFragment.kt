/*
 * Social-registration screen where the user chooses a login, reported to analytics as the social
 * choose-login screen. A chosen login either goes straight to registration through the view
 * model's registration interaction, or travels on the track to the choose-password screen.
 * Instances come from the companion factory, which hands the registration track to the shared base
 * fragment factory.
 */
package com.yandex.passport.internal.ui.domik.social.chooselogin

import com.yandex.passport.internal.analytics.DomikStatefulReporter.Screen
import com.yandex.passport.internal.analytics.RegistrationSource
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.chooselogin.BaseChooseLoginFragment
import com.yandex.passport.internal.ui.domik.social.SocialRegTrack

internal class ChooseLoginFragment : BaseChooseLoginFragment<SocialRegChooseLoginViewModel, SocialRegTrack>() {
    override fun getStatefulType(): Screen {
        return Screen.SOCIAL_REG_CHOOSE_LOGIN
    }

    /**
     * A track with a password registers right away with the chosen login. Without one, the password
     * screen comes next and receives the login on its track.
     */
    override fun sendLogin(login: String) {
        if (track.password != null) {
            // The result arrives later through the view model's listener, which either finishes
            // social auth or posts an error code.
            viewModel.loginInteraction.register(track.withLogin(login), login, track.password)
        } else {
            // Only this branch reports a source here; the direct branch reports success later,
            // from the listener.
            statefulReporter.report(RegistrationSource.password)
            domikComponent.socialRegRouter.showChoosePassword(track.withLogin(login))
        }
    }

    companion object {
        @JvmField
        val TAG: String = ChooseLoginFragment::class.java.canonicalName!!

        fun newInstance(regTrack: SocialRegTrack): ChooseLoginFragment {
            return BaseDomikFragment.newInstance<ChooseLoginFragment>(regTrack) { create() }
        }

        private fun create(): ChooseLoginFragment {
            return ChooseLoginFragment()
        }
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): SocialRegChooseLoginViewModel {
        return domikComponent.newSocialRegChooseLoginViewModel()
    }
}
