/*
 * Finds the newest server-side message of one chat by asking the messages DAO for that chat's last
 * server timestamp.
 */
package unnamed;

import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.storage.StorageDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class ServerMessageResolver {
    public final StorageDatabase database;
    public final PersistentChatView timelineContext;

    public ServerMessageResolver(PersistentChatView persistentChatView, StorageDatabase storageDatabase) {
        Intrinsics.checkNotNullParameter(persistentChatView, "timelineContext");
        Intrinsics.checkNotNullParameter(storageDatabase, "database");
        this.timelineContext = persistentChatView;
        this.database = storageDatabase;
    }

    public final ServerMessageRef getLatestServerMessageRef() {
        long timestamp = this.database.getMessagesDao().getLastServerTimestamp(this.timelineContext.getLocalId());
        // A timestamp of zero or below means none is stored, so null is returned; positive values
        // are turned into a reference by the chat view.
        if (timestamp > 0) {
            return this.timelineContext.toMessageRef(timestamp);
        }
        return null;
    }
}
