/*
 * Groups cache flags and a bitmap parallelism limit, with defaults.
 */
package unnamed

class CacheConfig(
    val addLastModifiedToFileCacheKey: Boolean = true,
    val networkObserverEnabled: Boolean = true,
    val respectCacheHeaders: Boolean = true,
    val bitmapFactoryMaxParallelism: Int = 4
)
