package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;

/** What the render thread reports of its output: the preview it draws, the frames it reads out and its recording. */
interface RecordingListener {
    void onPreviewChanged(boolean success, Size previewSize, Size surfaceSize);

    void onFrameCaptured(Bitmap frameBitmap);

    void onRecordingToggled(boolean started);

    void onNoRecording();

    /** The running recording's length so far, in milliseconds. */
    void onProgress(int progress);

    /** The stopped recording is written to [uri]; it lasted [durationMs]. */
    void onVideoSaved(Uri uri, long durationMs);
}
