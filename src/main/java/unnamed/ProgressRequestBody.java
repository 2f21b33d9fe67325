/*
 * Wraps an HTTP request body to report upload progress while passing through its length and media
 * type. Each writeTo call wraps the target sink in a new ProgressSink. Its ProgressTracker
 * receives the byte count of every write along with the expected total, which is the offset plus
 * the wrapped body's length. A positive offset is reported once up front for a resumed upload.
 */
package unnamed;

import java.io.IOException;

public final class ProgressRequestBody extends RequestBody {
    public final RequestBody body;
    /**
     * Bytes already sent before this body; it is added to every reported total and defaults to 0
     * through the masked constructor.
     */
    public final long bytesOffset;
    public final ProgressListener progressListener;

    public final class ProgressSink extends ForwardingSink {
        public final ProgressTracker progressTracker = new ProgressTracker(ProgressRequestBody.progressListenerOf(ProgressRequestBody.this));

        public ProgressSink(Sink delegate) {
            super(delegate);
            Intrinsics.checkNotNullParameter(delegate, "delegate");
            try {
                // A resumed upload starts by reporting the bytes sent before.
                if (ProgressRequestBody.bytesOffsetOf(ProgressRequestBody.this) > 0L) {
                    // With an offset of 1000 and a body length of 4000, the tracker first receives
                    // 1000 out of 5000.
                    this.progressTracker.update(ProgressRequestBody.bytesOffsetOf(ProgressRequestBody.this), ProgressRequestBody.bytesOffsetOf(ProgressRequestBody.this) + ProgressRequestBody.bodyOf(ProgressRequestBody.this).contentLength());
                }
            } catch (Throwable th) {
                // contentLength may throw IOException, which this constructor cannot declare, so
                // the throwable is rethrown unchanged.
                throw sneakyThrow(th);
            }
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            Intrinsics.checkNotNullParameter(source, "source");
            // Bytes reach the delegate before progress is counted, so a failing write reports
            // nothing for that chunk.
            super.write(source, byteCount);
            this.progressTracker.update(byteCount, ProgressRequestBody.bytesOffsetOf(ProgressRequestBody.this) + ProgressRequestBody.bodyOf(ProgressRequestBody.this).contentLength());
        }

        // Rethrows a checked exception without declaring it.
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
            throw (T) th;
        }
    }

    @Override
    public long contentLength() throws IOException {
        return this.body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        // A fresh ProgressSink per call means a repeated write starts a new tracker instead of
        // continuing the old count.
        BufferedSink bufferedSink = Okio.buffer(new ProgressSink(sink));
        this.body.writeTo(bufferedSink);
        // Flushing pushes buffered bytes through the ProgressSink to the real sink before
        // returning; without it, the tail of the body could stay unwritten and unreported.
        bufferedSink.flush();
    }

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener, long bytesOffset, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 4 of the mask selects the default offset of 0 and ignores the passed value.
        this(requestBody, progressListener, (i & 4) != 0 ? 0L : bytesOffset);
    }

    public static final RequestBody bodyOf(ProgressRequestBody progressRequestBody) {
        return progressRequestBody.body;
    }

    public static final long bytesOffsetOf(ProgressRequestBody progressRequestBody) {
        return progressRequestBody.bytesOffset;
    }

    public static final ProgressListener progressListenerOf(ProgressRequestBody progressRequestBody) {
        return progressRequestBody.progressListener;
    }

    public ProgressRequestBody(RequestBody body, ProgressListener progressListener, long bytesOffset) {
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(progressListener, "progressListener");
        this.body = body;
        this.progressListener = progressListener;
        this.bytesOffset = bytesOffset;
    }
}
