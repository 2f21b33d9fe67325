/*
 * Cuts a time range out of a video and re-encodes it into an MP4 at the destination, optionally
 * with audio and a watermark. The constructor checks its inputs and wires a chain: VideoSource
 * feeds VideoDecoder, which renders through GlRenderer into VideoEncoder, which writes to
 * Mp4Muxer. run decodes until the muxer finishes or a stop is requested, waits for the muxer under
 * lock, deletes the output on failure, then reports the result. finished, stopRequested and
 * writeError are shared by the muxer callbacks, stop and run, and are changed under lock.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * Video Trim Pipeline implementation
 */
public final class VideoTrimPipeline implements TrimPipeline {

    /**
     * Monitor for the outcome flags. run waits on it, and the muxer's finish callback notifies it.
     */
    public final Object lock;
    public final VideoEncoder encoder;
    public final VideoDecoder decoder;
    public final VideoSource source;
    public final Mp4Muxer muxer;
    public final GlRenderer renderer;
    public final String destination;
    public final long startUs;
    public final long endUs;
    /**
     * Set by the muxer's finish callback. It ends both decoding and the wait in run.
     */
    public volatile boolean finished;
    public volatile boolean stopRequested;
    /**
     * Lets run be called only once per pipeline.
     */
    public volatile boolean started;
    /**
     * True when the muxer reported that writing failed.
     */
    public volatile boolean writeError;

    public TrimListener listener;

    /**
     * Requires startUs to be below both the video duration and endUs, otherwise it throws
     * IllegalArgumentException. The destination file is created here, so errors after that point
     * abort the muxer and delete the file before throwing.
     */
    public VideoTrimPipeline(Uri input, String output, boolean processAudio, Bitmap watermark, long startUs, long endUs, Context context) {
        destination = output;
        this.startUs = startUs;
        this.endUs = endUs;

        source = new VideoSource();
        lock = new Object();

        try {
            source.setDataSource(context, input);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot access reading source uri " + input);
        }

        // Example: a 5,000,000 µs video with startUs 5,000,000 is rejected, because the start must
        // be strictly below the duration. endUs itself is not compared with the duration.
        if (!(startUs < source.getDurationUs())) {
            throw new IllegalArgumentException("Provided start timestamp " + startUs + " is greater or equal then video duration " + source.getDurationUs());
        }
        if (!(startUs < endUs)) {
            throw new IllegalArgumentException("Provided start timestamp " + startUs + " is greater or equal then provided end timestamp " + endUs);
        }

        // An IOException means the path could not be opened for writing, while an
        // IllegalArgumentException from the muxer is reported as an invalid destination.
        try {
            muxer = new Mp4Muxer(output);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot accces destination " + destination + " for writing");
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Invalid destination " + destination);
        }

        MediaFormat videoTrackFormat = source.getVideoFormat();

        if (videoTrackFormat == null) {
            muxer.abort();
            new File(destination).delete();
            throw new IllegalArgumentException("Cannot find video track in " + input);
        }

        // Audio is written to the same muxer as the video.
        if (processAudio) {
            source.setAudioEnabled(processAudio);
            source.setAudioMuxer(muxer);
        }

        try {
            decoder = new VideoDecoder(videoTrackFormat);
        } catch (IOException e) {
            muxer.abort();
            new File(destination).delete();
            throw new RuntimeException("Cannot create video decoder for mime " + videoTrackFormat.getString(MediaFormat.KEY_MIME));
        }
        source.setVideoDecoder(decoder);

        EncoderConfig config;
        try {
            // Derives the encoder format and MIME type from the input video track. If that fails,
            // the decoder created just before is released and the exception is rethrown as it is.
            config = new EncoderConfig(videoTrackFormat);
        } catch (RuntimeException e) {
            decoder.release();
            throw e;
        }

        try {
            encoder = new VideoEncoder(config.getFormat(), config.getMime());
        } catch (IOException e) {
            decoder.release();
            throw new RuntimeException("Cannot create video encoder " + config.getMime());
        }

        renderer = new GlRenderer();
        renderer.setEncoder(encoder);
        // By this point the decoder, the encoder and the renderer all exist, so release() can free
        // all three.
        if (!renderer.init()) {
            release();
            throw new RuntimeException("Cannot initialize OpenGL renderer");
        }

        // Decoded frames go to the renderer, which draws them into the encoder. The renderer and
        // the muxer both receive the source's rotation.
        decoder.configure(renderer);
        encoder.setMuxer(muxer);
        if (watermark != null) {
            renderer.setOverlay(watermark);
        }
        renderer.setRotation(source.getRotation());
        muxer.setRotation(source.getRotation());

        // trim parameters
        source.setStartUs(startUs);
        source.setEndUs(endUs);
        decoder.setStartTimeUs(startUs);

        // Turns muxer timestamps into a percentage of the trimmed range, treating times before
        // startUs as startUs. Example: startUs 2,000,000, endUs 6,000,000 and timeUs 3,000,000
        // give 1,000,000 * 100 / 4,000,000 = 25.
        final class ProgressCallback extends BaseLambda implements SingleArgFunction {

            ProgressCallback() {
                super(1);
            }

            public final void onProgress(long timeUs) {
                if (timeUs < VideoTrimPipeline.this.startUs) {
                    timeUs = VideoTrimPipeline.this.startUs;
                }
                TrimListener progressListener = VideoTrimPipeline.this.listener;
                if (progressListener != null) {
                    progressListener.onProgress((int) ((timeUs - VideoTrimPipeline.this.startUs) * 100 / (VideoTrimPipeline.this.endUs - VideoTrimPipeline.this.startUs)));
                }
            }

            /**
             * Adapts the generic one-argument callback by unboxing the timestamp for onProgress.
             */
            @Override
            public Object invoke(Object timeUs) {
                onProgress(((Number) timeUs).longValue());
                return VoidResult.INSTANCE;
            }
        }
        muxer.setProgressCallback(new ProgressCallback());
    }

