/*
 * Models the events of a sloth session as a closed set of subclasses. Each one carries an optional
 * EventType and a string parameter map built from its constructor arguments. Events with no data
 * are singleton objects, and events with data are classes. SlothEventReporter turns each subclass
 * into its analytics counterpart.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.internal.ui.domik.webam.WebAmVariant
import com.yandex.passport.internal.ui.domik.webam.WebamScreen

/**
 * Events of a sloth session; they are also reported to analytics.
 */
sealed class SlothEvent2(val event: EventType?, val params: Map<String, String>? = emptyMap()) {
    /**
     * Each constant pairs with the id string under which that kind of event is reported.
     */
    enum class EventType(val eventId: String) {
        ACTIVATED("webam_activated"),
        SUCCESS("webam_success"),
        CANCELED("webam_canceled"),
        ERROR("webam_error"),
        FALLBACK("webam_fallback"),
        MESSAGE_RECEIVED("webam_message_received"),
        MESSAGE_SENT("webam_message_sent"),
        SMS_RECEIVED("webam_sms_received"),
        COOKIE_FETCH_SUCCEEDED("webam_cookie_fetch_succeeded"),
        COOKIE_FETCH_FAILED("webam_cookie_fetch_failed")
    }

    /**
     * Passes null for both the type and the params, and its message is lateinit, so reading
     * message before it is assigned throws UninitializedPropertyAccessException.
     */
    class MessageReceivedEvent protected constructor() : SlothEvent2(null, null) {
        lateinit var message: String
    }

    class ActivatedEvent(val mode: WebamScreen, val regType: WebAmVariant) :
        SlothEvent2(
            EventType.ACTIVATED,
            mapOf("mode" to mode.toString(), "reg_type" to regType.toString())
        )

    /**
     * A null analyticsFrom is stored as an empty string in params, while the property itself keeps
     * null.
     */
    class SuccessEvent(val analyticsFrom: String?) :
        SlothEvent2(EventType.SUCCESS, mapOf("analytics_from" to analyticsFrom.orEmpty()))

    object CanceledEvent : SlothEvent2(EventType.CANCELED)

    class ErrorEvent(val message: String) : SlothEvent2(EventType.ERROR, mapOf("error" to message))

    class FallbackEvent(val reason: String) : SlothEvent2(EventType.FALLBACK, mapOf("reason" to reason))

    object CookieFetchSucceededEvent : SlothEvent2(EventType.COOKIE_FETCH_SUCCEEDED)

    object CookieFetchFailedEvent : SlothEvent2(EventType.COOKIE_FETCH_FAILED)

    class MessageSentEvent(val message: String) : SlothEvent2(EventType.MESSAGE_SENT, mapOf("message" to message))

    object SmsReceivedEvent : SlothEvent2(EventType.SMS_RECEIVED)
}
