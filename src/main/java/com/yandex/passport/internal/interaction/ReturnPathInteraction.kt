/*
 * Requests a magic sign-in link for a LiteTrack on a background task and reports whether the
 * backend already confirmed it. The environment picks the frontend URLs, which build a return path
 * from the environment's client id and the analytics device id. It also picks the backend client,
 * which sends the link for the track with that return path. The resulting track and the confirmed
 * flag go to onSuccess, any Throwable goes to onError, and isLoading is cleared afterwards.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.legacy.tasks.Task
import app.log.LogLevel
import app.log.Logger2

internal class ReturnPathInteraction(
    private val clientChooser: PassportEnvironmentClients,
    private val appLocaleInfo: AppLocaleInfo,
    private val analyticsHelper: AnalyticsHelper,
    private val properties: PassportProperties,
    private val onSuccess: (LiteTrack, Boolean) -> Unit,
    private val onError: (LiteTrack, Throwable) -> Unit
) : BaseInteraction() {

    /** The sign-in screens' name of [fetchReturnPath]. */
    fun sendMagicLink(currentTrack: LiteTrack) = fetchReturnPath(currentTrack)

    fun fetchReturnPath(currentTrack: LiteTrack) {
        isLoading.postValue(true)
        addCanceller(
            Task.runInBackground {
                try {
                    val environment = currentTrack.requireEnvironment()
                    val deviceId = analyticsHelper.getDeviceId() ?: ""
                    // The !! throws when no credentials exist for the environment; the catch below
                    // sends that to onError.
                    val returnPath = clientChooser
                        .getUrls(environment)
                        .getReturnPath(properties.getCredentials(environment)!!.clientId, deviceId)
                    if (Logger2.isEnabled()) {
                        Logger2.log(LogLevel.DEBUG, null, "retpath: $returnPath")
                    }
                    val magicLinkResponse = clientChooser
                        .getBackendClient(environment)
                        .sendMagicLink(currentTrack.requireTrackId(), returnPath)
                    // A positive pollInterval is copied into the track together with expiresIn;
                    // with 0 or below, the track passes on unchanged.
                    val newTrack = if (magicLinkResponse.pollInterval > 0) {
                        currentTrack.withPollingTimes(
                            magicLinkResponse.pollInterval,
                            magicLinkResponse.expiresIn
                        )
                    } else {
                        currentTrack
                    }
                    onSuccess(newTrack, magicLinkResponse.confirmed)
                } catch (e: Throwable) {
                    onError(currentTrack, e)
                }
                isLoading.postValue(false)
            }
        )
    }
}
