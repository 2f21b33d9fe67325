package unnamed;

import android.content.Context;
import android.database.Cursor;

import java.io.Closeable;

/**
 * The sticker panel's content as the storage gives it (StickerOrderDao): the stickers of the user's
 * packs, pack by pack, and the packs themselves; closing it closes both cursors.
 */
public final class StickersCursor implements Closeable {
    public final Cursor stickers;
    public final Cursor packs;
    public final Context context;

    public StickersCursor(Cursor stickers, Cursor packs, Context context) {
        this.stickers = stickers;
        this.packs = packs;
        this.context = context;
    }

    public int getCount() {
        return stickers.getCount();
    }

    /** Moves to the sticker at [position]; false where there is none. */
    public boolean moveToPosition(int position) {
        return stickers.moveToPosition(position);
    }

    public String getStickerId() {
        return stickers.getString(0);
    }

    public String getPackId() {
        return stickers.getString(1);
    }

    /** The emoji the sticker stands for (its preview shows it). */
    public String getText() {
        return stickers.isNull(2) ? "" : stickers.getString(2);
    }

    public int getPackCount() {
        return packs.getCount();
    }

    /** The title of the pack at [position] of the user's order. */
    public String getPackTitle(int position) {
        packs.moveToPosition(position);
        return packs.getString(2);
    }

    @Override
    public void close() {
        stickers.close();
        packs.close();
    }
}
