/*
 * Transaction body that saves each pack of an array, in array order, through the repository's
 * writePackData, which replaces that pack's stored row and stickers.
 */
package unnamed;

import com.yandex.messaging.internal.entities.StickerPacksData.PackData;
import com.yandex.messaging.internal.storage.StorageDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PackWriteAction extends Lambda<Unit> implements Function1<StorageDatabase, Unit> {

    public final StickerRepository repository;
    public final PackData[] packs;

    public PackWriteAction(PackData[] packs, StickerRepository repository) {
        super(1);
        this.packs = packs;
        this.repository = repository;
    }

    public final Unit invoke(StorageDatabase runInTransaction) {
        // A pack that writePackData returns early on (no cover and no stickers) is left unwritten,
        // and the remaining packs are still processed.
        for (PackData pack : packs) {
            StickerRepository.savePackDataInternal(repository, pack);
        }
        return Unit.INSTANCE;
    }
}
