/*
 * Feeds encoded samples through a MediaCodec decoder and renders output frames to a
 * BufferConsumer's surface, pacing itself on the consumer. Callers build it from a MediaFormat,
 * call setEncodedBufferReader and configure before start and decode, and finish with stop and
 * release. decode alternates between queuing input samples from the reader and draining output
 * buffers. After rendering a frame it waits on lock, for up to one second, until the consumer's
 * frame callback sets frameAvailable.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class VideoDecoder {
    public final MediaFormat format;
    public final MediaCodec codec;
    /**
     * Guards frameAvailable, which the consumer's frame callback sets and the decode loop clears
     * after each rendered frame.
     */
    public final Object lock = new Object();
    public boolean frameAvailable;
    /**
     * Output frames with an earlier presentation time are released without being rendered. The
     * default of 0 renders every non-empty frame with a non-negative time.
     */
    public long startTimeUs;
    public BufferConsumer bufferConsumer;
    public EncodedBufferReader encodedBufferReader;

    public VideoDecoder(MediaFormat format) throws IOException {
        ei6.f(format, "format");
        this.format = format;
        String mime = format.getString("mime");
        ei6.c(mime);
        MediaCodec decoder = MediaCodec.createDecoderByType(mime);
        ei6.e(decoder, "createDecoderByType(form\u2026(MediaFormat.KEY_MIME)!!)");
        this.codec = decoder;
    }

    public final void setStartTimeUs(long t) {
        this.startTimeUs = t;
    }

    public void configure(BufferConsumer consumer) {
        ei6.f(consumer, "consumer");
        UnitValue logger = UnitValue.INSTANCE;
        if (DebugLog.isEnabled()) {
            DebugLog.log("VideoDecoder", "configure");
        }

        // Output goes straight to the consumer's surface, so output buffers are released with a
        // render flag instead of being copied.
        this.codec.configure(this.format, consumer.getSurface(), null, 0);
        this.bufferConsumer = consumer;
        // wakes up the decoding loop once the consumer has taken a frame
        consumer.setFrameCallback(() -> {
            synchronized (this.lock) {
                this.frameAvailable = true;
                this.lock.notifyAll();
            }
            return qed.a;
        });
    }

    public final void start() {
        UnitValue logger = UnitValue.INSTANCE;
        if (DebugLog.isEnabled()) {
            DebugLog.log("VideoDecoder", "start decoder");
        }

        this.codec.start();
    }

    /**
     * Returns false only when a MediaCodec.CodecException ends the loop. Reaching end of stream,
     * or the interrupt check returning true, both give true.
     */
    public final boolean decode(s55<Boolean> interruptChecker) throws InterruptedException {
        ei6.f(interruptChecker, "interruptChecker");
        boolean exceptionOccured = false;
        boolean done = false;
        boolean outputDone = false;

        try {
            // The interrupt check runs once per iteration. Each dequeue waits up to 3000
            // microseconds, so a stop request is seen after a few such waits plus any pending
            // frame wait.
            while (!done && !interruptChecker.invoke().booleanValue()) {
                // Despite its name, outputDone tracks end of input here: once the reader returns
                // -1, no more input buffers are requested.
                if (!outputDone) {
                    int status = this.codec.dequeueInputBuffer(3000L);
                    if (status >= 0) {
                        ByteBuffer buffer = this.codec.getInputBuffer(status);
                        if (buffer == null) {
                            throw new IllegalArgumentException("Buffer with given id is missing");
                        }

                        EncodedBufferReader reader = this.encodedBufferReader;
                        if (reader == null) {
                            ei6.t("mEncodedBufferReader");
                        }

                        // A sample size of -1 marks the end of input, and the buffer is then
                        // queued empty with the end-of-stream flag.
                        int sampleSize = reader.readSample(buffer);
                        if (sampleSize == -1) {
                            outputDone = true;
                        } else {
                            outputDone = false;
                        }

                        int size = outputDone ? 0 : sampleSize;

                        reader = this.encodedBufferReader;
                        if (reader == null) {
                            ei6.t("mEncodedBufferReader");
                        }

                        // flag 4 marks the end of the stream
                        this.codec.queueInputBuffer(status, 0, size, reader.getSampleTime(), outputDone ? 4 : 0);
                    }
                }

                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // Negative statuses are ignored, and the loop simply polls again on the next
                // iteration.
                int decoderStatus = this.codec.dequeueOutputBuffer(info, 3000L);
                if (decoderStatus >= 0) {
                    if ((info.flags & 4) != 0) {
                        done = true;
                    } else {
                        done = false;
                    }

                    boolean doRender;
                    // A frame is rendered only when it has data and is not before startTimeUs.
                    // With startTimeUs at 2000000, a frame at 1500000 is decoded but dropped.
                    if (info.size > 0 && info.presentationTimeUs >= this.startTimeUs) {
                        doRender = true;
                    } else {
                        doRender = false;
                    }

                    if (doRender) {
                        BufferConsumer consumer = this.bufferConsumer;
                        if (consumer == null) {
                            ei6.t("bufferConsumer");
                        }

                        consumer.renderFrame(info.presentationTimeUs);
                    }

                    UnitValue logger = UnitValue.INSTANCE;
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug("VideoDecoder", "send buffer " + info.presentationTimeUs + " render " + doRender);
                    }

                    // The output buffer goes back to the codec whether or not it was rendered, so
                    // this loop holds none of the codec's output buffers.
                    this.codec.releaseOutputBuffer(decoderStatus, doRender);
                    if (doRender) {
                        synchronized (this.lock) {
                            // If the callback fired between the render and this point, the flag is
                            // already set and no wait happens. Otherwise the loop waits up to one
                            // second. Either way the flag is cleared, so the next frame waits
                            // afresh.
                            if (!this.frameAvailable) {
                                this.lock.wait(1000L);
                            }
                            this.frameAvailable = false;
                        }
                    }

                    // Once the end-of-stream buffer is handled, the consumer is told, and the loop
                    // exits at its next check of done.
                    if (done) {
                        BufferConsumer consumer = this.bufferConsumer;
                        if (consumer == null) {
                            ei6.t("bufferConsumer");
                        }

                        consumer.signalEndOfStream();
                    }
                }
            }
        } catch (MediaCodec.CodecException e) {
            UnitValue logger = UnitValue.INSTANCE;
            if (DebugLog.isEnabled()) {
                DebugLog.logError("VideoDecoder", "Codec error occured " + e.getMessage());
            }

            exceptionOccured = true;
        }

        return !exceptionOccured;
    }

    public final void stop() {
        this.codec.stop();
    }

    public final void release() {
        UnitValue logger = UnitValue.INSTANCE;
        if (DebugLog.isEnabled()) {
            DebugLog.log("VideoDecoder", "free");
        }

        this.codec.release();
    }

    /**
     * Must be set before decode, which reads samples and their timestamps from this reader.
     */
    public final void setEncodedBufferReader(EncodedBufferReader encodedBufferReader) {
        ei6.f(encodedBufferReader, "reader");
        this.encodedBufferReader = encodedBufferReader;
    }
}
