package unnamed;

/**
 * Reads one chat of the user (its timeline, its state) for the screens that show it; made per
 * chat by its builder and shared while a caller holds it.
 */
public interface ChatReader {
    interface Builder {
        ChatReader create(PersistentChat chat);
    }
}
