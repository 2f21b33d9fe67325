/*
 * Builds FragmentRoute descriptions for the social-registration steps and posts them to the shared
 * DomikViewModel's progress. The only exception is finishRegistration, which calls the router
 * directly. The *Info methods only build a route from a fragment-creating lambda, a tag and a true
 * flag. The show* methods pick a route, sometimes wrap it with a pop-back parent, and post it.
 * Which step comes first depends on a feature flag, on track properties and on whether the names
 * are filled in.
 */
package com.yandex.passport.internal.ui.domik.social

import android.text.TextUtils
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.base.FragmentRoute
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.DomikViewModel
import com.yandex.passport.internal.ui.domik.social.chooselogin.ChooseLoginFragment
import com.yandex.passport.internal.ui.domik.social.choosepassword.ChoosePasswordFragment
import com.yandex.passport.internal.ui.domik.social.password_creation.SocialRegPasswordCreationFragment
import com.yandex.passport.internal.ui.domik.social.phone.SocialRegPhoneFragment
import com.yandex.passport.internal.ui.domik.social.sms.SocialRegSmsFragment
import com.yandex.passport.internal.ui.domik.social.username.SocialRegUsernameFragment

internal class SocialFragmentFactory(
    private val commonViewModel: DomikViewModel,
    private val flagRepository: FlagResolverChain,
    private val domikRouter: DomikRouter2
) {

    /**
     * The fragment is passed as a lambda, so no fragment is created while the route is being
     * built.
     */
    fun passwordCreationInfo(track: SocialRegTrack): FragmentRoute =
        FragmentRoute(
            { SocialRegPasswordCreationFragment.newInstance(track) },
            SocialRegPasswordCreationFragment.PASSWORD_CREATION_FRAGMENT_TAG,
            true
        )

    fun chooseLoginInfo(track: SocialRegTrack): FragmentRoute =
        FragmentRoute({ ChooseLoginFragment.newInstance(track) }, ChooseLoginFragment.TAG, true)

    /**
     * For example, with the login-creation flag off, a non-lite registration and a null
     * masterAccount, password creation is chosen even if needsPassword is true. If the flag is on
     * and needsPassword is true, choose password is chosen. Otherwise choose login is the
     * fallback.
     */
    fun firstStepInfo(track: SocialRegTrack): FragmentRoute {
        return if (!flagRepository.resolve(FeatureFlags.registrationLoginCreation) &&
            !track.properties.isLiteRegistration && track.masterAccount == null
        ) {
            passwordCreationInfo(track)
        } else if (track.needsPassword) {
            choosePasswordInfo(track)
        } else chooseLoginInfo(track)
    }

    fun choosePasswordInfo(track: SocialRegTrack): FragmentRoute =
        FragmentRoute({ ChoosePasswordFragment.newInstance(track) }, ChoosePasswordFragment.TAG, true)

    fun phoneInfo(track: SocialRegTrack): FragmentRoute =
        FragmentRoute({ SocialRegPhoneFragment.newInstance(track) }, SocialRegPhoneFragment.TAG, true)

    /**
     * This is the only route here built with Type.DIALOG; the others use FragmentRoute's default
     * type.
     */
    fun smsInfo(track: SocialRegTrack, result: PhoneConfirmationResult): FragmentRoute =
        FragmentRoute({ SocialRegSmsFragment.newInstance(track, result) }, SocialRegSmsFragment.SMS_FRAGMENT_TAG, true, FragmentRoute.Type.DIALOG)

    fun usernameInfo(regTrack: SocialRegTrack): FragmentRoute =
        FragmentRoute({ SocialRegUsernameFragment.newInstance(regTrack) }, SocialRegUsernameFragment.USERNAME_FRAGMENT_TAG, true)

    fun showChoosePassword(track: SocialRegTrack) = commonViewModel.progress.postValue(choosePasswordInfo(track))

    fun showRegistrationStep(regTrack: SocialRegTrack, popBack: Boolean) {
        // TextUtils.isEmpty is true for null or "", so firstName "Ann" with lastName "" still goes
        // to the username step before any other step.
        var info = if (TextUtils.isEmpty(regTrack.firstName) || TextUtils.isEmpty(regTrack.lastName)) {
            usernameInfo(regTrack)
        } else firstStepInfo(regTrack)
        // The result of setParent replaces info, so only the pop-back version is posted when
        // popBack is true.
        if (popBack) info = info.setParent(FragmentRoute.newPopBack())

        commonViewModel.progress.postValue(info)
    }

    fun showSms(regTrack: SocialRegTrack, result: PhoneConfirmationResult) =
        commonViewModel.progress.postValue(smsInfo(regTrack, result))

    fun finishRegistration(track: SocialRegTrack, domikResult: DomikResult) =
        domikRouter.finishSocialAuth(track, domikResult)

    fun showPhoneStep(track: SocialRegTrack) {
        // A complete_neophonish track skips the phone screen and goes to the registration step
        // with pop-back.
        if (track.step == "complete_neophonish") {
            showRegistrationStep(track, true)
            return
        }
        // The phone route is always posted with a pop-back parent.
        commonViewModel.progress.postValue(phoneInfo(track).setParent(FragmentRoute.newPopBack()))
    }

    /**
     * Unlike showRegistrationStep, this skips the name check and posts the route without a
     * pop-back parent.
     */
    fun showFirstStep(track: SocialRegTrack) = commonViewModel.progress.postValue(firstStepInfo(track))
}
