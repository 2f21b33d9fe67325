package unnamed;

/**
 * The action of ChatActionDispatcher.updateChatFields, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class UpdateChatFieldsAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final UpdateFieldsOperation updateFieldsOperation;

    public UpdateChatFieldsAction(ChatRequest chatRequest, UpdateFieldsOperation updateFieldsOperation) {
        this.chatRequest = chatRequest;
        this.updateFieldsOperation = updateFieldsOperation;
    }
}
