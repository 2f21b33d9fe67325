/*
 * Top-level wrappers that pass each call straight to JvmIoStreams, for files, sockets and Java
 * streams, or to CommonIoStreams, for buffering and the blackhole sink. Callers get plain
 * functions, and each declared IOException or FileNotFoundException propagates unchanged.
 */
package unnamed

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket

@Throws(FileNotFoundException::class)
fun fileSink(file: File): Sink = JvmIoStreams.fileSink(file)

fun blackholeSink(): Sink = CommonIoStreams.blackholeSink()

fun bufferSink(sink: Sink): BufferedSink = CommonIoStreams.bufferSink(sink)

fun bufferSource(source: ByteStreamSource): BufferedByteSource = CommonIoStreams.bufferSource(source)

fun isAndroidAssertionError(_this: AssertionError): Boolean = JvmIoStreams.isAndroidAssertionError(_this)

/**
 * append defaults to false; the flag is handed to JvmIoStreams as given.
 */
@Throws(FileNotFoundException::class)
fun appendingFileSink(file: File, append: Boolean = false): Sink = JvmIoStreams.appendingFileSink(file, append)




fun sinkFromStream(stream: OutputStream): Sink = JvmIoStreams.sinkFromStream(stream)

@Throws(IOException::class)
fun sinkFromSocket(socket: Socket): Sink = JvmIoStreams.sinkFromSocket(socket)


@Throws(FileNotFoundException::class)
fun fileSource(file: File): ByteStreamSource = JvmIoStreams.fileSource(file)

fun sourceFromStream(stream: InputStream): ByteStreamSource = JvmIoStreams.sourceFromStream(stream)




@Throws(IOException::class)
fun sourceFromSocket(socket: Socket): ByteStreamSource = JvmIoStreams.sourceFromSocket(socket)
