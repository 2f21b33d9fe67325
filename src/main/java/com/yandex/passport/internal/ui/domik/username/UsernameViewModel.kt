/*
 * Drives the username step of registration: startRegistration asks for account suggestions, and
 * the suggestion handler chooses the next step. That handler gets phonishAuthInteraction to
 * register, authorizeInteraction.auth to sign in, and a callback that posts an error event when
 * the account has no sign-in method. Sign-in and SMS sending fall back on each other through their
 * second callbacks. Every success reports an analytics event before it calls a router. All
 * interactions share the base class's errors.
 */
package com.yandex.passport.internal.ui.domik.username

import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.NeoPhonishRegEvent
import com.yandex.passport.internal.analytics.SuggestionFlowSource
import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.interaction.AuthInteraction
import com.yandex.passport.internal.interaction.PhonishAuthInteraction
import com.yandex.passport.internal.interaction.RegistrationInteraction
import com.yandex.passport.internal.interaction.SmsRequestInteraction
import com.yandex.passport.internal.interaction.SuggestInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

internal class UsernameViewModel(
    domikLoginHelper: DomikRequester,
    clientChooser: PassportEnvironmentClients,
    domikRouter: DomikRouter2,
    regRouter: DomikRouter,
    statefulReporter: DomikStatefulReporter,
    appLocaleInfo: AppLocaleInfo
) : BaseDomikViewModel() {

    /**
     * On success it reports the phonish-auth event and hands the track and result to domikRouter.
     */
    val loginInteraction = registerInteraction(
        PhonishAuthInteraction(
            domikLoginHelper,
            errors
        ) { regTrack, domikResult ->
            statefulReporter.reportEvent(SuggestionFlowSource.successPhonishAuth)
            domikRouter.onPhonishAuthSuccess(regTrack, domikResult)
        }
    )
    /**
     * Its second callback signs in again with the track's login, so that login must be non-null or
     * the callback throws. It reads authorizeInteraction only when the callback fires, not while
     * the object is built.
     */
    val accountSuggestionInteraction: SmsRequestInteraction<RegTrack> = registerInteraction(
        SmsRequestInteraction<RegTrack>(
            clientChooser,
            appLocaleInfo,
            errors,
            { regTrack, phoneConfirmationResult ->
                statefulReporter.reportEvent(SuggestionFlowSource.smsSent)
                regRouter.showSmsScreen(regTrack, phoneConfirmationResult)
            },
            { regTrack ->
                authorizeInteraction.auth(regTrack, regTrack.login!!)
            }
        )
    )
    /**
     * Its second callback falls back to sending an SMS with a null second argument, and that call
     * can come back here through the SMS interaction's sign-in callback.
     */
    val authorizeInteraction: AuthInteraction = registerInteraction(
        AuthInteraction(
            domikLoginHelper,
            errors,
            { regTrack, domikResult ->
                statefulReporter.reportEvent(SuggestionFlowSource.successNeoPhonishAuth)
                domikRouter.onNeoPhonishAuthSuccess(regTrack, domikResult)
            },
            { regTrack ->
                accountSuggestionInteraction.sendSms(regTrack, null)
            }
        )
    )
    /**
     * Despite its name this property holds a RegistrationInteraction, and the suggestion handler
     * passes it to handleAccountSuggestions as the registration step.
     */
    val phonishAuthInteraction = registerInteraction(
        RegistrationInteraction(
            domikLoginHelper,
            errors
        ) { regTrack, domikResult ->
            statefulReporter.reportEvent(NeoPhonishRegEvent.successNeoPhonishReg)
            domikRouter.onNeoPhonishRegSuccess(regTrack, domikResult)
        }
    )
    /**
     * Despite its name this property holds a SuggestInteraction, and its result drives the choice
     * of the next step.
     */
    val registrationInteraction = registerInteraction(
        SuggestInteraction(
            clientChooser,
            errors
        ) { regTrack, accountSuggestResult ->
            statefulReporter.reportEvent(SuggestionFlowSource.suggestionRequested)
            regRouter.handleAccountSuggestions(
                regTrack,
                accountSuggestResult,
                phonishAuthInteraction,
                authorizeInteraction::auth,
                {
                    // Runs when the suggestions leave no usable way to sign in or register.
                    events.postValue(EventError("no auth methods"))
                }
            )
        }
    )

    fun startRegistration(regTrack: RegTrack) {
        registrationInteraction.requestSuggest(regTrack)
    }
}
