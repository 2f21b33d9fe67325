package unnamed;

import java.nio.ByteBuffer;

/**
 * Two callbacks: one for a ready sized buffer, one per written track sample.
 */
public interface SampleSink {

    void onBufferReady(int size, ByteBuffer buffer);

    void onSampleWritten(String track, ByteBuffer buffer, int flags, long timestampUs);
}
