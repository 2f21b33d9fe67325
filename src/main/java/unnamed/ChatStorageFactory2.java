/*
 * Supplies a ChatStorage for dependency injection: get() takes a StorageDatabase from the held
 * provider and hands it to provide(), which builds a new ChatStorage on every call. The static
 * create() and provide() let callers skip an instance of this class.
 */
package unnamed;

import com.yandex.messaging.internal.storage.StorageDatabase;

public final class ChatStorageFactory2 implements Provider3<ChatStorage> {
  public final Provider2<StorageDatabase> storageProvider;

  public ChatStorageFactory2(Provider2<StorageDatabase> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public ChatStorage get() {
    return provide(storageProvider.get());
  }

  public static ChatStorageFactory2 create(Provider2<StorageDatabase> storageProvider) {
    return new ChatStorageFactory2(storageProvider);
  }

  public static ChatStorage provide(StorageDatabase storage) {
    return new ChatStorage(storage);
  }
}
