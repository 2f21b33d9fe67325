/*
 * Decides on the logic thread whether chat storage may be used. isReady checks through
 * Assertions.assertSame that the caller runs on the stored logic Looper, then returns the
 * configuration flag. isChatAvailable also requires the chat id's namespace subtype to be among
 * the namespaces held by the threads storage. Call both from that Looper's thread.
 */
package unnamed;

import android.os.Looper;

import com.yandex.messaging.internal.entities.ChatNamespaces;
import com.yandex.messaging.internal.storage.StorageDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class ChatStorageGuard {
    public final Looper logicLooper;
    public final ClientConfig2 configuration;
    public final StorageDatabase appDatabase;

    public ChatStorageGuard(Looper thread, ClientConfig2 config, StorageDatabase appDatabase) {
        this.logicLooper = thread;
        this.configuration = config;
        this.appDatabase = appDatabase;
    }

    public final boolean isReady() {
        Assertions.assertSame(logicLooper,Looper.myLooper());
        return configuration.isEnabled();
    }

    public final boolean isChatAvailable(String chatId) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Assertions.assertSame(logicLooper,Looper.myLooper());
        int subtype = ChatNamespaces.INSTANCE.getSubtype(chatId);
        return this.isReady() && appDatabase.getThreadsStorage().getNamespaces().contains(subtype);
    }
}
