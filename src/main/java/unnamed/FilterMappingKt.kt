/*
 * Maps an SdkConfig2 to a SearchFilter by delegating to SearchFilter.from.
 */
package unnamed

fun SdkConfig2.toSearchFilter(): SearchFilter {
    return SearchFilter.from(this)
}
