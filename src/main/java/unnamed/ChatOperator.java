package unnamed;

/**
 * The chat's operator for changes made on behalf of the user (deleting a message): the message
 * menu offers deletion only where the chat has one, and hands it to the delete callback with the
 * message.
 */
public interface ChatOperator {
}
