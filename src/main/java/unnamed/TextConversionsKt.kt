/*
 * Converts between strings and byte arrays, always using UTF-8 in both directions.
 */
package unnamed

internal fun String.toByteArray(): ByteArray {
  return toByteArray(Charsets.UTF_8)
}

internal fun ByteArray.toText(): String {
  return String(this, Charsets.UTF_8)
}
