package unnamed;

import android.graphics.Bitmap;
import android.util.Size;

/** What the render thread reports of its output: the preview it draws, the frames it reads out and its recording. */
interface RecordingListener {
    void onPreviewChanged(boolean success, Size previewSize, Size surfaceSize);

    void onFrameCaptured(Bitmap frameBitmap);

    void onRecordingToggled(boolean started);

    void onNoRecording();
}
