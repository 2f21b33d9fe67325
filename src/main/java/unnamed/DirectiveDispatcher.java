/*
 * Forwards a chat directive's payload, together with its request, to the ChatActionDispatcher.
 */
package unnamed;

public final class DirectiveDispatcher {

    public final ChatActionDispatcher actions;

    public DirectiveDispatcher(ChatActionDispatcher actions) {
        Intrinsics.checkNotNullParameter(actions, "actions");
        this.actions = actions;
    }

    public final void dispatchDirective(ChatRequest chatRequest, ChatDirective directive) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(directive, "directive");
        Object payload = directive.payload;
        // A directive with a null payload is dropped without any call or error; any other payload,
        // of whatever type, is sent unchanged.
        if (payload != null) {
            ChatActionDispatcher chatActionDispatcher = this.actions;
            chatActionDispatcher.sendPayload(chatRequest, payload);
        }
    }
}
