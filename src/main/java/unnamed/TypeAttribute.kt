/*
 * Attribute with the key "type" whose value is the lowercase snake-case label of the given
 * CacheType.
 */
package unnamed

class TypeAttribute(type: CacheType) : Attribute {
    private val nameKey = "type"
    override val value: String = when (type) {
        CacheType.CACHED -> "cached"
        CacheType.ACTUAL -> "actual"
        CacheType.RELEVANCE_CHECK -> "relevance_check"
    }
    override val name: String = nameKey
}
