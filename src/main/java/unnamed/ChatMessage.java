package unnamed;

/** A message event of a chat, as the storage reports it to {@link ChatEventHub}; its members come with the callers that read them. */
public class ChatMessage {
    /** The changes of the chat's timeline the event brings; null when the whole timeline changed. */
    public final OperationChain operations;

    public ChatMessage(OperationChain operations) {
        this.operations = operations;
    }

    public OperationChain getOperations() {
        return operations;
    }
}