    @Override
    public void setListener(TrimListener listener) {
        this.listener = listener;
    }

    /**
     * Frees the decoder, the renderer and the encoder. run only stops the codecs, so releasing
     * them is left to this method.
     */
    @Override
    public void release() {
        decoder.release();
        renderer.release();
        encoder.release();
    }

    /**
     * Blocks the calling thread for the whole trim. A second call throws IllegalStateException.
     */
    @Override
    public void run() {
        if (started) {
            throw new IllegalStateException("Pipeline is already running");
        }
        started = true;

        final class FinishCallback extends BaseLambda implements SingleArgFunction {

            FinishCallback() {
                super(1);
            }

            /**
             * A false result marks a write error. In both cases the flags change under lock, and
             * notifyAll wakes the wait in run.
             */
            public final void onFinished(boolean result) {
                synchronized (lock) {
                    writeError = !result;
                    finished = true;
                    lock.notifyAll();
                }
            }

            @Override
            public Object invoke(Object result) {
                onFinished((Boolean) result);
                return VoidResult.INSTANCE;
            }
        }
        muxer.setFinishCallback(new FinishCallback());

        encoder.start();
        source.start();
        decoder.start();

        // Polled by decode: it returns true once the muxer has finished or a stop was requested.
        final class StopCheck extends BaseLambda<Boolean> implements NoArgFunction<Boolean> {

            StopCheck() {
                super(0);
            }

            @Override
            public final Boolean invoke() {
                synchronized (lock) {
                    return finished || stopRequested;
                }
            }
        }
        // ok is decode's own result. A false value is reported as CODEC_ERROR unless a stop or a
        // write error comes first.
        boolean ok = decoder.decode(new StopCheck());

        synchronized (lock) {
            // wait for muxing to finish before decoder and encoder are released
            while (!(finished || stopRequested) && ok) {
                try {
                    // Waits in 100 ms slices, so the flags are checked again even without a
                    // notify. An interrupt is rethrown unchecked.
                    lock.wait(100);
                } catch (InterruptedException e) {
                    throw sneakyThrow(e);
                }
            }
            // delete destination file if operation has failed
            if (stopRequested || writeError || !ok) {
                muxer.abort();
                new File(destination).delete();
            }
        }

        // The codecs are stopped only after the muxer has finished or been abandoned.
        decoder.stop();
        encoder.stop();

        // Priority of outcomes: a stop request beats a write error, which beats a decoder failure.
        // On success a final 100 percent is sent before onSuccess.
        if (stopRequested) {
            TrimListener resultListener = listener;
            if (resultListener != null) {
                resultListener.onFailure(TrimResult.INTERRUPTED);
            }
        } else if (writeError) {
            TrimListener resultListener = listener;
            if (resultListener != null) {
                resultListener.onFailure(TrimResult.WRITE_ERROR);
            }
        } else if (!ok) {
            TrimListener resultListener = listener;
            if (resultListener != null) {
                resultListener.onFailure(TrimResult.CODEC_ERROR);
            }
        } else {
            TrimListener progressListener = listener;
            if (progressListener != null) {
                progressListener.onProgress(100);
            }
            TrimListener resultListener = listener;
            if (resultListener != null) {
                resultListener.onSuccess();
            }
        }
    }

    @Override
    public void stop() {
        synchronized (lock) {
            stopRequested = true;
        }
    }

    // rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
