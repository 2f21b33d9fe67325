/*
 * Track id attribute that holds the SHA-256 digest of the id, or "null" when the id is absent.
 */
package unnamed

internal class HashedTrackParam(
    trackId: String?
) : Attribute {
    override val name: String = "track_id"
    override val value: String = trackId?.let { HashUtils2.digestString(it, "SHA-256") } ?: "null"
}
