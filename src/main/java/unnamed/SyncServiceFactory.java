/*
 * Injection factory that assembles a SyncService from six providers. The constructor and create
 * only store the providers. Each get call reads the current chat view, looper, storage, dispatcher
 * and message builder and builds a new SyncService. The ChatTimelineController provider alone is
 * not resolved here: it goes through LazyFactory.lazy and reaches SyncService as a BrickProvider.
 * newInstance builds the same object from values a caller already holds.
 */
package unnamed;

import android.os.Looper;

import com.yandex.messaging.internal.storage.StorageDatabase;

public final class SyncServiceFactory implements InstanceFactory<SyncService> {
    public final InstanceProvider<PersistentChatView> schedulerProvider;
    public final InstanceProvider<Looper> looperProvider;
    public final InstanceProvider<StorageDatabase> storageProvider;
    public final InstanceProvider<ChatTimelineController> userProvider;
    public final InstanceProvider<Dispatcher> networkProvider;
    public final InstanceProvider<MessageBuilder> contextProvider;

    public SyncServiceFactory(InstanceProvider<PersistentChatView> scheduler, InstanceProvider<Looper> looper, InstanceProvider<StorageDatabase> storage, InstanceProvider<ChatTimelineController> user, InstanceProvider<Dispatcher> network, InstanceProvider<MessageBuilder> context) {
        this.schedulerProvider = scheduler;
        this.looperProvider = looper;
        this.storageProvider = storage;
        this.userProvider = user;
        this.networkProvider = network;
        this.contextProvider = context;
    }

    public static SyncServiceFactory create(InstanceProvider<PersistentChatView> scheduler, InstanceProvider<Looper> looper, InstanceProvider<StorageDatabase> storage, InstanceProvider<ChatTimelineController> user, InstanceProvider<Dispatcher> network, InstanceProvider<MessageBuilder> context) {
        return new SyncServiceFactory(scheduler, looper, storage, user, network, context);
    }

    public static SyncService newInstance(PersistentChatView scheduler, Looper looper, StorageDatabase storage, BrickProvider<ChatTimelineController> user, Dispatcher network, MessageBuilder context) {
        return new SyncService(scheduler, looper, storage, user, network, context);
    }

    @Override
    public SyncService get() {
        // Argument order follows the SyncService constructor: chat view, looper, storage, lazy
        // timeline controller, dispatcher, message builder.
        return newInstance(schedulerProvider.get(), looperProvider.get(), storageProvider.get(), LazyFactory.lazy(userProvider), networkProvider.get(), contextProvider.get());
    }
}
