package unnamed

/**
 * How a request may use the cache: a cached answer, a fresh one, or a check that the cached one is still
 * relevant. Written: it was declared nowhere; its values are the ones TypeAttribute maps.
 */
enum class CacheType {
    CACHED,
    ACTUAL,
    RELEVANCE_CHECK,
}
