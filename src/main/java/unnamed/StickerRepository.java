/*
 * Reads and writes sticker packs and their stickers through the database's sticker and order DAOs,
 * and keeps a list of listeners to tell about changes. Multi-row writes run inside
 * runInTransaction as small Function1 actions (PackSaveAction, PackWriteAction, OrderUpdateAction)
 * that call back into writePack, writePackData or the DAO. Each pack write deletes the pack's
 * stickers and row, then inserts the pack and its stickers, using each sticker's index as its
 * order. Reads turn DAO entities into RecentPackData or PackData and return null when a pack has
 * no stickers. reorderPacks is the only method here that calls notifyListeners.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.yandex.messaging.internal.entities.StickerMessageData;
import com.yandex.messaging.internal.entities.StickerPacksData;
import com.yandex.messaging.internal.entities.StickerPacksData.PackData;
import com.yandex.messaging.internal.entities.StickerPacksData.StickerData;
import com.yandex.messaging.internal.storage.StorageDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StickerRepository {

    public final StorageDatabase database;
    public final Context context;
    public final StickerDao stickerDao;
    public final StickerOrderDao orderDao;
    public final SequenceBase<Listener> listeners;

    public interface Listener {
        void onStickersChanged();
    }

    public StickerRepository(StorageDatabase appDatabase, Context context) {
        this.database = appDatabase;
        this.context = context;
        this.stickerDao = appDatabase.getStickerDao();
        this.orderDao = appDatabase.getStickerOrderDao();
        this.listeners = new SequenceBase<>();
    }

    /**
     * Static accessor that OrderUpdateAction uses to reach the sticker DAO from outside this
     * class.
     */
    public static final StickerDao getStickerDao(StickerRepository repository) {
        return repository.stickerDao;
    }

    public final StorageSnapshot createSnapshot() {
        return database.takeSnapshot();
    }

    public final void addListener(Listener listener) {
        this.listeners.addObserver(listener);
    }

    public final void removeListener(Listener listener) {
        this.listeners.removeObserver(listener);
    }

    /**
     * Wraps block in a ReadLockedBlock and returns whatever the database's runIfReadyToReadLocked
     * returns for it.
     */
    public final <T> T readLocked(Mapper<StickerRepository, T> block) {
        return this.database.runIfReadyToReadLocked(new ReadLockedBlock<T>(block,
                this));
    }

    /**
     * Returns the user pack ids; updatePackOrder compares this array with a requested order.
     */
    public final String[] getAllPackIds() {
        return this.stickerDao.getUserPackIds();
    }

    public final String[] getPackIds() {
        return this.stickerDao.getPackIds();
    }

    /**
     * Queries stickers and packs separately from the order DAO and passes both cursors, plus the
     * context, to StickersCursor.
     */
    public final StickersCursor openStickerCursor() {
        Cursor stickerCursor = this.orderDao.queryStickers();
        Cursor packCursor = this.orderDao.queryPacks();
        return new StickersCursor(stickerCursor, packCursor, this.context);
    }

    /**
     * Builds a RecentPackData from the context and fills it with the stored stickers of its pack
     * id, in the order the DAO returns them. Returns null when that pack has no stickers.
     */
    public final RecentPackData loadPack() {
        RecentPackData pack = new RecentPackData(this.context);
        List<StickerEntity> stickers = stickerDao.getStickers(pack.getPackId());
        if (stickers.isEmpty()) {
            return null;
        }
        // collectionSizeOrDefault returns the list size here, so the result list is presized to
        // the sticker count.
        ArrayList<RecentPackData.RecentStickerData> resultList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(stickers, 10));
        Iterator it = stickers.iterator();
        while (it.hasNext()) {
            StickerEntity s = (StickerEntity) it.next();
            RecentPackData.RecentStickerData recentStickerData = new RecentPackData.RecentStickerData(s.getStickerId(), s.getOriginalPackId(), s.getText());
            Long usageTime = s.getUsageTime();
            // A sticker with a null usage time gets 0L.
            recentStickerData.setUsageTime(usageTime != null ? usageTime.longValue() : 0L);
            resultList.add(recentStickerData);
        }
        pack.setStickers(resultList);
        return pack;
    }

    /**
     * Returns null if the pack row is missing or the pack has no stickers. Otherwise it copies the
     * title, description, cover and id, plus each sticker's id and text.
     */
    public final PackData loadPackData(String packId) {
        StickerPackEntity pack = stickerDao.getPack(packId);
        if (pack == null) {
            return null;
        }
        List<StickerEntity> stickers = stickerDao.getStickers(packId);
        if (stickers.isEmpty()) {
            return null;
        }
        PackData data = new PackData();
        data.title = pack.getTitle();
        data.description = pack.getDescription();
        data.coverId = pack.getCoverId();
        data.packId = pack.getPackId();

        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(stickers, 10));
        Iterator it = stickers.iterator();
        while (it.hasNext()) {
            StickerEntity s = (StickerEntity) it.next();
            StickerData stickerData = new StickerData();
            stickerData.stickerId = s.getStickerId();
            stickerData.text = s.getText();
            arrayList.add(stickerData);
        }
        // The array keeps the stickers in the order the DAO returned them.
        data.stickers = (StickerData[]) arrayList.toArray(new StickerData[0]);
        return data;
    }

    public static final void savePackInternal(StickerRepository repository, RecentPackData pack) {
        repository.writePack(pack);
    }

    /**
     * Runs writePack inside a database transaction through PackSaveAction.
     */
    public final void savePackInTransaction(RecentPackData pack) {
        Function1<StorageDatabase, Unit> action = new PackSaveAction(pack);
        this.database.runInTransaction(action);
    }

    public static final void savePackDataInternal(StickerRepository repository, PackData pack) {
        repository.writePackData(pack);
    }

    /**
     * Writes all packs in a single runInTransaction call.
     */
    public final void savePacks(PackData[] packDatas) {
        PackWriteAction action = new PackWriteAction(packDatas, this);
        this.database.runInTransaction(action);
    }

    /**
     * Rewrites the user pack order only if it changed, then sets the pack order in the order DAO
     * and notifies listeners. These last two steps run even when updatePackOrder returns false.
     */
    public final void reorderPacks(String[] ids) {
        updatePackOrder(ids);
        this.orderDao.setPackOrder(ids);
        notifyListeners();
    }

    /**
     * The key comes from the message data's id and setId.
     */
    public final String getStickerLookupKey(StickerMessageData data) {
        StickerDao dao = this.stickerDao;
        String id = data.id;
        String setId = data.setId;
        return dao.getStickerLookupKey(id, setId);
    }

    public final void notifyListeners() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((Listener) it.next()).onStickersChanged();
        }
    }

    /**
     * Returns false without writing when newList equals the stored user pack ids element by
     * element. For example, {a, b} against a stored {a, b} does nothing, while {b, a} differs and
     * triggers the rewrite in a transaction.
     */
    public final boolean updatePackOrder(String[] newList) {
        String[] oldList = getAllPackIds();
        if (Arrays.equals(newList, oldList)) {
            return false;
        }
        OrderUpdateAction action = new OrderUpdateAction(oldList, this, newList);
        this.database.runInTransaction(action);
        return true;
    }

    /**
     * Replaces a recent pack: it deletes its stickers, then the pack row, inserts the new pack
     * entity, and inserts each sticker with a running order starting at 0. It opens no transaction
     * itself; savePackInTransaction provides one.
     */
    public final void writePack(RecentPackData pack) {
        List<RecentPackData.RecentStickerData> recents = pack.getStickers();
        stickerDao.deletePackStickers(pack.getPackId());
        stickerDao.deletePack(pack.getPackId());
        stickerDao.insertPack(toPackEntity(pack));
        int order = 0;
        for (RecentPackData.RecentStickerData sticker : recents) {
            StickerEntity stickerEntity = toStickerEntity(order, pack, sticker);
            stickerDao.insertSticker(stickerEntity);
            order++;
        }
    }

    /**
     * Replaces a pack from pack data. A pack without a coverId takes its first sticker's id as
     * cover, so stickers [s1, s2] give coverId s1. With no cover and no stickers it returns before
     * deleting anything, so the stored pack is left as it was.
     */
    public final void writePackData(PackData pack) {
        StickerData[] stickers = pack.stickers;
        if (pack.coverId == null) {
            boolean hasStickers = false;
            if (stickers != null && stickers.length != 0) {
                hasStickers = true;
            }
            if (!hasStickers) {
                return;
            }
            // This changes the caller's PackData, so the filled-in cover stays visible after the
            // call.
            pack.coverId = stickers[0].stickerId;
        }
        StickerDao dao = stickerDao;
        String packId = pack.packId;
        dao.deletePackStickers(packId);
        stickerDao.deletePack(pack.packId);
        stickerDao.insertPack(toPackEntityFromData(pack));
        // stickers can be null here only when coverId was already set; the pack row is then
        // written with no stickers.
        if (stickers != null) {
            // withIndex pairs each sticker with its array position, and that position becomes its
            // stored order.
            Iterable<IndexedValue<StickerData>> withIndex = ArraysKt.withIndex(stickers);
            for (IndexedValue<StickerData> indexed : withIndex) {
                int index = indexed.getIndex();
                StickerPacksData.StickerData sticker = indexed.getValue();
                stickerDao.insertSticker(
                        toStickerEntityFromData(index, pack, sticker));
            }
        }
    }

    // Kotlin default-arguments constructor: mask 1 leaves the first parameter at its default.
    public final StickerPackEntity toPackEntity(RecentPackData pack) {
        // Recent packs get an empty description and true for the boolean argument, whereas
        // toPackEntityFromData passes the data's description and false.
        return new StickerPackEntity(null, pack.getPackId(), pack.getCoverId(), pack.getTitle(),
                "", true, 1, null);
    }

    public final StickerPackEntity toPackEntityFromData(PackData pack) {
        String packId = pack.packId;
        return new StickerPackEntity(null, packId, pack.coverId, pack.title,
                pack.description, false, 1, null);
    }

    /**
     * Keeps the sticker's original pack id and usage time next to the recent pack's id.
     */
    public final StickerEntity toStickerEntity(int order, RecentPackData pack, RecentPackData.RecentStickerData sticker) {
        StickerEntity data = new StickerEntity(sticker.getStickerId(), pack.getPackId(),
                sticker.getOriginalPackId(),
                sticker.getText(), order, sticker.getUsageTime());
        return data;
    }

    /**
     * Stickers from pack data use the pack id as both their current and original pack id, and have
     * no usage time.
     */
    public final StickerEntity toStickerEntityFromData(int order, PackData pack, StickerData sticker) {
        String stickerId = sticker.stickerId;
        String text = sticker.text;
        String packId = pack.packId;
        return new StickerEntity(stickerId, packId, packId, text, order, null);
    }

    /**
     * Transaction body for savePackInTransaction; as an inner class it reaches the enclosing
     * repository through StickerRepository.this.
     */
    private final class PackSaveAction extends Lambda<Unit> implements Function1<StorageDatabase, Unit> {

        private final RecentPackData pack;

        PackSaveAction(RecentPackData pack) {
            super(1);
            this.pack = pack;
        }

        /**
         * The database argument is not used; the write goes through savePackInternal to writePack.
         */
        public final void saveInTransaction(StorageDatabase database) {
            savePackInternal(StickerRepository.this, pack);
        }

        @Override
        public Unit invoke(StorageDatabase database) {
            saveInTransaction(database);
            return Unit.INSTANCE;
        }
    }
}
