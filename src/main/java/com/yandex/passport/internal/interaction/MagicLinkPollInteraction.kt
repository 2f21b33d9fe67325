/*
 * Polls the backend for a magic-link confirmation on a background thread, then hands off to
 * registration or delivers a login result. startPolling keeps the task's token in pollJob, which
 * cancelPolling and isPollingStopped share. The loop sleeps, fetches the status and stops on
 * confirmation, expiry, cancellation or a non-IO failure. showProgress only raises the loading
 * flag, which the poller clears when it ends.
 */
package com.yandex.passport.internal.interaction

import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.response.MagicLinkStatus
import com.yandex.passport.internal.network.response.PollResponseStatus
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DomikErrorMapper
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.legacy.tasks.CancelToken
import com.yandex.passport.legacy.tasks.Task
import java.io.IOException
import java.util.concurrent.TimeUnit

internal class MagicLinkPollInteraction(
    private val clientChooser: PassportEnvironmentClients,
    private val domikLoginHelper: DomikRequester,
    private val clock: Clock,
    private val errors: DomikErrorMapper,
    private val onSuccess: (LiteTrack, DomikResult) -> Unit,
    private val onError: (LiteTrack, EventError) -> Unit,
    private val onRegistrationRequired: (LiteTrack) -> Unit,
) : BaseInteraction() {

    private var pollJob: CancelToken? = null
    /**
     * True before startPolling has run or once the token is cancelled; the loop and the success
     * path test it, so cancelPolling stops further polls and results.
     */
    private val isPollingStopped: Boolean
        get() = pollJob?.isCancelled ?: true

    fun startPolling(currentTrack: LiteTrack) {
        // Each call replaces pollJob, so cancelPolling reaches only the most recent poll.
        pollJob = addCanceller(Task.runInBackground { pollUntilConfirmed(currentTrack) })
    }

    fun cancelPolling() {
        pollJob?.cancel()
    }

    fun showProgress() {
        isLoading.postValue(true)
    }

    private fun pollUntilConfirmed(currentTrack: LiteTrack) {
        val environment = currentTrack.environment
        val client = clientChooser.getClient(environment)
        // A positive track interval is in seconds, e.g. 5 becomes 5000 ms; zero or negative falls
        // back to one second.
        val pollInterval =
            if (currentTrack.pollInterval > 0) TimeUnit.SECONDS.toMillis(currentTrack.pollInterval.toLong())
            else pollIntervalMillis
        val now = clock.elapsedRealtime()
        // An absolute elapsed-realtime deadline, e.g. now=10000 with 60 seconds gives 70000; zero
        // means no deadline and disables the expiry check.
        val expiresIn = if (currentTrack.expiresIn > 0)
            now + TimeUnit.SECONDS.toMillis(currentTrack.expiresIn.toLong())
        else 0L
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel.DEBUG, tag = null, message = "pollInterval=$pollInterval now=$now expiresIn=$expiresIn")
        }
        // Set after the first IOException, so later network failures keep polling without calling
        // onError on every round.
        var lastStatusFetched = false
        var lastStatus = MagicLinkStatus(false, PollResponseStatus.NONE)
        // Polls at least once before the stop conditions are checked
        do {
            try {
                // The sleep comes before the request, so even the first status is fetched one
                // interval after start.
                clock.sleep(pollInterval)
                lastStatus = client.getMagicLinkStatus(currentTrack.trackId!!)
                val now2 = clock.elapsedRealtime()
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel.DEBUG, tag = null, message = "now2=$now2 (expiresIn-now2)=${expiresIn - now2}")
                }
                // Past the deadline, the loop reports magic_link.expired and ends.
                if (expiresIn != 0L && now2 > expiresIn) {
                    if (Logger2.isEnabled()) {
                        Logger2.log(LogLevel.DEBUG, tag = null, message = "session expired")
                    }
                    onError(currentTrack, EventError("magic_link.expired"))
                    break
                }
            } catch (throwable: Throwable) {
                if (!lastStatusFetched) {
                    reportPollError(currentTrack, throwable)
                }
                // An IOException keeps the loop going with the previous status; any other failure
                // ends polling.
                if (throwable is IOException) {
                    lastStatusFetched = true
                } else {
                    break
                }
            }
        } while (!lastStatus.confirmed && !isPollingStopped)
        // Checked again because cancelPolling may have run during the last request.
        if (lastStatus.confirmed && !isPollingStopped) {
            try {
                if (currentTrack.isRegistration) {
                    // Registration tracks are not finished here; the confirmed poll status is
                    // copied into the track for the registration flow.
                    val newTrack = currentTrack.withLiteDataNecessity(lastStatus.pollStatus)
                    onRegistrationRequired(newTrack)
                } else {
                    val registrationResult = domikLoginHelper.startRegistration(currentTrack.environment, currentTrack.trackId!!)
                    // startRegistration blocks, so a cancel that arrives during it still
                    // suppresses onSuccess.
                    if (!isPollingStopped) {
                        onSuccess(currentTrack, registrationResult)
                    }
                }
            } catch (throwable: Throwable) {
                reportPollError(currentTrack, throwable)
            }
        }
        isLoading.postValue(false)
    }

    private fun reportPollError(track: LiteTrack, throwable: Throwable) {
        val event = errors.exceptionToErrorCode(throwable)
        onError(track, event)
    }

    companion object {
        /**
         * Default interval used when the track gives no positive pollInterval.
         */
        private val pollIntervalMillis: Long = TimeUnit.SECONDS.toMillis(1)
    }
}
