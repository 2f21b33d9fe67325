/*
 * Defines a closed set of analytics events, each pairing a fixed id from EventName with a
 * string-to-string parameter map built once at construction. Subclasses turn their constructor
 * arguments into map entries, converting non-string values with toString. Events with no arguments
 * are singleton objects whose params stay empty. Readers of an event need only its event and
 * params.
 */
package unnamed

sealed class AnalyticsEvent2 constructor(
    val event: EventName,
    val params: Map<String, String> = emptyMap()
) {
    /**
     * The eventId string, not the enum constant name, is the identifier each event carries, so
     * renaming a constant leaves the recorded id unchanged.
     */
    enum class EventName constructor(val eventId: String) {
        ACTIVATED("webam_activated"),
        SUCCESS("webam_success"),
        CANCELED("webam_canceled"),
        ERROR("webam_error"),
        FALLBACK("webam_fallback"),
        MESSAGE_RECEIVED("webam_message_received"),
        MESSAGE_SENT("webam_message_sent"),
        SMS_RECEIVED("webam_sms_received"),
        COOKIE_FETCH_SUCCEEDED("webam_cookie_fetch_succeeded"),
        COOKIE_FETCH_FAILED("webam_cookie_fetch_failed"),
        SOCIAL_AUTH_STARTED("webam_social_auth_started"),
        SESSION_START("sloth_session_start"),
        SESSION_CLOSE("sloth_session_close"),
        EVENT_SENDER("sloth_event_sender"),
        NAVIGATE_URL("sloth_navigate_url"),
        CHECK_URL("sloth_check_url"),
        UI_EVENT("sloth_ui_event"),
        UI_ERROR("sloth_ui_error"),
        UI_WISH("sloth_ui_wish"),
        UI_STATE_CHANGE("sloth_ui_state_change"),
        SMARTLOCK_FAIL("auth.smartlock.save_fail");

    }

    /**
     * Mode and regType are stored as their toString text under the keys "mode" and "reg_type".
     */
    class ActivatedEvent constructor(
        val mode: AuthMode2,
        val regType: RegistrationType
    ) : AnalyticsEvent2(
        EventName.ACTIVATED,
        mapOf(
            "mode" to mode.toString(),
            "reg_type" to regType.toString()
        )
    )

    /**
     * A null analyticsFrom is stored as an empty string, so the "analytics_from" key is present on
     * every SuccessEvent.
     */
    class SuccessEvent constructor(val analyticsFrom: String?) :
        AnalyticsEvent2(EventName.SUCCESS, mapOf("analytics_from" to (analyticsFrom ?: "")))

    /**
     * One shared instance with an empty params map.
     */
    object CanceledEvent : AnalyticsEvent2(EventName.CANCELED)

    /**
     * Uses the key "error", as SmartlockFailEvent does; the two are told apart only by their event
     * id.
     */
    class ErrorEvent constructor(val message: String) : AnalyticsEvent2(EventName.ERROR, mapOf("error" to message))

    class FallbackEvent constructor(val reason: String) : AnalyticsEvent2(EventName.FALLBACK, mapOf("reason" to reason))

    class MessageReceivedEvent constructor(val message: String) : AnalyticsEvent2(EventName.MESSAGE_RECEIVED, mapOf("message" to message))

    class MessageSentEvent constructor(val message: String) : AnalyticsEvent2(EventName.MESSAGE_SENT, mapOf("message" to message))

    object CookieFetchSucceededEvent :
        AnalyticsEvent2(EventName.COOKIE_FETCH_SUCCEEDED)


    object CookieFetchFailedEvent :
        AnalyticsEvent2(EventName.COOKIE_FETCH_FAILED)

    class SmartlockFailEvent(val message: String) : AnalyticsEvent2(EventName.SMARTLOCK_FAIL, mapOf("error" to message))

    class SocialAuthStartedEvent constructor(val socialConfiguration: String) : AnalyticsEvent2(
        EventName.SOCIAL_AUTH_STARTED,
        mapOf("socialConfiguration" to socialConfiguration)
    )

    /**
     * The recorded variant text is whatever AuthRequest.toString produces.
     */
    class SessionStartEvent constructor(val variant: AuthRequest) :
        AnalyticsEvent2(EventName.SESSION_START, mapOf("variant" to variant.toString()))

    object SessionCloseEvent :
        AnalyticsEvent2(EventName.SESSION_CLOSE)

    /**
     * The argument is a plain constructor parameter, not a property, so its value can only be read
     * back through params.
     */
    class EventSenderEvent(eventData: String) :
        AnalyticsEvent2(EventName.EVENT_SENDER, mapOf("eventData" to eventData))

    class NavigateUrlEvent(url: String) :
        AnalyticsEvent2(EventName.NAVIGATE_URL, mapOf("url" to url))

    /**
     * Both entries go into the same map, with the command stored as its toString text.
     */
    class CheckUrlEvent(url: String, result: DomikCommand) : AnalyticsEvent2(
        EventName.CHECK_URL,
        mapOf("url" to url, "result" to result.toString())
    )

    class UiEvent(event: AuthState) : AnalyticsEvent2(
        EventName.UI_EVENT,
        mapOf("ui_event" to event.toString())
    )

    class UiErrorEvent(errorDescription: String) : AnalyticsEvent2(EventName.UI_ERROR, mapOf("ui_error" to errorDescription))

    class UiWishEvent(wishData: String) : AnalyticsEvent2(EventName.UI_WISH, mapOf("ui_wish" to wishData))

    /**
     * Both state names are stored side by side under the keys "from" and "to".
     */
    class UiStateChangeEvent(from: String, to: String) : AnalyticsEvent2(
        EventName.UI_STATE_CHANGE,
        mapOf("from" to from, "to" to to)
    )

}
