/*
 * Adapts a Mapper over the repository into the Function1 that the database's
 * runIfReadyToReadLocked accepts, so that readLocked can hand the block to the database.
 */
package unnamed;

import com.yandex.messaging.internal.storage.StorageDatabase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReadLockedBlock<T> extends Lambda<T> implements Function1<StorageDatabase, T> {

    public final Mapper<StickerRepository, T> block;
    public final StickerRepository repository;

    public ReadLockedBlock(Mapper<StickerRepository, T> block, StickerRepository repository) {
        super(1);
        this.block = block;
        this.repository = repository;
    }

    /**
     * The database argument is not used; the result comes only from applying block to repository.
     */
    public final T save(StorageDatabase database) {
        T result = block.apply(repository);
        return result;
    }

    @Override
    public T invoke(StorageDatabase storageDatabase) {
        return this.save(storageDatabase);
    }
}
