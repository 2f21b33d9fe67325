/*
 * Downloads images over OkHttp, decodes them into Bitmaps and keeps them in an in-memory LRU cache
 * keyed by URL. Each fetch is returned as a Task. The cached path reads the cache first, then
 * either wraps the hit or downloads, decodes and stores the result. The uncached path only
 * downloads and decodes.
 */
package com.yandex.passport.internal.network.requester;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yandex.passport.internal.util.UserAgent;
import com.yandex.passport.legacy.tasks.Task;

import java.io.IOException;

import androidx.collection.LruCache;

@Deprecated
public class ImageRequester {
    public final OkHttpClient httpClient;

    /**
     * sizeOf sizes each entry as its pixel byte count. For example, a 100x100 ARGB_8888 bitmap gives
     * 400 row bytes x 100 = 40,000. The constructor argument is 4 * 1024 * 1024 = 4,194,304.
     */
    public final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };

    public ImageRequester(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    private byte[] downloadBytes(String imageUrl) throws IOException {
        Request request = new Request.Builder()
                .url(imageUrl)
                .addHeader("User-Agent", UserAgent.USER_AGENT)
                .build();

        // execute blocks the calling thread and reads the whole body into memory. An I/O failure
        // is thrown as IOException from the callable in downloadBitmap.
        return httpClient.newCall(request).execute().body().bytes();
    }

    public static Bitmap decodeBitmap(byte[] bytes) {
        // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Load bitmap and cache it.
     *
     * @param url to get bitmap.
     * @return a {@link Task} for obtaining bitmap.
     */
    @Deprecated
    public Task<Bitmap> fetchBitmap(String url) {
        return fetchBitmapCached(url);
    }

    /**
     * Load bitmap.
     *
     * @param url to get bitmap.
     * @return a {@link Task} for obtaining bitmap.
     */
    @Deprecated
    public Task<Bitmap> fetchBitmapUncached(String url) {
        return downloadBitmap(url);
    }

    public final Task<Bitmap> fetchBitmapCached(final String url) {
        return Task.fromCallable(() -> getCachedBitmap(url))
                .flatMap(cachedBitmap -> resolveBitmap(url, cachedBitmap));
    }

    private Bitmap getCachedBitmap(String url) {
        return bitmapCache.get(url);
    }

    private void putCachedBitmap(String url, Bitmap bitmap) {
        bitmapCache.put(url, bitmap);
    }

    /**
     * @deprecated Use {@link #fetchBitmapCached(String)}
     */
    @Deprecated
    public Task<Bitmap> loadBitmap(String albumUrl) {
        return fetchBitmapCached(albumUrl);
    }

    public final Task<Bitmap> downloadBitmap(String albumUrl) {
        return Task.fromCallable(() -> downloadBytes(albumUrl))
                .map(ImageRequester::decodeBitmap);
    }

    private Task<Bitmap> resolveBitmap(String url, Bitmap cachedBitmap) {
        // A cache hit is wrapped in a Task so that both branches return the same type. A miss
        // downloads the image, then stores the decoded bitmap under the URL through doOnSuccess.
        return cachedBitmap == null
                ? downloadBitmap(url).doOnSuccess(bitmap -> putCachedBitmap(url, bitmap))
                : Task.fromCallable(() -> passThrough(cachedBitmap));
    }

    public static Bitmap passThrough(Bitmap cachedBitmap) {
        return cachedBitmap;
    }

    @Deprecated
    public Bitmap getBitmapFromCache(final String imageUrl) {
        return bitmapCache.get(imageUrl);
    }
}
