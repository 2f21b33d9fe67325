/*
 * Exposes a throwable's message as the throwable-message attribute, counted blank when null or
 * whitespace, with null read as empty text.
 */
package unnamed

internal class ThrowableInfo(throwable: Throwable) : Attribute {
    override val isNotBlank: Boolean = !throwable.message.isNullOrBlank()
    override val name: String = "throwable-message"
    override val value: String = throwable.message ?: ""
}
