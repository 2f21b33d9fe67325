package unnamed;

/**
 * The user_metadata table: per user guid, the chat bar, call settings and complaint action blobs
 * (a ChatKeys row). UserMetadataDao_Impl is its generated implementation.
 */
public interface UserMetadataDao {
    long insert(ChatKeys keys);

    int remove(String guid);

    ChatKeys getByUserGuid(String userGuid);
}
