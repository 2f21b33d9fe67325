/*
 * Input stream wrapper whose reads always try the wrapped stream first and switch to a fallback
 * byte array only after the wrapped stream reports end of stream. position counts how many
 * fallback bytes have been served, and mark and reset save and restore it along with the wrapped
 * stream's own mark.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Serves the bytes of a fallback array once the wrapped stream is exhausted.
 */
public class FallbackInputStream extends FilterInputStream {
    public final byte[] fallback;
    public int position;
    public int markPosition;

    public FallbackInputStream(InputStream input, byte[] fallback) {
        super(input);
        Objects.requireNonNull(input);
        Objects.requireNonNull(fallback);
        this.fallback = fallback;
    }

    public final int readFallback() {
        if (this.position >= this.fallback.length) {
            return -1;
        }
        // Masked to 0..255 so that a stored byte such as -1 cannot be mistaken for the end marker.
        return this.fallback[this.position++] & 0xFF;
    }

    @Override
    public void mark(int readlimit) {
        if (this.in.markSupported()) {
            super.mark(readlimit);
            // Without mark support nothing is recorded, and reset then throws.
            this.markPosition = this.position;
        }
    }

    @Override
    public int read() throws IOException {
        int read = this.in.read();
        if (read != -1) {
            return read;
        }
        return this.readFallback();
    }

    @Override
    public void reset() throws IOException {
        if (!this.in.markSupported()) {
            throw new IOException("mark is not supported");
        }
        this.in.reset();
        this.position = this.markPosition;
    }


    @Override
    public int read(byte[] buffer) throws IOException {
        return this.read(buffer, 0, buffer.length);
    }


    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // A partial read from the wrapped stream is returned as is; fallback bytes are used only
        // after it returns -1.
        int read = this.in.read(buffer, offset, length);
        if (read != -1) {
            return read;
        }
        int position = 0;
        if (length == 0) {
            return 0;
        }
        for (position = 0; position < length; ++position) {
            final int fallback = this.readFallback();
            if (fallback == -1) {
                break;
            }
            buffer[offset + position] = (byte) fallback;
        }
        // Example: with three fallback bytes left and length 5, three bytes are copied and 3 is
        // returned; the next call finds none left and returns -1.
        return (position > 0) ? position : -1;
    }
}
