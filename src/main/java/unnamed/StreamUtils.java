/*
 * Stream helpers. copy moves every byte from input to output in 4096-byte chunks and returns the
 * count. readFully fills a buffer range until length bytes are read or the stream ends. Neither
 * method closes its streams.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
    public static long copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        Intrinsics.checkNotNull(inputStream);
        Intrinsics.checkNotNull(outputStream);
        byte[] buffer = new byte[4096];
        long total = 0;
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                // Returns at end of stream, so a stream that is already at its end gives 0.
                return total;
            }
            outputStream.write(buffer, 0, read);
            total += read;
        }
    }

    public static int readFully(InputStream inputStream, byte[] buffer, int offset, int length) throws IOException {
        Intrinsics.checkNotNull(inputStream);
        Intrinsics.checkNotNull(buffer);
        // A length of 0 skips the loop and returns 0 without reading.
        if (length < 0) {
            throw new IndexOutOfBoundsException("len is negative");
        }
        int total = 0;
        while (total < length) {
            // Short reads continue at the advanced offset. For example, length 10 served as 6 then
            // 4 returns 10, while end of stream after 6 returns 6, so callers must check the
            // count.
            int read = inputStream.read(buffer, offset + total, length - total);
            if (read == -1) {
                break;
            }
            total += read;
        }
        return total;
    }
}
