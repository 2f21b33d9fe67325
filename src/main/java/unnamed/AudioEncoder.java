/*
 * Pushes raw audio chunks into the MediaCodec held in the inherited codec field. Callers queue
 * timestamped chunks with enqueueSamples, and fillInputBuffer is called with a free codec input
 * slot index. It drains the queue in order and copies at most one chunk per slot.
 * setStartTimeUs(0) marks end of input. The slot that then empties the queue carries the
 * end-of-stream flag and turns on closing, after which new samples and input are ignored.
 */
package unnamed;

import android.media.MediaCodec;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AudioEncoder extends BaseEncoder {
    public final Listener listener;

    public final Queue<Pair2<ByteBuffer, Integer>> pendingInputs = new LinkedBlockingQueue<>();
    /**
     * Pairs are (timestamp in ns, bytes); LinkedBlockingQueue is thread-safe, so add and poll may
     * run on different threads.
     */
    public final Queue<Pair2<Long, byte[]>> pendingSamples = new LinkedBlockingQueue<>();
    /**
     * Set only by setStartTimeUs(0) and never cleared.
     */
    public boolean endOfInput;
    /**
     * End time in ns of the last queued chunk, used as the timestamp for empty and end-of-stream
     * buffers.
     */
    public long presentationTimeNs;
    public boolean closing;

    public interface Listener {
        void onFinished();
    }

    public AudioEncoder(EncoderContext encoderContext, EncoderCallback encoderCallback) {
        super(encoderContext, encoderCallback);
        this.listener = encoderContext;
    }

    public void enqueueSamples(byte[] samples, long l) {
        if (this.closing) {
            return;
        }
        this.pendingSamples.add(Pair2.create(l, samples));
        // If bytesToDurationNs gives 20_000_000 for this length and l is 1_000_000,
        // presentationTimeNs becomes 21_000_000.
        this.presentationTimeNs = l + CodecUtils.bytesToDurationNs(samples.length);
    }

    public void setStartTimeUs(long startTimeUs) {
        this.startTimeUs = startTimeUs;
        // Zero is the end-of-input signal; any other value only sets the start time.
        if (startTimeUs == 0L) {
            this.endOfInput = true;
        }
    }

    @Override
    public void onReleased() {
        close();
        Listener listener = this.listener;
        if (listener != null) {
            listener.onFinished();
        }
    }

    @Override
    public void configureCodec() {
        Log.d("MediaEncoderAudio", "Configure " + this.codec);
        // Flag 1 configures the codec as an encoder.
        this.codec.configure(CodecUtils.createFormat(), null, null, 1);
    }

    @Override
    public MediaCodec createCodec() {
        try {
            // On IOException this returns null, so callers must cope with a missing codec.
            return MediaCodec.createEncoderByType(CodecUtils.getMimeType());
        } catch (IOException e) {
            Log.w("MediaEncoderAudio", "Cannot prepare", e);
            return null;
        }
    }

    @Override
    public void onStopped() {
        EncoderCallback encoderCallback = this.callback;
        if (encoderCallback != null) {
            encoderCallback.onEncoderStopped();
        }
    }

    @Override
    public void fillInputBuffer(ByteBuffer byteBuffer, int n) {
        if (this.closing) {
            Log.i("MediaEncoderAudio", "Audio encoder is closing");
            return;
        }
        Pair2<Long, byte[]> pair2 = this.pendingSamples.poll();
        long timeNs;
        byte[] data;
        if (pair2 == null) {
            if (!this.endOfInput) {
                // With no chunk queued and input still open, an empty buffer is returned so the
                // slot goes back to the codec. Dividing by 1000 turns ns into µs, so 21_000_000 ns
                // becomes 21_000.
                this.codec.queueInputBuffer(n, 0, 0, this.presentationTimeNs / TimeUnit.MICROSECONDS.toNanos(1L), 0);
                return;
            }
            // At end of input with an empty queue, an empty buffer is sent at the last end time
            // and gets the end-of-stream flag below.
            timeNs = this.presentationTimeNs;
            data = new byte[0];
        } else {
            timeNs = pair2.first;
            data = pair2.second;
        }
        long timeUs = timeNs / TimeUnit.MICROSECONDS.toNanos(1L);
        // A chunk larger than the buffer is cut to capacity; the rest is dropped, not requeued.
        int length = Math.min(data.length, byteBuffer.capacity());
        byteBuffer.put(data, 0, length);
        // Once endOfInput is set, the buffer that takes the last pending sample is the last one.
        // Setting closing then blocks all further input and samples.
        if (this.endOfInput && this.pendingSamples.isEmpty()) {
            // Flag 4 marks the end of the stream.
            this.codec.queueInputBuffer(n, 0, length, timeUs, 4);
            this.closing = true;
        } else {
            this.codec.queueInputBuffer(n, 0, length, timeUs, 0);
        }
    }

    @Override
    public String getName() {
        return "MediaEncoderAudio";
    }
}
