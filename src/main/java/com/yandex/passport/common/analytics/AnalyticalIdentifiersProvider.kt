/*
 * Gets a device id and uuid from Metrica in a background coroutine started at construction, and
 * publishes the outcome through one CompletableDeferred that every read method uses. The job asks
 * Metrica up to five times and completes with the first result that has both values. If
 * ScamChecker reports the app blocked, or every try falls short, it completes with a locally
 * obtained device id and no uuid. Callers can wait with no limit, wait with a timeout, or take
 * whatever is ready without suspending.
 */
package com.yandex.passport.common.analytics

import android.content.Context
import async.getCompletedOrNull
import async.withTimeoutOrNull
import com.yandex.metrica.IIdentifierCallback
import com.yandex.metrica.YandexMetricaInternal
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.coroutine.ScopeFactory
import com.yandex.passport.common.coroutine.withSupervisor
import com.yandex.passport.common.scam.ScamChecker
import com.yandex.passport.common.util.DeviceIds
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.log.LogLevel
import logging.Logger
import timing.Timestamp

public class AnalyticalIdentifiersProvider(
    private val applicationContext: Context,
    coroutineScopes: ScopeFactory,
    private val coroutineDispatchers: CoroutineScopes
) {
    private val scope = coroutineScopes.getUnconfined().withSupervisor()

    /**
     * Completed only by the init job, so all readers see the same single value once it is set.
     */
    private val identifiers = CompletableDeferred<AnalyticalIdentifiers>()

    init {
        scope.launch {
            if (ScamChecker.isApplicationBlocked()) {
                identifiers.complete(createDefaultIdentifiers())
                return@launch
            }

            val maxRetriesCount = 5

            repeat(maxRetriesCount) {
                val result = requestIdentifierFromMetrica()

                // A result with a device id but no uuid is not good, so it is dropped and
                // requested again rather than published.
                if (result != null && result.isGood) {
                    identifiers.complete(result)
                    return@launch
                }

                // The pause also runs after the fifth failure, so the fallback arrives only after
                // five 10-second pauses plus the request times.
                delay(defaultRequestTimeout.millis)
            }

            identifiers.complete(createDefaultIdentifiers())
        }
    }

    /**
     * Suspends until the init job completes, which can take the whole retry sequence.
     */
    public suspend fun loadIdentifiers(): AnalyticalIdentifiers = identifiers.await()

    /**
     * If the wait gives null, a fresh fallback is returned and the deferred is left alone, so
     * later calls can still get the Metrica value.
     */
    public suspend fun getAnalyticalIdentifiers(timeout: Timestamp): AnalyticalIdentifiers {
        return withTimeoutOrNull(timeout) {
            loadIdentifiers()
        } ?: createDefaultIdentifiers()
    }

    /**
     * Never suspends; before completion it returns a fallback, so calls made before and after the
     * job finishes can return different values.
     */
    public fun getCachedIdentifiers(): AnalyticalIdentifiers {
        return identifiers.getCompletedOrNull() ?: createDefaultIdentifiers()
    }

    /**
     * The uuid is always null here, so a fallback never passes isGood.
     */
    private fun createDefaultIdentifiers(): AnalyticalIdentifiers {
        return AnalyticalIdentifiers.create(
            deviceIdString = DeviceIds.getOrGenerateDeviceId(applicationContext),
            uuidString = null
        )
    }

    /**
     * Declared on a nullable receiver so a null result counts as not good.
     */
    private val AnalyticalIdentifiers?.isGood: Boolean
        get() = this != null && this.deviceId != null && this.uuid != null

    /**
     * Turns the callback API into a suspend call on the default dispatcher that resumes once the
     * callback fires.
     */
    private suspend fun requestIdentifierFromMetrica(): AnalyticalIdentifiers? {
        return withContext(coroutineDispatchers.default) {
            suspendCancellableCoroutine { cont ->
                val callback = MetricaIdentifierCallback(cont)
                YandexMetricaInternal.requestStartupIdentifiers(applicationContext, callback)
            }
        }
    }

    /**
     * Each callback resumes only while the continuation is active, so a callback after
     * cancellation or after an earlier resume does nothing.
     */
    public class MetricaIdentifierCallback(
        private val continuation: CancellableContinuation<AnalyticalIdentifiers?>,
    ) : IIdentifierCallback {
        override fun onReceive(map: Map<String, String>) {
            if (continuation.isActive) {
                val deviceId = map["yandex_mobile_metrica_device_id"]
                val uuid = map["yandex_mobile_metrica_uuid"]
                if (Logger.isEnabled()) {
                    Logger.log(
                        LogLevel.DEBUG,
                        null,
                        "Metrica requestStartupIdentifiers onReceive, deviceId=$deviceId, uuid=$uuid"
                    )
                }

                @Suppress("IfThenToSafeAccess")
                if (deviceId != null) {
                    val result = AnalyticalIdentifiers.create(
                        deviceIdString = deviceId,
                        uuidString = uuid
                    )
                    continuation.resume(result)
                } else {
                    if (Logger.isEnabled()) {
                        Logger.log(
                            LogLevel.ERROR,
                            null,
                            "Metrica requestStartupIdentifiers: no device id got from metrica"
                        )
                    }
                    // Resuming with null makes the init loop try again.
                    continuation.resume(null)
                }
            }
        }

        override fun onRequestError(reason: IIdentifierCallback.Reason) {
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.ERROR, null, "Metrica requestStartupIdentifiers onRequestError, reason=$reason")
            }

            if (continuation.isActive) {
                continuation.resume(null)
            }
        }
    }
}
