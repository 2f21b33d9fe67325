package unnamed;

/** A message event of a chat, as the storage reports it to {@link ChatEventHub}; its members come with the callers that read them. */
public class ChatMessage {
}
