/*
 * Records video, plus audio in modes 1 and 2, into one file through a MediaMuxer. Each encoder
 * calls addTrack and then startWhenReady; the muxer starts only when startedTrackCount reaches
 * expectedTrackCount, and stop tears it down when the count falls back to zero. Below Android O
 * the muxer writes a File, a temp file in the cache unless the URI is file:, which is copied to
 * the URI on stop; from O on it writes through a descriptor opened on the URI. Finish callbacks
 * set flags and call tryFinish, which reports the result once, guarded by finalized. Every state
 * change runs under lock, and waiters on lock are woken after each one.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Feeds the output of a video encoder and an optional audio encoder into a {@link MediaMuxer}.
 */
public class MediaMuxerWrapper implements AudioEncoder.Listener, VideoEncoder.Listener, AudioPuller.Listener {

    /**
     * Monitor for all muxer and flag changes; notifyAll on it wakes threads waiting for start or
     * finish.
     */
    public final Object lock = new Object();
    /**
     * Raised by each startWhenReady call and lowered by each stop call.
     */
    public final AtomicInteger startedTrackCount = new AtomicInteger(0);
    /**
     * Set once a result or an error has been reported, so neither is reported twice.
     */
    public volatile boolean finalized;
    public volatile boolean videoFinished;
    public volatile boolean audioFinished;
    /**
     * With audio, tryFinish also needs this flag; the puller's stop or error sets it, or stop sets
     * it when no puller exists.
     */
    public volatile boolean stopRequested;
    // muxer operations should be guarded by "lock"
    public boolean muxerStarted;
    /**
     * Zero means no audio sample has been written yet, so the first audio sample is never skipped.
     */
    public long lastAudioPtsUs;

    public final Context context;
    public final Uri outputUri;
    public final ParcelFileDescriptor outputDescriptor;
    /**
     * Only used below Android O; null from O on.
     */
    public final File tempFile;
    public final RecordingListener listener;
    public final RecordingStopCallback callback;
    /**
     * Null until startRecording, unless the caller supplied a start time.
     */
    public Long startTimeNs;
    public final float frameRate;

    public final VideoEncoder videoEncoder;
    public final AudioEncoder audioEncoder;
    public AudioPuller audioPuller;

    public final MediaMuxer muxer;
    public final int expectedTrackCount;
    public int audioTrackIndex = -1;
    public final boolean hasAudio;
    /**
     * Modes 1 and 2 carry audio, and only mode 1 starts an AudioPuller.
     */
    public final int mode;

