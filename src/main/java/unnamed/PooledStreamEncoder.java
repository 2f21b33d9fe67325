/*
 * Builds pooled byte outputs: each reading method opens a qn7 stream over the shared pool, fills
 * it from an InputStream or an array, returns its a() result and closes the stream in a finally
 * block even when encoding fails. c and e instead hand back open streams, which the caller must
 * close.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class PooledStreamEncoder implements jo9
{
    public final mn7 pool;
    public final mo9 encoder;

    public PooledStreamEncoder(mn7 pool, mo9 encoder) {
        this.pool = pool;
        this.encoder = encoder;
    }

    public on7 encodeInto(final InputStream inputStream, final qn7 pooledStream) throws IOException {
        // Writing finishes before a() reads the stream's result.
        this.encoder.a(inputStream, pooledStream);
        return pooledStream.a();
    }

    @Override
    public on7 a(InputStream inputStream) throws IOException {
        final qn7 stream = new qn7(this.pool);
        try {
            return this.encodeInto(inputStream, stream);
        }
        finally {
            stream.close();
        }
    }

    @Override
    public on7 b(InputStream inputStream, int n) throws IOException {
        final qn7 stream = new qn7(this.pool, n);
        try {
            return this.encodeInto(inputStream, stream);
        }
        finally {
            stream.close();
        }
    }

    @Override
    public on7 d(byte[] array) {
        final qn7 stream = new qn7(this.pool, array.length);
        try {
            stream.write(array, 0, array.length);
            return stream.a();
        }
        catch (IOException ex) {
            // The IOException is rethrown through wvc.a, which must yield an unchecked throwable
            // because d declares no checked exceptions.
            throw wvc.a(ex);
        }
        finally {
            stream.close();
        }
    }

    @Override
    public qn7 c() {
        return new qn7(this.pool);
    }

    @Override
    public qn7 e(int size) {
        return new qn7(this.pool, size);
    }
}
