package com.yandex.passport.internal.interaction

import com.yandex.passport.api.AuthMethod
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.social.SocialRegTrack
import com.yandex.passport.legacy.tasks.Task
import java.util.Locale

/**
 * Completes the registration of an account that came from a social network: the account's track
 * gets the chosen login and password (and the names on the track) on the backend; the account
 * is then signed in again by its master token so that the result carries the completed account.
 */
internal class SocialRegistrationInteraction(
    private val loginController: LoginController,
    private val clientChooser: PassportEnvironmentClients,
    private val listener: Listener,
) : BaseInteraction() {

    interface Listener {
        /** The completed account. The screens implement this or [onLoginSuccess]. */
        fun onSuccess(socialRegTrack: SocialRegTrack, result: DomikResult) = onLoginSuccess(socialRegTrack, result)

        fun onLoginSuccess(regTrack: SocialRegTrack, domikResult: DomikResult): Unit =
            throw UnsupportedOperationException("no success handler")

        fun onError(e: Exception)
    }

    fun register(track: SocialRegTrack, login: String?, password: String?) {
        isLoading.postValue(true)
        addCanceller(Task.runInBackground {
            try {
                val masterAccount = track.requireMasterAccount()
                val environment = track.requireEnvironment()
                val client = clientChooser.getBackendClient(environment)
                val trackId = track.trackId ?: client.createTrackWithUid(masterAccount.masterToken)
                val language = track.language ?: Locale.getDefault().language
                val chosenLogin = login ?: track.login
                val chosenPassword = password ?: track.password
                    ?: throw IllegalStateException("password required")
                if (chosenLogin != null) {
                    client.completeSocialRegistration(
                        masterAccount.masterToken, trackId, language, chosenLogin, chosenPassword,
                        track.firstName.orEmpty(), track.lastName.orEmpty(),
                    )
                } else {
                    client.completeRegistrationWithoutLogin(
                        masterAccount.masterToken, trackId, language, chosenPassword,
                        track.firstName.orEmpty(), track.lastName.orEmpty(),
                    )
                }
                val account = loginController.authorizeByMasterToken(environment, masterAccount.masterToken, AnalyticsFromValue.REGISTRATION)
                listener.onSuccess(track, DomikResult.create(account, null, AuthMethod.REGISTRATION))
            } catch (e: Exception) {
                listener.onError(e)
            }
            isLoading.postValue(false)
        })
    }

    /** The password-creation screen's name of [register]. */
    fun start(track: SocialRegTrack, login: String?, password: String?) = register(track, login, password)
}
