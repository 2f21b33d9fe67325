package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.network.exception.CodedApiException
import com.yandex.passport.internal.network.exception.ServerErrorException
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.legacy.tasks.Task

/**
 * Signs in on a track with its password (and a captcha answer when one was asked): the backend
 * signs in, or asks for a captcha (its image url comes with the answer) or for a one-time
 * password; any other failure is an error of the track.
 */
internal class AuthTrackInteraction(
    private val domikLoginHelper: DomikRequester,
    private val errors: AuthErrorMapper,
    private val listener: AuthTrackListener,
) : BaseInteraction() {

    interface AuthTrackListener {
        fun onAuthSuccess(authTrack: DomikTrack, domikResult: DomikResult)
        fun onTotpRequired(authTrack: DomikTrack)
        fun onAuthError(authTrack: DomikTrack, errorCode: com.yandex.passport.internal.ui.EventError)
        fun onCaptchaRequired(authTrack: DomikTrack, captchaUrl: String, force: Boolean)
    }

    fun start(track: DomikTrack) = sendCaptchaAnswer(track, null, false)

    /**
     * Signs in with [captchaAnswer] (null: none). [reload] asks for a new captcha instead of
     * answering: the new image comes as a captcha request without an error.
     */
    fun sendCaptchaAnswer(track: DomikTrack, captchaAnswer: String?, reload: Boolean) {
        isLoading.postValue(true)
        addCanceller(Task.runInBackground {
            try {
                val result = domikLoginHelper.loginByPassword(
                    track.requireEnvironment(),
                    track.requireTrackId(),
                    checkNotNull(track.password) { "password required" },
                    track.avatarUrl,
                    if (reload) null else captchaAnswer,
                    track.analyticsFromValue,
                )
                listener.onAuthSuccess(track, result)
            } catch (e: ServerErrorException) {
                if (e.message == CAPTCHA_REQUIRED && e.errorCode != null) {
                    listener.onCaptchaRequired(track, e.errorCode, reload)
                } else {
                    listener.onAuthError(track, errors.exceptionToErrorCode(e))
                }
            } catch (e: CodedApiException) {
                // The parser's answer for a track in the one-time-password state.
                listener.onTotpRequired(track)
            } catch (t: Throwable) {
                listener.onAuthError(track, errors.exceptionToErrorCode(t))
            }
            isLoading.postValue(false)
        })
    }

    private companion object {
        const val CAPTCHA_REQUIRED = "captcha.required"
    }
}
