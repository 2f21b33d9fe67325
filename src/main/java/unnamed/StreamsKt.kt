/*
 * Copies every remaining byte from the input stream to the output stream without closing either
 * one.
 */
package unnamed

import java.io.OutputStream

internal fun copyStream(
  inputStream: java.io.InputStream,
  outputStream: OutputStream,
) {
  inputStream.copyTo(outputStream)
}
