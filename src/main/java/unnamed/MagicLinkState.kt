/*
 * Holds whether the magic link was confirmed and the lite-data field visibility.
 */
package unnamed

class MagicLinkState(
    val magicLinkConfirmed: Boolean,
    val liteDataNecessity: FieldVisibility
)
