/*
 * Holds the default settings for an image request: the dispatchers for the interceptor, fetch,
 * decode and transformation stages, the transition, precision, bitmap format, placeholder
 * drawables, and the memory, disk and network cache policies. It is a plain class rather than a
 * data class, so it hand-writes equals and hashCode over all fifteen properties. Two instances
 * with the same settings therefore compare equal and can act as map or cache keys.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The interceptor stage defaults to the immediate main dispatcher, while fetching, decoding and
 * transformation default to the io dispatcher. Every cache policy starts out ENABLED.
 */
public class ImageRequestOptions(
    public val interceptorDispatcher: CoroutineDispatcher = DispatcherProvider.main().immediate(),
    public val fetcherDispatcher: CoroutineDispatcher = DispatcherProvider.io(),
    public val decoderDispatcher: CoroutineDispatcher = DispatcherProvider.io(),
    public val transformationDispatcher: CoroutineDispatcher = DispatcherProvider.io(),
    public val transitionFactory: TransitionFactory.Factory = TransitionFactory.Factory.NONE,
    public val precision: MatchMode = MatchMode.AUTOMATIC,
    public val bitmapConfig: Bitmap.Config = LoginReporter.defaultBitmapConfig(),
    public val allowHardware: Boolean = true,
    public val allowRgb565: Boolean = false,
    public val placeholder: Drawable? = null,
    public val error: Drawable? = null,
    public val fallback: Drawable? = null,
    public val memoryCachePolicy: CachePolicy = CachePolicy.ENABLED,
    public val diskCachePolicy: CachePolicy = CachePolicy.ENABLED,
    public val networkCachePolicy: CachePolicy = CachePolicy.ENABLED
) {
    /**
     * Any property added to the constructor must be added here and to hashCode, or equal objects
     * could hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageRequestOptions) return false

        // Drawables and dispatchers are compared with ==, so the result depends on each type's own
        // equals.
        return this.interceptorDispatcher == other.interceptorDispatcher
                && this.fetcherDispatcher == other.fetcherDispatcher
                && this.decoderDispatcher == other.decoderDispatcher
                && this.transformationDispatcher == other.transformationDispatcher
                && this.transitionFactory == other.transitionFactory
                && this.precision == other.precision
                && this.bitmapConfig == other.bitmapConfig
                && this.allowHardware == other.allowHardware
                && this.allowRgb565 == other.allowRgb565
                && this.placeholder == other.placeholder
                && this.error == other.error
                && this.fallback == other.fallback
                && this.memoryCachePolicy == other.memoryCachePolicy
                && this.diskCachePolicy == other.diskCachePolicy
                && this.networkCachePolicy == other.networkCachePolicy
    }

    override fun hashCode(): Int {
        // This is the usual 31-multiplier fold taken in constructor order, and a change in any
        // single field changes the result.
        var result = interceptorDispatcher.hashCode()
        result = 31 * result + fetcherDispatcher.hashCode()
        result = 31 * result + decoderDispatcher.hashCode()
        result = 31 * result + transformationDispatcher.hashCode()
        result = 31 * result + transitionFactory.hashCode()
        result = 31 * result + precision.hashCode()
        result = 31 * result + bitmapConfig.hashCode()
        result = 31 * result + allowHardware.hashCode()
        result = 31 * result + allowRgb565.hashCode()
        // A null drawable contributes 0, so placeholder, error and fallback all being null hash
        // the same way every time.
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (fallback?.hashCode() ?: 0)
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        return result
    }


}
