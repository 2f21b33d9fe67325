/*
 * Sends a directive's text through the outgoing message sender as a new message tagged
 * Intention.Directive. The Kotlin $default helper supplies default values for the parameters the
 * mask marks as omitted.
 */
package unnamed;

public final class TimelineDirectiveApplier {
    public final void applyDirective(OutgoingMessageSender pendingTimelineController, TextDirective directive) {
        Intrinsics.f(pendingTimelineController, "pendingTimelineController");
        Intrinsics.f(directive, "directive");
        OutgoingMessageSender.addMessage$default(pendingTimelineController, directive.text, false, 
        null, null, Intention.Directive.INSTANCE, false, 
        null, 64, null);
    }
}
