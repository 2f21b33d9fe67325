/*
 * Chooses which social registration screen fits a phone confirmation track and posts it as a
 * ShowFragmentInfo on the common view model's showFragmentEvent. The Info methods only build
 * descriptions, each with a fragment factory, a tag and a true flag, while the show methods pick
 * one and post it. showRegistration and showNeophonish can give the screen a parent from
 * ShowFragmentInfo.newPopBack before posting.
 */
package unnamed

import android.text.TextUtils
import com.yandex.passport.internal.ui.base.ShowFragmentInfo

class SocialRegRouter(
    val commonViewModel: CommonViewModel,
    val flagRepository: FlagRepository,
    val domikRouter: DomikRouter2
) {

    fun phonishInfo(track: PhoneConfirmationTrack): ShowFragmentInfo {
        return ShowFragmentInfo({ SocialRegPhonishFragment.newInstance(track) }, SocialRegPhonishFragment.TAG, true)
    }

    fun registrationInfo(track: PhoneConfirmationTrack): ShowFragmentInfo {
        return ShowFragmentInfo(
            { SocialRegRegistrationFragment.newInstance(track) },
            SocialRegRegistrationFragment.TAG,
            true
        )
    }

    /**
     * The phonish screen is chosen only when the login-creation flag is off, the track's
     * properties are not active and there is no neophonish answer. Otherwise the password screen
     * is chosen if the track needs a password, and the registration screen if it does not. For
     * example, with the flag on and a password needed, the password screen is chosen.
     */
    fun selectInfo(regTrack: PhoneConfirmationTrack) =
        if (!flagRepository.resolve(FeatureFlags2.registrationLoginCreation)
            && !regTrack.properties.isActive && regTrack.getNeophonishAnswer() == null
        ) {
            phonishInfo(regTrack)
        } else if (regTrack.isPasswordNecessary) {
            socialInfo(regTrack)
        } else {
            registrationInfo(regTrack)
        }

    fun socialInfo(track: PhoneConfirmationTrack) =
        ShowFragmentInfo({ SocialRegPasswordFragment.newInstance(track) }, SocialRegPasswordFragment.TAG, true)

    fun neophonishInfo(track: PhoneConfirmationTrack) =
        ShowFragmentInfo({ SocialRegPhoneFragment.newInstance(track) }, SocialRegPhoneFragment.TAG, true)

    fun resultDialogInfo(
        track: PhoneConfirmationTrack,
        result: DomikResult
    ) = ShowFragmentInfo(
        { SocialRegResultDialog.newInstance(track, result) }, SocialRegResultDialog.TAG, true, ShowFragmentInfo.a.DIALOG
    )

    fun simpleInfo(regTrack: PhoneConfirmationTrack) =
        ShowFragmentInfo({ SocialRegNameFragment.newInstance(regTrack) }, SocialRegNameFragment.TAG, true)

    fun showSocial(track: PhoneConfirmationTrack) {
        commonViewModel.showFragmentEvent.setValue(socialInfo(track))
    }

    /**
     * A missing first or last name goes to the name screen before any other choice. For example, a
     * first name with an empty last name gives simpleInfo even when a password is needed.
     * TextUtils.isEmpty counts null as empty.
     */
    fun showRegistration(regTrack: PhoneConfirmationTrack, popAllFragments: Boolean) {
        var screen: ShowFragmentInfo =
            if (TextUtils.isEmpty(regTrack.firstName) || TextUtils.isEmpty(regTrack.lastName))
                simpleInfo(regTrack) else selectInfo(regTrack)
        if (popAllFragments) {
            screen = screen.setParent(ShowFragmentInfo.newPopBack())
        }
        commonViewModel.showFragmentEvent.setValue(screen)
    }

    fun showResultDialog(regTrack: PhoneConfirmationTrack, result: DomikResult) {
        commonViewModel.showFragmentEvent.setValue(resultDialogInfo(regTrack, result))
    }

    fun reportDomikResult(track: PhoneConfirmationTrack, domikResult: com.yandex.passport.internal.ui.domik.c) {
        domikRouter.onTrackResult(track, domikResult)
    }

    /**
     * At the complete_neophonish stage this goes straight to registration with a pop-back parent.
     * Any other stage shows the phone screen, which also gets a pop-back parent.
     */
    fun showNeophonish(track: PhoneConfirmationTrack) {
        if (track.getProcessingStage() == "complete_neophonish") {
            showRegistration(track, true)
        } else {
            var target = neophonishInfo(track)
            target = target.setParent(ShowFragmentInfo.newPopBack())
            commonViewModel.showFragmentEvent.setValue(target)
        }
    }

    /**
     * Unlike showRegistration, this skips the name check and never adds a pop-back parent.
     */
    fun showTrack(track: PhoneConfirmationTrack) {
        commonViewModel.showFragmentEvent.setValue(selectInfo(track))
    }
}
