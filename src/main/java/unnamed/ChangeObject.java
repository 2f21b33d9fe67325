package unnamed;

/** A change the storage applied to a chat, as reported to {@link ChatEventHub}; its members come with the callers that read them. */
public class ChangeObject {
}
