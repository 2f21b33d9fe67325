package unnamed;

import com.yandex.messaging.internal.entities.message.calls.CallParams;

/** The action of ChatActionDispatcher.startCall: the chat's calls controller starts an outgoing call. */
public final class StartCallAction extends ActionsHolder.ChatAction {
    public final CallParams callParams;

    public StartCallAction(ChatRequest chatRequest, CallParams callParams) {
        super(chatRequest);
        this.callParams = callParams;
    }

    @Override
    protected void run(UserComponent userComponent, ChatComponent chatComponent) {
        chatComponent.callsController().startOutgoingCall(callParams);
    }
}
