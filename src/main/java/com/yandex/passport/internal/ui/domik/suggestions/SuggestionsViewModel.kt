/*
 * Handles a choice from the list of suggested accounts during phone-based registration and links
 * three interactions that call into one another. A selection is reported, then passed to the
 * router along with three callbacks: authenticate by the suggested uid, post a "no auth methods"
 * error, or start identifier-based auth for a track the router supplies. The auth interaction
 * finishes registration on success, and its second callback asks the SMS interaction to send a
 * code. The SMS interaction's own second callback feeds the track's phone number back into auth.
 * Progress and events from the identifier view model are mirrored here so this screen shows them.
 */
package com.yandex.passport.internal.ui.domik.suggestions

import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.analytics.DomikEvent
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.NeoPhonishRegEvent
import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.interaction.AuthInteraction
import com.yandex.passport.internal.interaction.RegistrationInteraction
import com.yandex.passport.internal.interaction.SmsRequestInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.response.AccountSuggestResult
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.identifier.IdentifierViewModel

internal class SuggestionsViewModel(
    private val domikRouter: DomikRouter2,
    private val statefulReporter: DomikStatefulReporter,
    domikLoginHelper: DomikRequester,
    val regRouter: DomikRouter,
    clientChooser: PassportEnvironmentClients,
    appLocaleInfo: AppLocaleInfo,
    private val identifierViewModel: IdentifierViewModel
) : BaseDomikViewModel() {

    val phonishRegInteraction: RegistrationInteraction
    private val smsInteraction: SmsRequestInteraction<RegTrack>
    private val phonishAuthInteraction: AuthInteraction

    /**
     * Each lambda below only captures regTrack and the selected account, so the router can run
     * whichever one it needs later.
     */
    fun onSuggestedAccountSelected(regTrack: RegTrack, selectedSuggestedAccount: AccountSuggestResult.SuggestedAccount) {
        statefulReporter.report(DomikEvent.suggestionSelected)
        domikRouter.handleSuggestedAccount(
            regTrack,
            selectedSuggestedAccount,
            {
                // The suggested account's uid string is passed straight to auth, the same call the
                // SMS path makes with a phone number.
                phonishAuthInteraction.auth(regTrack, selectedSuggestedAccount.uid)
            },
            {
                events.postValue(EventError("no auth methods"))
            },
            { track ->
                val passportAccount = PassportUid.create(track.properties.environment, selectedSuggestedAccount.uid.toLong())
                // The uid is rebuilt for the environment of the track the router passes in, so the
                // login and uid on the new DomikTrack point to the same account in that
                // environment.
                identifierViewModel.registrationInteraction.startAuth(
                    DomikTrack.create(track.properties)
                        .withLogin(selectedSuggestedAccount.phone)
                        .withUid(passportAccount),
                    regTrack.origin.analyticsName
                )
            }
        )
    }

    init {
        // Mirror the identifier screen's progress and error state on this screen
        identifierViewModel.hasActiveInteractions.observeForever { value ->
            hasActiveInteractions.value = value
        }

        identifierViewModel.events.observeForever { value ->
            events.value = value
        }

        // All three fields are assigned in this block. The lambdas read phonishAuthInteraction and
        // smsInteraction only when they run, so the SMS interaction can refer to auth even though
        // auth is assigned after it.
        this.smsInteraction = registerInteraction(
            SmsRequestInteraction(
                clientChooser, appLocaleInfo,
                errors,
                { regTrack, result ->
                    statefulReporter.report(DomikEvent.smsSent)
                    regRouter.showNeoPhonishAuthResult(regTrack, result)
                },
                { regTrack ->
                    val phone = regTrack.phoneNumber!!
                    phonishAuthInteraction.auth(regTrack, phone)
                }
            )
        )

        // Auth and SMS can hand the track back and forth: auth's second callback sends an SMS, and
        // the SMS interaction's second callback calls auth again.
        this.phonishAuthInteraction = registerInteraction(
            AuthInteraction(
                domikLoginHelper, errors,
                { regTrack, domikResult ->
                    statefulReporter.report(DomikEvent.successNeoPhonishAuth)
                    domikRouter.finishRegistration(regTrack, domikResult)
                },
                { regTrack ->
                    smsInteraction.sendSms(regTrack, null)
                }
            )
        )

        // Only this interaction is public. Its success path reports a registration event and calls
        // finishRegistrationTrack, not finishRegistration.
        this.phonishRegInteraction = registerInteraction(
            RegistrationInteraction(
                domikLoginHelper, errors
            ) { regTrack, domikResult ->
                statefulReporter.report(NeoPhonishRegEvent.successNeoPhonishReg)
                domikRouter.finishRegistrationTrack(regTrack, domikResult)
            }
        )
    }
}
