/*
 * Prepares single emoji for drawing off the main thread and caches the results. loadEmoji starts
 * one AsyncTask per request. The task first checks a shared LruCache keyed by emoji text. On a
 * miss it runs the text through EmojiCompat, keeps the result only if it holds exactly one
 * EmojiSpan, sizes a Paint for it and caches it. The result reaches the callback on the main
 * thread, and the returned Subscription lets the caller cancel a request it no longer needs.
 */
package com.yandex.messaging.internal.view.input.emojipanel;

import com.yandex.messaging.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.util.LruCache;

import androidx.emoji2.text.EmojiCompat;

import androidx.emoji2.text.EmojiSpan;
import unnamed.Subscription;

public class EmojiLoader {
    public final LruCache<String, LoadedEmoji> cache;

    public interface EmojiLoadCallback {
        void onEmojiReady(LoadedEmoji data);
    }

    public static class LoadedEmoji {
        public final Paint paint;
        public final Paint.FontMetricsInt fontMetrics;
        public final EmojiSpan span;

        public LoadedEmoji(Paint paint, Paint.FontMetricsInt fontMetrics, EmojiSpan span) {
            this.paint = paint;
            this.fontMetrics = fontMetrics;
            this.span = span;
        }
    }

    public EmojiLoader(Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // LruCache's default sizeOf counts each entry as 1, so this product is a maximum entry
        // count. For example, a 40px cell on a 2000px screen gives 40 × 2 × 2000 = 160000 entries.
        this.cache = new LruCache<>((int) (res.getDimension(R.dimen.emoji_cell_size) * 2.0f * Math.max(dm.widthPixels, dm.heightPixels)));
    }

    public Subscription loadEmoji(EmojiLoadCallback callback, String text, int textSize) {
        EmojiLoadTask task = new EmojiLoadTask(callback, this.cache, textSize, text);
        // Runs on AsyncTask's default executor, so even a cached emoji is delivered asynchronously
        // through onPostExecute.
        task.execute(new Void[]{null});
        return task;
    }

    public static final class EmojiLoadTask extends AsyncTask<Void, Void, LoadedEmoji> implements Subscription {
        public EmojiLoadCallback callback;
        public final LruCache<String, LoadedEmoji> cache;
        public final int textSize;
        public String text;

        public EmojiLoadTask(EmojiLoadCallback callback, LruCache<String, LoadedEmoji> cache, int textSize, String text) {
            this.callback = callback;
            this.cache = cache;
            this.textSize = textSize;
            this.text = text;
        }

        @Override
        public LoadedEmoji doInBackground(Void... params) {
            EmojiSpan emojiSpan;
            // cancel(false) does not interrupt a running task, so this check only catches a cancel
            // made before it runs. A cancelled task never reaches onPostExecute either way.
            if (isCancelled()) {
                return null;
            }
            // LruCache synchronizes get and put internally, which matters here because every task
            // of one loader shares this cache from background threads.
            LoadedEmoji item = this.cache.get(this.text);
            if (item != null) {
                return item;
            }
            // Returns null when processing yields no Spannable or not exactly one EmojiSpan. Null
            // is not cached and reaches the callback as-is.
            CharSequence stickers = EmojiCompat.get().process(this.text);
            if (!(stickers instanceof Spannable)) {
                return null;
            }
            EmojiSpan[] emojiSpans = ((Spannable) stickers).getSpans(0, this.text.length(), EmojiSpan.class);
            if (emojiSpans.length == 1) {
                emojiSpan = emojiSpans[0];
            } else {
                emojiSpan = null;
            }
            if (emojiSpan == null) {
                return null;
            }
            LoadedEmoji loadedEmoji = createLoadedEmoji(emojiSpan);
            this.cache.put(this.text, loadedEmoji);
            return loadedEmoji;
        }

        // Scales the text size so the emoji's line height matches the requested size.
        public final LoadedEmoji createLoadedEmoji(EmojiSpan emojiSpan) {
            // Flag 3 combines ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG.
            Paint paint = new Paint(3);
            paint.setTextAlign(Paint.Align.LEFT);
            Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
            float size = this.textSize;
            paint.setTextSize(size);
            emojiSpan.getSize(paint, null, 0, 0, fontMetrics);
            // Example: at textSize 48, a first measurement of ascent -40 and descent 16 gives a
            // height of 56. The new size is then (int)(48 × 48 / 56) = 41, and the next getSize
            // refreshes fontMetrics for that size.
            paint.setTextSize((int) (size * (size / Math.abs(fontMetrics.descent - fontMetrics.ascent))));
            emojiSpan.getSize(paint, null, 0, 0, fontMetrics);
            return new LoadedEmoji(paint, fontMetrics, emojiSpan);
        }

        @Override
        public void onPostExecute(LoadedEmoji loadedEmoji) {
            this.callback.onEmojiReady(loadedEmoji);
            // Dropping the callback after delivery stops the finished task from keeping the
            // callback reachable.
            this.callback = null;
        }

        @Override // unnamed.Subscription
        public void close() {
            cancel(false);
            this.callback = null;
        }
    }
}
