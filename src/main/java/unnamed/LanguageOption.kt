/*
 * An Attribute named "language" that carries whatever value it was built with.
 */
package unnamed

class LanguageOption(override val value: String) : Attribute {
    override val name = "language"
}
