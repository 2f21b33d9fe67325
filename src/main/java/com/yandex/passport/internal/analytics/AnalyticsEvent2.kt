/*
 * Models analytics events whose names begin with Webam as a closed set of subclasses. Each
 * subclass pairs a fixed DomikStatefulReporter.Event with a string parameter map built from its
 * constructor arguments. Cases without arguments are objects and keep the default empty map. A
 * caller therefore reads event and params from any instance without branching on its kind.
 */
package com.yandex.passport.internal.analytics

import com.yandex.passport.internal.ui.domik.webam.WebAmVariant
import com.yandex.passport.internal.ui.domik.webam.WebamScreen

/**
 * params defaults to an empty map, which is what every object case below relies on.
 */
internal sealed class AnalyticsEvent2(val event: DomikStatefulReporter.Event, val params: Map<String, String> = emptyMap()) {

    /**
     * Both arguments are recorded through toString, so their text form is what ends up under mode
     * and reg_type.
     */
    class WebamActivated(mode: WebamScreen, regType: WebAmVariant) : AnalyticsEvent2(
        DomikStatefulReporter.Event.WEBAM_ACTIVATED,
        mapOf(
            "mode" to mode.toString(),
            "reg_type" to regType.toString()
        )
    )

    /**
     * A null analyticsFrom is stored as an empty string, so this map never holds a null value.
     */
    class WebamSuccess(analyticsFrom: String?) : AnalyticsEvent2(
        DomikStatefulReporter.Event.WEBAM_SUCCESS,
        mapOf(
            "analytics_from" to (analyticsFrom ?: "")
        )
    )

    object WebamCanceled : AnalyticsEvent2(DomikStatefulReporter.Event.WEBAM_CANCELED)

    /**
     * The message is stored as given under the error key, with no trimming or masking.
     */
    class WebamError(message: String) : AnalyticsEvent2(
        DomikStatefulReporter.Event.WEBAM_ERROR,
        mapOf(
            "error" to message
        )
    )

    class WebamFallback(reason: String) : AnalyticsEvent2(
        DomikStatefulReporter.Event.WEBAM_FALLBACK,
        mapOf(
            "reason" to reason
        )
    )

    class WebamMessageReceived(message: String) : AnalyticsEvent2(
        DomikStatefulReporter.Event.WEBAM_MESSAGE_RECEIVED,
        mapOf(
            "message" to message
        )
    )

    class WebamMessageSent(message: String) : AnalyticsEvent2(
        DomikStatefulReporter.Event.WEBAM_MESSAGE_SENT,
        mapOf(
            "message" to message
        )
    )

    object WebamSmsReceived : AnalyticsEvent2(DomikStatefulReporter.Event.WEBAM_SMS_RECEIVED)

    object WebamCookieFetchSucceeded : AnalyticsEvent2(DomikStatefulReporter.Event.WEBAM_COOKIE_FETCH_SUCCEEDED)

    object WebamCookieFetchFailed : AnalyticsEvent2(DomikStatefulReporter.Event.WEBAM_COOKIE_FETCH_FAILED)
}
