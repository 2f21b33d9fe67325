/*
 * Attribute named "source" that reports a ReloadMode as its lowercase text.
 */
package unnamed

internal class SourceParameter(source: ReloadMode) : Attribute {
    override val name: String = "source"
    override val value: String = when (source) {
        ReloadMode.REQUEST -> "request"
        ReloadMode.REGULAR -> "regular"
        ReloadMode.RELEVANCE -> "relevance"
    }
}
