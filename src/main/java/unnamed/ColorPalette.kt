/*
 * Top-level default color held as bytes decoded from a hex string.
 */
package unnamed

import okio.ByteString.Companion.decodeHex

val defaultColor = "000000ffff".decodeHex()
