/*
 * Polls a magic-link status request on a background task until the link is confirmed, it expires,
 * polling is stopped, or a non-IO error occurs. A confirmed link then either hands the updated
 * track to registration or logs in, with results reported through the constructor callbacks.
 * pollingJob is the shared stop signal: stopPolling disposes it, and isPollingFinished is checked
 * in the loop and before the success callbacks.
 */
package unnamed

import com.yandex.passport.internal.ui.domik.c
import com.yandex.passport.internal.ui.domik.d
import java.io.IOException
import java.util.concurrent.TimeUnit

class MagicLinkStatusPoller(
    private val magicLinkStatusRequest: MagicLinkStatusRequest,
    private val domikLoginHelper: DomikLoginHelper,
    private val clock: Clock2,
    private val errors: ErrorMapper,
    private val onSuccess: (d, c) -> Unit,
    private val onError: (d, AuthError) -> Unit,
    private val onRegistrationRequired: (d) -> Unit
) : SubscriptionHolder() {
    var pollingJob: Disposable? = null

    /**
     * A null job also counts as finished.
     */
    val isPollingFinished: Boolean
        get() = pollingJob?.isDisposed() ?: true

    fun notifyError(track: d, throwable: Throwable) {
        onError.invoke(track, errors.exceptionToErrorCode(throwable))
    }

    fun showLoading() {
        loading.postValue(true);
    }

    fun startPolling(currentTrack: d) {
        pollingJob = register(Runnables.executeAsync { pollStatus(currentTrack) });
    }

    private fun pollStatus(currentTrack: d) {
        val environment = currentTrack.h()
        // Track values are in seconds, so 3 gives 3000 ms. Zero or a negative value falls back to
        // the one-second default.
        val pollInterval = if (currentTrack.s() > 0) {
            TimeUnit.SECONDS.toMillis(currentTrack.s())
        } else {
            DEFAULT_POLL_INTERVAL
        }
        val now = clock.currentTimeMillis()
        // This is an absolute deadline fixed once at the start. 0 means no expiry and turns off
        // the expiry check below.
        val expiresAt = if (currentTrack.o() > 0) {
            TimeUnit.SECONDS.toMillis(currentTrack.o()) + now
        } else {
            0L
        }
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "pollInterval=$pollInterval now=$now expiresIn=$expiresAt")
        }
        // IO errors are retried; only the first failure is reported
        var errorReported = false
        var status = MagicLinkStatus(false, RegistrationData.EMPTY)
        do {
            try {
                // The sleep comes before each request, so even the first request waits one full
                // interval.
                clock.sleep(pollInterval)
                status = UseCaseRunner.runBlocking(
                    magicLinkStatusRequest,
                    MagicLinkStatusRequest.Params(environment, currentTrack.m())
                )
                val now2 = clock.currentTimeMillis()
                if (Logger.isEnabled()) {
                    Logger.log(LogLevel.DEBUG, null, "now2=$now2 (expiresIn-now2)=${expiresAt - now2}")
                }
                // Expiry is checked only after a request succeeds, using the time measured after
                // that response.
                if (expiresAt != 0L && now2 > expiresAt) {
                    if (Logger.isEnabled()) {
                        Logger.log(LogLevel.DEBUG, null, "session expired")
                    }
                    onError.invoke(currentTrack, AuthError("magic_link.expired"))
                    break
                }
            } catch (e: Throwable) {
                if (!errorReported) {
                    notifyError(currentTrack, e)
                }
                // Any non-IO failure ends polling. It goes unreported if an earlier IO failure was
                // already reported.
                if (e !is IOException) {
                    break
                }
                errorReported = true
            }
        } while (!status.isConfirmed && !isPollingFinished)

        if (status.isConfirmed && !isPollingFinished) {
            try {
                // On the registration path, the registration data from the status is added to the
                // track before it is handed on.
                if (currentTrack.L()) {
                    val updatedTrack = currentTrack.R(status.registrationData)
                    onRegistrationRequired.invoke(updatedTrack)
                } else {
                    val result = domikLoginHelper.login(currentTrack.h(), currentTrack.m())
                    // Login may take time, so the stop flag is checked again to keep a stopped
                    // poller from reporting success.
                    if (!isPollingFinished) {
                        onSuccess.invoke(currentTrack, result)
                    }
                }
            } catch (e: Throwable) {
                notifyError(currentTrack, e)
            }
        }
        // This runs on every exit path, including expiry, errors and stop.
        loading.postValue(false)
    }

    fun stopPolling() {
        pollingJob?.dispose()
    }

    companion object {
        private val DEFAULT_POLL_INTERVAL = TimeUnit.SECONDS.toMillis(1L)
    }
}
