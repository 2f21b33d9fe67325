/*
 * Runs SMS phone confirmation for a track: onAuthRequired asks for a code and onCodeConfirmed
 * checks one, both passing isInteractive. Both interactions are registered with the shared errors.
 * The request's PhoneConfirmationResult is published once through resultEvent. A confirmation from
 * either interaction goes to onPhoneConfirmed, which by default calls onTrackReady, a no-op that
 * subclasses override.
 */
package com.yandex.passport.internal.ui.domik.common

import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.interaction.SmsRequestInteraction
import com.yandex.passport.internal.interaction.SmsVerifyInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent

internal abstract class BaseTrackFragment<T : BaseTrack>(
    clientChooser: PassportEnvironmentClients, appLocaleInfo: AppLocaleInfo
) : BaseDomikViewModel(), CommonDomikFragment.TrackListener<T> {
    /**
     * Open, so subclasses may override it or isInteractive.
     */
    open var interactive = false

    /** Whether the code is asked and checked interactively (the screens' name; [interactive] by default). */
    open val isInteractive: Boolean
        get() = interactive

    private val _resultEvent = SingleLiveEvent<PhoneConfirmationResult>()

    private val confirmationInteraction = registerInteraction(
        SmsVerifyInteraction(clientChooser, errors, this::onPhoneConfirmed)
    )

    /**
     * The request callback publishes its result, and it may also report the phone as confirmed
     * directly.
     */
    private val authInteraction: SmsRequestInteraction<T> = registerInteraction(
        SmsRequestInteraction(
            clientChooser,
            appLocaleInfo,
            errors,
            { _, r: PhoneConfirmationResult -> _resultEvent.setValue(r) },
            this::onPhoneConfirmed
        )
    )

    override val resultEvent: SingleLiveEvent<PhoneConfirmationResult>
        get() = _resultEvent

    override fun onAuthRequired(authTrack: T) {
        // Sent with a null string as the second argument.
        authInteraction.sendSms(authTrack, null as String?, isInteractive)
    }

    override fun onCodeConfirmed(track: T, code: String) {
        confirmationInteraction.verifySms(track, code, isInteractive)
    }

    /** The phone is confirmed: by default the track is ready for the screen's next step. */
    open fun onPhoneConfirmed(track: T) = onTrackReady(track)

    /** The screens' step once the track's phone is confirmed. */
    open fun onTrackReady(track: T) = Unit
}
