/*
 * Decides which lite-registration screen comes next and builds the routes to those screens.
 * navigateNext reads the track's data-necessity states and the feature flags, and picks the first
 * field still missing among phone, name and password. It sets the matching route on the shared
 * view model's progress, or, when nothing is left to ask, submits the track through the given
 * registration interaction. proceed and continueRegistration both enter this same path, while
 * finishDomik and showSmsScreen cover the end and the SMS step.
 */
package com.yandex.passport.internal.ui.domik.litereg

import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.interaction.DomikLoginInteraction2
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.network.response.NecessityState
import com.yandex.passport.internal.ui.base.FragmentRoute
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.DomikViewModel
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.litereg.choosepassword.ChoosePasswordFragment
import com.yandex.passport.internal.ui.domik.litereg.phone.LiteRegPhoneNumberFragment
import com.yandex.passport.internal.ui.domik.litereg.sms.LiteRegSmsFragment
import com.yandex.passport.internal.ui.domik.litereg.username.LiteRegUsernameInputFragment

internal class LiteRegNavigator(
    private val commonViewModel: DomikViewModel,
    private val domikRouter: DomikRouter2,
    private val flagRepository: FlagResolverChain,
) {

    fun choosePasswordScreen(track: LiteTrack): FragmentRoute {
        return FragmentRoute({ ChoosePasswordFragment.newInstance(track) }, ChoosePasswordFragment.TAG, true)
    }

    fun phoneScreen(track: LiteTrack): FragmentRoute {
        return FragmentRoute({ LiteRegPhoneNumberFragment.newInstance(track) }, LiteRegPhoneNumberFragment.TAG, true)
    }

    /**
     * Unlike the other routes, this one also carries the phone confirmation result into the new
     * fragment.
     */
    fun smsScreen(track: LiteTrack, result: PhoneConfirmationResult): FragmentRoute {
        return FragmentRoute({ LiteRegSmsFragment.newInstanceWithResult(track, result) }, LiteRegSmsFragment.getTag(), true)
    }

    fun usernameScreen(track: LiteTrack): FragmentRoute {
        return FragmentRoute({ LiteRegUsernameInputFragment.newInstanceForTrack(track) }, LiteRegUsernameInputFragment.getTag(), true)
    }

    fun proceed(track: LiteTrack, registerLiteInteraction: DomikLoginInteraction2) {
        navigateNext(track, registerLiteInteraction)
    }

    fun navigateNext(track: LiteTrack, registerLiteInteraction: DomikLoginInteraction2) {
        // A field is asked for when its state is REQUIRED, or OPTIONAL with its own feature flag
        // on, and any other state skips it. The !! throws if the track has no necessity data, and
        // the later reads rely on this check.
        val queryPhone = with(track.liteDataNecessity!!.phoneNumber) {
            this == NecessityState.REQUIRED || (this == NecessityState.OPTIONAL && flagRepository.resolve(FeatureFlags.liteRegQueryPhone))
        }
        val queryName = with(track.liteDataNecessity.name) {
            this == NecessityState.REQUIRED || (this == NecessityState.OPTIONAL && flagRepository.resolve(FeatureFlags.liteRegQueryName))
        }
        val queryPassword = with(track.liteDataNecessity.password) {
            this == NecessityState.REQUIRED || (this == NecessityState.OPTIONAL && flagRepository.resolve(FeatureFlags.liteRegQueryPassword))
        }

        // Only one screen is shown per call, in the order phone, name, password. Example: with
        // phone OPTIONAL and liteRegQueryPhone off, and name REQUIRED with firstName null, the
        // username screen opens even if a password is also missing. Once firstName is set, the
        // next call reaches the password check.
        if (queryPhone && track.phoneNumber == null) {
            commonViewModel.progress.value = phoneScreen(track)
        } else if (queryName && track.firstName == null) {
            commonViewModel.progress.value = usernameScreen(track)
        } else if (queryPassword && track.password == null) {
            commonViewModel.progress.value = choosePasswordScreen(track)
        } else {
            // Reached when every queried field is filled, or when no field is queried, so the
            // track is registered as it stands.
            registerLiteInteraction.login(track)
        }
    }

    fun finishDomik(track: LiteTrack, domikResult: DomikResult) {
        // Passes start = true, where LiteRegistrationViewModel passes false to the same call.
        domikRouter.finishLiteAuth(track, domikResult, start = true)
    }

    fun showSmsScreen(track: LiteTrack, result: PhoneConfirmationResult) {
        commonViewModel.progress.value = smsScreen(track, result)
    }

    fun continueRegistration(track: LiteTrack, registerLiteInteraction: DomikLoginInteraction2) {
        navigateNext(track, registerLiteInteraction)
    }
}
