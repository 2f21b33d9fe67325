package unnamed

/**
 * A named value reported with an event (method, uid, source, result, ...). Written: it was declared
 * nowhere; a value that is blank is not worth reporting.
 */
interface Attribute {
    val name: String
    val value: String?
    val isNotBlank: Boolean get() = !value.isNullOrBlank()
}
