/*
 * Analytics path segment "suggested_language" with the child segments "started" and "success".
 */
package unnamed

object SuggestedLanguageEvent : PathSegment(
    value = "suggested_language",
) {
    object StartedEvent : PathSegment(parent = SuggestedLanguageEvent, value = "started")
    object SuccessEvent : PathSegment(parent = SuggestedLanguageEvent, value = "success")
}
