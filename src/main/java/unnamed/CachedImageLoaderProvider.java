package unnamed;

/**
 * Builds a CachedImageLoader from a cache manager and an image loader drawn from two injected
 * providers.
 */
public final class CachedImageLoaderProvider implements vi4<CachedImageLoader> {
    public final Provider2<CacheManager> cacheManagerProvider;
    public final Provider2<ImageLoader> imageLoaderProvider;

    public CachedImageLoaderProvider(Provider2<CacheManager> cacheManagerProvider, Provider2<ImageLoader> imageLoaderProvider) {
        this.cacheManagerProvider = cacheManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    @Override
    public CachedImageLoader get() {
        // Both providers are resolved again on each call, and a new CachedImageLoader is
        // constructed every time.
        return newInstance(cacheManagerProvider.get(), imageLoaderProvider.get());
    }

    public static CachedImageLoaderProvider create(Provider2<CacheManager> cacheManagerProvider, Provider2<ImageLoader> imageLoaderProvider) {
        return new CachedImageLoaderProvider(cacheManagerProvider, imageLoaderProvider);
    }

    /**
     * Static path that builds the loader directly from its two dependencies without a provider.
     */
    public static CachedImageLoader newInstance(CacheManager cacheManager, ImageLoader imageLoader) {
        return new CachedImageLoader(cacheManager, imageLoader);
    }
}
