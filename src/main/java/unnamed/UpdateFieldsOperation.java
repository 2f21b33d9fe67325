package unnamed;

/**
 * A change of a message's fields (its star, its link preview) that ChatActionDispatcher.updateChatFields
 * hands to its action (the other version's ChatMessageActions2 makes one for a star); no caller in the
 * build makes one yet (the build's star goes through TimelineActions.setStarred).
 */
public interface UpdateFieldsOperation {
}
