/*
 * True only for Variant.ORIGINAL; every other variant gives false.
 */
package unnamed

fun Variant.isOriginal(): Boolean = this == Variant.ORIGINAL
