package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored sticker packs (sticker_packs), their stickers (stickers) and the packs the user has, in
 * the user's order (sticker_user_packs); every value is bound as a parameter.
 */
public final class StickerDao {
    private static final String STICKER_COLUMNS = "sticker_id, pack_id, original_pack_id, text, sticker_order, usage_time";

    public final RoomDatabase database;

    public StickerDao(RoomDatabase database) {
        this.database = database;
    }

    /** The packs the user has, in the user's order. */
    public String[] getUserPackIds() {
        return StoreQueries.queryStrings(database, "SELECT pack_id FROM sticker_user_packs ORDER BY position").toArray(new String[0]);
    }

    /** Every stored pack, the recent one too. */
    public String[] getPackIds() {
        return StoreQueries.queryStrings(database, "SELECT pack_id FROM sticker_packs ORDER BY pack_id").toArray(new String[0]);
    }

    /** The pack's stickers in their order; empty for a pack not stored. */
    public List<StickerEntity> getStickers(String packId) {
        try (Cursor cursor = StoreQueries.query(database, "SELECT " + STICKER_COLUMNS + " FROM stickers WHERE pack_id = ? ORDER BY sticker_order", packId)) {
            List<StickerEntity> stickers = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                stickers.add(new StickerEntity(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getInt(4), cursor.isNull(5) ? null : cursor.getLong(5)));
            }
            return stickers;
        }
    }

    /** The stored pack, null when there is none. */
    public StickerPackEntity getPack(String packId) {
        try (Cursor cursor = StoreQueries.query(database, "SELECT pack_id, cover_id, title, description, is_recent FROM sticker_packs WHERE pack_id = ?", packId)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new StickerPackEntity(null, cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4) != 0);
        }
    }

    public void deletePackStickers(String packId) {
        StoreQueries.update(database, "DELETE FROM stickers WHERE pack_id = ?", packId);
    }

    public void deletePack(String packId) {
        StoreQueries.update(database, "DELETE FROM sticker_packs WHERE pack_id = ?", packId);
    }

    public void insertPack(StickerPackEntity pack) {
        StoreQueries.insert(database, "INSERT OR REPLACE INTO sticker_packs (pack_id, cover_id, title, description, is_recent) VALUES (?, ?, ?, ?, ?)",
                pack.packId, pack.coverId, pack.title, pack.description, pack.isRecent ? 1 : 0);
    }

    public void insertSticker(StickerEntity sticker) {
        StoreQueries.insert(database, "INSERT OR REPLACE INTO stickers (" + STICKER_COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?)",
                sticker.stickerId, sticker.packId, sticker.originalPackId, sticker.text, sticker.order, sticker.usageTime);
    }

    /**
     * The stored pack a sticker message's sticker is found in: its own pack (the message's set) where
     * the user has it, else the recent pack that keeps it; null when none does.
     */
    public String getStickerLookupKey(String stickerId, String setId) {
        return StoreQueries.queryString(database,
                "SELECT pack_id FROM stickers WHERE sticker_id = ? AND original_pack_id = ? ORDER BY pack_id = original_pack_id DESC LIMIT 1",
                stickerId, setId);
    }

    public void deleteUserPacks() {
        StoreQueries.update(database, "DELETE FROM sticker_user_packs");
    }

    public void insertUserPack(String packId, int position) {
        StoreQueries.insert(database, "INSERT OR REPLACE INTO sticker_user_packs (pack_id, position) VALUES (?, ?)", packId, position);
    }
}
