/*
 * Attribute named uids_shown_count whose value is the count as text, so 3 becomes "3".
 */
package unnamed

internal class UidsShownCountProperty(count: Int) : Attribute {
    override val name: String = "uids_shown_count"
    override val value: String = count.toString()
}
