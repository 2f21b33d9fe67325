package unnamed

object SuggestedLanguageEvent : PathSegment(
    name = "suggested_language",
) {
    /**
     * Both children name SuggestedLanguageEvent as parent, so they sit below its segment.
     */
    object StartedEvent : PathSegment(parent = SuggestedLanguageEvent,name = "started")
    object SuccessEvent : PathSegment(parent = SuggestedLanguageEvent,name = "success")
}
