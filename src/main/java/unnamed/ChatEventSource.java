/*
 * A callback interface with no default methods, so an implementation must handle all twenty-one
 * notifications. They carry chat internal ids as longs, server chat ids or guids as Strings,
 * message timestamps, or nothing at all.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Where the storage's writers report what they changed (on the logic looper), for the listeners
 * of {@link ChatEventHub}.
 */
public interface ChatEventSource {
    void onChatIdsChanged(Set<Long> chatIds);

    void onChatUpdated(long chatId, String chatServerId);

    void onChatRemoved(String chatId);

    void onChatHidden(long chatId);

    void onChatShown(long chatId);

    void onSyncStarted();

    void onChatEvent(long clientMessageId, ChatMessage chatMessage);

    /**
     * A long action code together with the message timestamps it applies to.
     */
    void onTimestampsChanged(long action, Collection<Long> timestamps);

    void onChatDeleted(String id);

    void onChangeApplied(long timestamp, ChangeObject changeObject);

    void onChatInternalIdsChanged(HashSet<Long> chatInternalIds);

    void onChangesFlushed();

    void onGuidChanged(String guid);

    void onCompleted();

    void onResetRequested();

    void onRefreshRequested(String chatId);

    void onRestrictionsChanged(String userId);

    void onPrivacyChanged();

    void onResetRestrictions();

    void onClearRequested();

    void onSyncRequested();
}
