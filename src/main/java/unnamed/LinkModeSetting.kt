/*
 * Exposes a link mode as the "link_mode" attribute, holding the mode's value.
 */
package unnamed

internal class LinkModeSetting(linkMode: LinkMode) : Attribute {
    override val name = "link_mode"
    override val value = linkMode.value
}
