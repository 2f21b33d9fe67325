package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

/**
 * The sticker panel's reads: the stickers of the user's packs and those packs, in the user's order
 * of the packs (sticker_user_packs) and each pack's order of its stickers.
 */
public final class StickerOrderDao {
    public final RoomDatabase database;

    public StickerOrderDao(RoomDatabase database) {
        this.database = database;
    }

    /** sticker_id, pack_id, text of each sticker of the user's packs, pack by pack. */
    public Cursor queryStickers() {
        return StoreQueries.query(database, "SELECT stickers.sticker_id, stickers.pack_id, stickers.text FROM stickers"
                + " JOIN sticker_user_packs ON sticker_user_packs.pack_id = stickers.pack_id"
                + " ORDER BY sticker_user_packs.position, stickers.sticker_order");
    }

    /** pack_id, cover_id, title of each of the user's packs that is stored, in the user's order. */
    public Cursor queryPacks() {
        return StoreQueries.query(database, "SELECT sticker_packs.pack_id, sticker_packs.cover_id, sticker_packs.title FROM sticker_packs"
                + " JOIN sticker_user_packs ON sticker_user_packs.pack_id = sticker_packs.pack_id"
                + " ORDER BY sticker_user_packs.position");
    }

    /** Moves each of the user's packs to its place in [ids]. */
    public void setPackOrder(String[] ids) {
        for (int i = 0; i < ids.length; i++) {
            StoreQueries.update(database, "UPDATE sticker_user_packs SET position = ? WHERE pack_id = ?", i, ids[i]);
        }
    }
}
