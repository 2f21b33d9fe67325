/*
 * Hands a sticker pack string to a callback, downloading it at most about once a day and otherwise
 * serving the copy kept in private shared preferences with its download time. A fresh download
 * stores the result and timestamp before invoking the callback, while a cache hit invokes the
 * callback at once. Either way the caller gets a Subscription, which does nothing for cache hits.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;
import unnamed.Request;

public final class StickerCache {
    public final OkHttpClient client;
    public final String url;
    public final SharedPreferences stickerPrefs;

    public StickerCache(String url, Context context) {
        super();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(context, "context");
        this.url = url;
        this.client = new OkHttpClient.Builder().build();
        SharedPreferences prefs = context.getSharedPreferences("attachments_stickers_prefs", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere…ME, Context.MODE_PRIVATE)");
        this.stickerPrefs = prefs;
    }

    public final Subscription downloadStickers(Function1<? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        long lastDownloadTime = stickerPrefs.getLong("stickers_last_downloaded", 0L);
        long timeDiff = System.currentTimeMillis() - lastDownloadTime;
        String cachedPack = stickerPrefs.getString("stickers_prev_pack", null);
        // toDays truncates, so 23 hours since the last download is 0 days and the cache is used; a
        // missing timestamp reads as 0 and forces a download, and a clock set back gives a
        // negative difference, so a non-empty cached pack is still used.
        if (TimeUnit.MILLISECONDS.toDays(timeDiff) >= 1 || cachedPack == null || cachedPack.length() == 0) {
           class DownloadCallback extends Lambda implements Function1<String, Unit> {
                public DownloadCallback() {
                    super(1);
                }

                public final void onDownloaded(String packJson) {
                    Intrinsics.checkNotNullParameter(packJson, "result");
                    // Stored before the callback runs, so a callback that throws still leaves the
                    // new pack cached.
                    stickerPrefs.edit()
                            .putLong("stickers_last_downloaded", System.currentTimeMillis())
                            .putString("stickers_prev_pack", packJson)
                            .apply();
                    callback.invoke(packJson);
                }

                @Override
                public Unit invoke(String s) {
                    onDownloaded(s);
                    return Unit.INSTANCE;
                }
            }

            return new StickerDownloader(
                    client,
                    new Request.Builder().get().url(url).build(),
                    new DownloadCallback());
        } else {
            callback.invoke(cachedPack);
            return () -> {
                // do nothing, no unsubscribe necessary
            };
        }
    }
}
