/*
 * Supplies a BitmapSource for one avatar slot at a fixed pixel size. The first loadImage call with
 * a URL starts a request on AvatarLoader with this object as its callback. Until a bitmap arrives,
 * loadImage hands out a lazy placeholder drawn from the name's initials. onImageLoaded then swaps
 * in a source wrapping the loaded bitmap and, if a request is still stored, reports it to
 * BitmapUpdateListener. Later loadImage calls reuse the cached source until cancel clears it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

@Deprecated
public class CachedImageLoader extends ImageDownloadCallback {
    public BitmapSource bitmapProvider;
    public final BitmapUpdateListener callback;
    public final Context context;
    public final AvatarLoader imageLoader;
    public ImageRequest pendingRequest;
    public final int placeholderRes;
    public final int targetSize;

    public CachedImageLoader(Context context, AvatarLoader imageLoader, BitmapUpdateListener callback, int placeholderRes) {
        // Keeps the application context, which lives as long as the process, instead of the
        // context passed in.
        this.context = context.getApplicationContext();
        this.imageLoader = imageLoader;
        this.callback = callback;
        this.placeholderRes = placeholderRes;
        // placeholderRes does two jobs: here it is read as a dimension to get the target size, and
        // onBitmapUpdated later receives it back as the id.
        this.targetSize = context.getResources().getDimensionPixelSize(placeholderRes);
    }

    @Override
    public void onImageLoaded(final CachedBitmap cachedBitmap) {
        Assertions.assertNotNull(cachedBitmap.getBitmap());
        final ImageManager.ImageManagerSource source = cachedBitmap.getSource();
        BitmapDrawable drawable;
        // The drawable of the source being replaced, which may be the initials placeholder, is
        // handed to the new source.
        BitmapSource currentProvider = this.bitmapProvider;
        if (currentProvider == null) {
            drawable = null;
        } else {
            drawable = currentProvider.getDrawable(this.context);
        }
        this.bitmapProvider = new DrawableBitmapSource(source, drawable) {
            @Override
            public Bitmap createBitmap() {
                return cachedBitmap.getBitmap();
            }
        };
        // When the bitmap is delivered synchronously inside setCallback, pendingRequest is not yet
        // assigned, so no update fires and loadImage returns the bitmap directly instead.
        if (this.pendingRequest != null) {
            this.callback.onBitmapUpdated(this.placeholderRes, this.bitmapProvider);
        }
    }

    public void cancel() {
        ImageRequest imageRequest = this.pendingRequest;
        if (imageRequest != null) {
            imageRequest.cancel();
            this.pendingRequest = null;
        }
        this.bitmapProvider = null;
    }

    public BitmapSource loadImage(final String name, final String id, String url) {
        if (this.bitmapProvider == null) {
            if (url != null) {
                Assertions.assertNull(this.pendingRequest);
                ImageRequest request = this.imageLoader.load(url, this.targetSize);
                request.setTransformation(new SizeTransformation(this.targetSize));
                request.setCallback(this);
                // The callback may already have delivered a bitmap synchronously.
                if (this.bitmapProvider == null) {
                    this.pendingRequest = request;
                }
            }
            if (this.bitmapProvider == null) {
                // An empty name yields empty initials without calling InitialsUtils.
                String initials = name.isEmpty() ? "" : InitialsUtils.getInitials(name);
                this.bitmapProvider = new LazyBitmapSource() {
                    @Override
                    public Bitmap createBitmap() {
                        return CachedImageLoader.this.imageLoader.createPlaceholder(CachedImageLoader.this.targetSize, id, initials);
                    }
                };
            }
        }
        // Once set, the same source is returned for later calls whatever url is passed, until
        // cancel clears it.
        return this.bitmapProvider;
    }
}
