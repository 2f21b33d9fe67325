/*
 * Gives out subscriptions to images keyed by ImageKey, and all requests for the same key share one
 * CachedImage, all on the UI thread. loadDrawable reuses a live CachedImage through a map of weak
 * references. Otherwise it creates a new one that fetches through a FetchSource bound to the
 * resource provider. Each returned image is also put in a BoundedCache created with 50. Each
 * request adds itself as a listener on the shared image when it is constructed and removes itself
 * on close. It turns results into either a Drawable or a raw image resource for its callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DrawableRequestFactory {
    public final BoundedCache<ImageKey, CachedImage> drawableCache = new BoundedCache<>(50);
    public final Context context;
    /**
     * Weak values let a CachedImage be collected once nothing else references it. The map then
     * holds a cleared reference for that key.
     */
    public final HashMap<ImageKey, WeakReference<CachedImage>> activeDrawables = new HashMap<>();
    public final ImageProvider resourceProvider;
    public final ImagePool pool;

    public DrawableRequestFactory(Context context, ImageProvider resourceProvider, ImagePool pool) {
        this.context = context;
        this.resourceProvider = resourceProvider;
        this.pool = pool;
    }

    public final CachedImage loadDrawable(ImageKey key) {
        MainThreadChecks.assertUiThread();
        WeakReference<CachedImage> weakDrawable = this.activeDrawables.get(key);
        // A missing entry and a cleared reference both give null. Either case builds a new image
        // and overwrites the map entry for the key.
        CachedImage drawable = weakDrawable != null ? (CachedImage)weakDrawable.get() : null;
        if (drawable == null) {
            drawable = new CachedImage(this.context, new DrawableRequestFactory.FetchSource(key), this.pool);
            this.activeDrawables.put(key, new WeakReference<>(drawable));
        }

        // The image is put in the cache on every call, not only when it is created, so each use of
        // the key is recorded there.
        this.drawableCache.put(key, drawable);
        return (CachedImage)drawable;
    }

    public Subscription createBitmapRequest(ImageKey key, int sizeRes, ImageResourceCallback callback) {
        MainThreadChecks.assertUiThread();
        // Only the five avatar size dimensions pass the assertion. Unlike createResourceRequest, 0
        // is not accepted here.
        Assertions.assertTrue(sizeRes == Dimens.avatarSizeSmall || sizeRes == Dimens.avatarSizeMedium || sizeRes == Dimens.avatarSizeLarge || sizeRes == Dimens.avatarSizeXLarge || sizeRes == Dimens.avatarSizeXXLarge);
        return new DrawableRequestFactory.BitmapRequest(this.loadDrawable(key), sizeRes, callback);
    }

    public Subscription createResourceRequest(ImageKey key, int sizeRes, DrawableCallback callback) {
        MainThreadChecks.assertUiThread();
        // 0 is accepted and means no size. The request then produces zero-size empty drawables
        // both on clear and on ready.
        Assertions.assertTrue(sizeRes == 0 || sizeRes == Dimens.avatarSizeSmall || sizeRes == Dimens.avatarSizeMedium || sizeRes == Dimens.avatarSizeLarge || sizeRes == Dimens.avatarSizeXLarge || sizeRes == Dimens.avatarSizeXXLarge);
        return new DrawableRequestFactory.ResourceRequest(this.loadDrawable(key), sizeRes, callback);
    }

    public class FetchSource implements ImageFetcher {
        public final ImageKey key;

        public FetchSource(ImageKey key) {
            this.key = key;
        }

        @Override
        public Subscription load(FetchOptions options, ImageReceiver target) {
            // The provider's result is rewrapped as an ImageInfo of key, source and origin, then
            // passed to the target together with the image.
            return DrawableRequestFactory.this.resourceProvider.load(this.key, options, (fetched) -> {
                deliverResult(target, fetched);
            });
        }

        public static void deliverResult(ImageReceiver target, FetchedImage image) {
            ImageInfo res = new ImageInfo(image.getKey(), image.getSource(), image.getOrigin());
            target.deliver(image.getImage(), res);
        }
    }

    public final class ResourceRequest extends CachedImage.Listener implements Subscription {
        public final int placeholderSize;
        public final CachedImage loader;
        public final DrawableCallback callback;

        public ResourceRequest(CachedImage loader, int sizeRes, DrawableCallback callback) {
            super(sizeRes);
            this.callback = callback;
            // The dimension is converted to pixels once. E.g. a 48dp dimension at density 2 gives
            // 96, and sizeRes 0 skips the lookup.
            this.placeholderSize = sizeRes != 0 ? DrawableRequestFactory.this.context.getResources().getDimensionPixelSize(sizeRes) : 0;
            this.loader = loader;
            // The request stays attached to the shared image until close() removes it.
            loader.addListener(this);
        }

        @Override
        public void onLoadCleared() {
            // When the load is cleared, the callback gets an empty key and a blank square
            // placeholder of the requested pixel size.
            this.callback.onDrawableLoaded("", new EmptyDrawable(this.placeholderSize, this.placeholderSize));
        }

        @Override
        public void onResourceReady(ImageInfo result, ImageResource decoder) {
            // Uses the inherited sizeRes passed to super. 0 produces an empty drawable without
            // converting the decoded resource.
            Drawable res = this.sizeRes != 0 ? decoder.toDrawable(DrawableRequestFactory.this.context) : new EmptyDrawable(0, 0);
            this.callback.onDrawableLoaded(result.key, (Drawable)res);
        }

        @Override
        public void close() {
            this.loader.removeListener(this);
        }
    }

    public final class BitmapRequest extends CachedImage.Listener implements Subscription {
        public final ImageResourceCallback callback;
        public final CachedImage loader;

        public BitmapRequest(CachedImage loader, int sizeRes, ImageResourceCallback callback) {
            super(sizeRes);
            this.callback = callback;
            this.loader = loader;
            loader.addListener(this);
        }

        @Override
        public void onResourceReady(ImageInfo result, ImageResource decoder) {
            // A bitmap request needs a decoded resource, so a null one fails the assertion before
            // the callback runs.
            Assertions.assertNotNull(decoder);
            this.callback.onImageLoaded(result.key, decoder);
        }

        /**
         * Clearing is ignored here, so the caller keeps whatever it last received.
         */
        @Override
        public void onLoadCleared() {
        }

        @Override
        public void close() {
            this.loader.removeListener(this);
        }
    }
}