    public MediaMuxerWrapper(final RecordingStopCallback callback, final RecordingListener listener, Context context, final Uri outputUri, int mode, EncoderCallback videoCallback, Long startTimeNs, float frameRate, MediaFormat initialVideoFormat, Size captureSize, int videoOrientation)
            throws IOException {
        this.mode = mode;
        hasAudio = mode == 1 || mode == 2;
        this.callback = callback;
        this.listener = listener;
        this.startTimeNs = startTimeNs;
        this.frameRate = frameRate;
        // The application context is kept so a short-lived context passed in is not held.
        this.context = context.getApplicationContext();
        this.outputUri = outputUri;
        // Before Android O the muxer is created from a File; a file: URI is written in place, any
        // other URI through a temp file.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            outputDescriptor = null;
            if (outputUri.getScheme().equals("file")) {
                tempFile = new File(outputUri.getPath());
            } else {
                tempFile = File.createTempFile("recording", "", context.getCacheDir());
            }
            muxer = CameraCompat.INSTANCE.createMuxerForFile(tempFile);
        } else {
            tempFile = null;
            // Opened "rw" and kept open until stop syncs and closes it.
            outputDescriptor = this.context.getContentResolver().openFileDescriptor(outputUri, "rw");
            muxer = CameraCompat.INSTANCE.createMuxer(outputDescriptor);
        }
        while (videoOrientation < 0) videoOrientation += 360;
        muxer.setOrientationHint(videoOrientation);
        videoEncoder = new VideoEncoder(this, videoCallback, initialVideoFormat, captureSize);
        audioEncoder = hasAudio ? new AudioEncoder(this, videoCallback) : null;
        // One track, or two with audio; startWhenReady and stop compare the counter against this.
        expectedTrackCount = hasAudio ? 2 : 1;
    }

    public Surface getInputSurface() {
        synchronized (lock) {
            return videoEncoder.getInputSurface();
        }
    }

    /**
     * Returns 0 while no start time is set.
     */
    public long getStartTime() {
        if (startTimeNs == null) {
            return 0L;
        } else {
            return startTimeNs;
        }
    }

    public boolean isStarted() {
        synchronized (lock) {
            return muxerStarted;
        }
    }

    /**
     * Stops both encoders at time 0, then reports the error and notifies the stop callback.
     */
    public void handleVideoError(Throwable e) {
        Log.e("MediaMuxer", "Video encoder error", e);
        stopImmediately();
        listener.onRecordingError(e);
        if (callback != null) {
            callback.onStopped();
        }
    }

    public @Override
    void onVideoFinished() {
        synchronized (lock) {
            videoFinished = true;
            tryFinish();
            lock.notifyAll();
        }
    }

    public @Override
    void onFinished() {
        synchronized (lock) {
            audioFinished = true;
            tryFinish();
            lock.notifyAll();
        }
    }

    public @Override
    void onAudioPullerError(Throwable t) {
        synchronized (lock) {
            Log.e("MediaMuxer", "Error in audio puller", t);
            stopRequested = true;
            tryFinish();
            lock.notifyAll();
        }
    }

    public @Override
    void onAudioPullerStopped() {
        synchronized (lock) {
            stopRequested = true;
            tryFinish();
            lock.notifyAll();
        }
    }

    /**
     * Tracks can only be added before the muxer starts; afterwards this throws
     * IllegalStateException.
     */
    public int addTrack(MediaFormat format) {
        synchronized (lock) {
            if (muxerStarted) {
                throw new IllegalStateException("Muxer already started");
            }
            int i = muxer.addTrack(format);
            // The index of the audio track is remembered so writeSampleData can apply its
            // timestamp check to audio only.
            if (MimeTypes.matches(format.getString(MediaFormat.KEY_MIME), "audio/*")) {
                audioTrackIndex = i;
            }
            return i;
        }
    }

    /**
     * Reports the result once every expected stream has finished.
     */
    public final void tryFinish() {
        synchronized (lock) {
            // Without audio only the video flag counts; with audio all three must hold, so video
            // and audio finished but no stop requested still waits.
            boolean videoFinished = hasAudio ? this.videoFinished && this.audioFinished && stopRequested : this.videoFinished;
            if (videoFinished && !finalized) {
                long duration = 0;
                // The duration is read back from the output URI; if opening or parsing fails it
                // stays 0 and the result is still reported.
                try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(outputUri, "r")) {
                    duration = new TrackDurationReader(true).getDurationMs(pfd.getFileDescriptor());
                } catch (IllegalArgumentException | IOException e) {
                    Log.e("MediaMuxerWrapper", "Cannot extract duration of file " + e.getMessage());
                }

                if (callback != null) {
                    callback.onStopped();
                }
                // A negative duration is also reported as 0: -5 becomes 0.
                RecordingResult output = duration > 0 ? new RecordingResult(duration, outputUri) : new RecordingResult(0L, outputUri);

                if (listener != null) {
                    listener.onRecordingFinished(output);
                }
                // Set after both notifications, under lock, so a second call in the same state
                // does nothing.
                finalized = true;
            }
        }
    }

    public boolean isEncoderExecuting() {
        // True only when video is executing and, when audio is expected, audio is executing too.
        if (videoEncoder != null && videoEncoder.getState() == BaseEncoder.State.EXECUTING) {
            if (hasAudio) {
                return audioEncoder != null && audioEncoder.getState() == BaseEncoder.State.EXECUTING;
            }
            return true;
        } else {
            return false;
        }
    }

    public void startRecording() {
        synchronized (lock) {
            // A start time given to the constructor is kept; otherwise recording time starts now.
            if (startTimeNs == null) {
                startTimeNs = System.nanoTime();
            }

            if (hasAudio) {
                if (mode == 1) {
                    // The puller gets the same start time and frame rate as video so both streams
                    // share one time base.
                    audioPuller = AudioPuller.create(audioEncoder, this, startTimeNs, frameRate);
                    audioPuller.start();
                }
            }
        }
    }

    public void pauseEncoders() {
        // Pauses whichever encoders exist; the muxer itself stays open.
        synchronized (lock) {
            if (videoEncoder != null) {
                videoEncoder.pause();
            }
            if (audioEncoder != null) {
                audioEncoder.pause();
            }
        }
    }

    /**
     * Stops and releases the muxer once every started track has been stopped.
     */
    public void stop() {
        Log.d("MediaMuxer", "Stopping MediaMuxerWrapper");
        synchronized (lock) {
            // Teardown happens only on the call that brings the counter to zero or below: with two
            // started tracks the first stop leaves 1 and does nothing, and the second reaches 0
            // and tears down.
            if (expectedTrackCount > 0 && startedTrackCount.decrementAndGet() <= 0) {
                if (hasAudio) {
                    if (audioPuller != null) {
                        audioPuller.stop();
                    } else {
                        // With no puller to report a stop, this sets the flag that tryFinish needs
                        // for audio.
                        stopRequested = true;
                    }
                }
                muxer.stop();
                muxer.release();
                muxerStarted = false;
                if (tempFile != null) {
                    // A file: URI was written in place and needs no copy; the temp file is deleted
                    // afterwards whether or not the copy worked.
                    if (!outputUri.getScheme().equals("file")) {
                        Log.d("MediaMuxer", "Copying temporary file from " + tempFile.getAbsolutePath() + "" + outputUri);
                        try (OutputStream os = context.getContentResolver().openOutputStream(outputUri);
                             InputStream is = new BufferedInputStream(new FileInputStream(tempFile))) {
                            IOKt.copyStream(is, os);
                            Log.d("MediaMuxer", "Copy finished");
                        } catch (IOException e) {
                            Log.e("MediaMuxer", "Couldn't save result", e);
                            // The recording is lost: it is reported as an error, not as finished.
                            if (!finalized) {
                                finalized = true;
                                listener.onRecordingError(e);
                                if (callback != null) {
                                    callback.onStopped();
                                }
                            }
                        } finally {
                            //noinspection ResultOfMethodCallIgnored
                            tempFile.delete();
                        }
                    }
                }
                if (outputDescriptor != null) {
                    try {
                        // Sync pushes the written data to storage before the descriptor is closed;
                        // a failure here is ignored.
                        outputDescriptor.getFileDescriptor().sync();
                        outputDescriptor.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        }
    }

    public void stopImmediately() {
        // Time 0 is passed as the stop time to both encoders.
        stopAtTime(0);
    }

    public void stopAtTime(long presentationTimeUs) {
        synchronized (lock) {
            Log.d("MediaMuxer", "Stop recording");
            if (videoEncoder != null) {
                // Each encoder is told when to stop; the muxer is stopped later through stop once
                // the tracks wind down.
                videoEncoder.stopAt(presentationTimeUs);
            }
            if (hasAudio && audioEncoder != null) {
                audioEncoder.stopAt(presentationTimeUs);
            }
        }
    }

    /**
     * Writes a sample once a track has been started; audio samples that do not
     * advance in time are skipped.
     */
    public void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        synchronized (lock) {
            if (startedTrackCount.get() > 0) {
                // An audio sample is skipped when it does not move past the last one: last 1000 µs
                // and current 1000 is skipped, while current 1020 is written and becomes the new
                // last.
                if (trackIndex == audioTrackIndex && lastAudioPtsUs != 0 && lastAudioPtsUs >= bufferInfo.presentationTimeUs) {
                    Log.w("MediaMuxer", "Skip audio frame time prev = " + lastAudioPtsUs + " > current " + bufferInfo.presentationTimeUs + " delta = " + (lastAudioPtsUs - bufferInfo.presentationTimeUs));
                } else {
                    muxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
                    if (trackIndex == audioTrackIndex) {
                        lastAudioPtsUs = bufferInfo.presentationTimeUs;
                    }
                }
            }
        }
    }

    public boolean startWhenReady() {
        synchronized (lock) {
            // Each encoder calls this once it is ready. With audio the first call raises the count
            // to 1 and returns false; the second raises it to 2, starts the muxer, wakes waiters
            // and returns true.
            if (expectedTrackCount > 0 && startedTrackCount.incrementAndGet() == expectedTrackCount) {
                muxer.start();
                muxerStarted = true;
                lock.notifyAll();
            }
            return muxerStarted;
        }
    }

}
