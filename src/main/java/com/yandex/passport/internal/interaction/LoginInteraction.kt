package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.social.SocialRegTrack
import com.yandex.passport.legacy.tasks.Task

/**
 * The last step of a registration. A portal registration ([register]) makes the account on the
 * track with the chosen login (or without one) and password, the names and the mailing choice,
 * and signs it in. In a social registration the name step ([start]) keeps the names on the track
 * and hands it back to the flow ([close]), which completes it later.
 */
internal class LoginInteraction private constructor(
    private val domikLoginHelper: DomikRequester?,
    private val errors: AuthErrorMapper?,
    private val loginResultListener: LoginResultListener?,
    private val close: ((SocialRegTrack) -> Unit)?,
) : BaseInteraction() {

    fun interface LoginResultListener {
        fun onLoginResult(regTrack: RegTrack, domikResult: DomikResult)
    }

    constructor(domikLoginHelper: DomikRequester, errors: AuthErrorMapper, loginResultListener: LoginResultListener) :
        this(domikLoginHelper, errors, loginResultListener, null)

    @Suppress("UNUSED_PARAMETER")
    constructor(clientChooser: PassportEnvironmentClients, router: AuthErrorMapper, close: (SocialRegTrack) -> Unit) :
        this(null, router, null, close)

    fun register(regTrack: RegTrack) {
        val helper = checkNotNull(domikLoginHelper) { "no registration here" }
        isLoading.postValue(true)
        addCanceller(Task.runInBackground {
            try {
                val environment = regTrack.requireEnvironment()
                val trackId = regTrack.requireTrackId()
                val login = regTrack.login
                val result = if (login != null) {
                    helper.registerWithLogin(
                        environment, trackId, login, checkNotNull(regTrack.password) { "password required" },
                        regTrack.firstName.orEmpty(), regTrack.lastName.orEmpty(),
                        regTrack.properties.isFromAuthSdk, regTrack.unsubscribeMailing,
                    )
                } else {
                    helper.registerByTrack(
                        environment, trackId, regTrack.password, regTrack.firstName, regTrack.lastName,
                        regTrack.properties.isFromAuthSdk, regTrack.unsubscribeMailing,
                    )
                }
                loginResultListener!!.onLoginResult(regTrack, result)
            } catch (t: Throwable) {
                errorEvents.postValue(errors!!.exceptionToErrorCode(t))
            }
            isLoading.postValue(false)
        })
    }

    /** The social name step: the track (with the names) goes back to the flow. */
    fun start(track: SocialRegTrack) {
        checkNotNull(close) { "not a social registration" }.invoke(track)
    }
}
