package unnamed;

import java.util.List;

/**
 * Room DAO of the local_hidden_private_chats_bucket table: the private chats the user hid, with
 * the time each was hidden. HiddenChatsDao is its generated implementation.
 */
public abstract class HiddenChatsDaoBase {
    public abstract void insert(List<HiddenPrivateChatEntity> userIds);

    public abstract void deleteAll();

    public abstract Long getHideTimestamp(String userId);

    public abstract List<HiddenPrivateChatEntity> getAll();
}
