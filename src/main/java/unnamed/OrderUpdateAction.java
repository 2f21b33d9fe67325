/*
 * Transaction body that rewrites the stored user pack order. It clears the existing user packs
 * when any were stored, then inserts each id of the new order with its array index as its
 * position.
 */
package unnamed;

import com.yandex.messaging.internal.storage.StorageDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Replaces the stored user pack order with the new one. */
public final class OrderUpdateAction extends Lambda<Unit> implements Function1<StorageDatabase, Unit> {

    public final String[] oldOrder;
    public final StickerRepository repository;
    public final String[] newOrder;

    public OrderUpdateAction(String[] oldOrder, StickerRepository repository, String[] newOrder) {
        super(1);
        this.oldOrder = oldOrder;
        this.repository = repository;
        this.newOrder = newOrder;
    }

    public final Unit invoke(StorageDatabase runInTransaction) {
        // The delete is skipped when the old order is empty, since there are no user pack rows to
        // remove.
        if (!(oldOrder.length == 0)) {
            StickerRepository.getStickerDao(repository).deleteUserPacks();
        }
        int i = 0;
        int length = newOrder.length;
        while (i < length) {
            // The loop index becomes the stored position, so a new order of {a, b} stores a at 0
            // and b at 1.
            StickerRepository.getStickerDao(repository).insertUserPack(newOrder[i], i);
            i++;
        }
        return Unit.INSTANCE;
    }
}
