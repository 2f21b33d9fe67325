/*
 * Throws UnsupportedOperationException. Its Nothing return type lets it serve as any getter body.
 */
package unnamed

fun throwNoGetter(): Nothing {
    throw UnsupportedOperationException("Property does not have a getter")
}
