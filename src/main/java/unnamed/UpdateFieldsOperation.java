package unnamed;

/**
 * A change of a chat's fields (name, description, avatar) that ChatActionDispatcher.updateChatFields
 * hands to its action; no caller in the build makes one yet.
 */
public interface UpdateFieldsOperation {
}
