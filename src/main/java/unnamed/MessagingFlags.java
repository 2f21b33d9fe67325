package unnamed;

/**
 * Settings of the messenger's experiment config read by the network calls.
 */
public final class MessagingFlags {
    public static final Setting2 SEARCH_RANKING = new Setting2("messenger_search_ranking", "");
    public static final Setting2 YA_DISK_RETRY = new Setting2("messenger_ya_disk_retry", "false");

    private MessagingFlags() {
    }
}
