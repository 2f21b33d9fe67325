/*
 * Interface built through its nested factory a from rl9 options. c takes a cy2 source, a Uri, a
 * map, a position, a length and a jf4 output, and both c and e may throw IOException.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface uy9 {
    void b();

    int e(jp9 sampleBuffer) throws IOException;

    void a(long timeUs, long offset);

    void c(cy2 source, Uri uri, Map<String, List<String>> map, long position, long length, jf4 output) throws IOException;

    void release();

    long d();

    interface a {
        uy9 a(rl9 options);
    }
}
