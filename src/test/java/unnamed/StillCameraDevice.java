package unnamed;

import android.graphics.Canvas;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.os.Handler;
import android.view.Surface;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowImageReader;

/**
 * Stand-in for the camera device's sensor on top of Robolectric's camera2 shadows, which answer
 * capture requests without any picture: a still capture writes one frame, the JPEG in
 * {@link #frame}, to each output surface of its request (an ImageReader's surface hands it to the
 * reader's listener), and the reader's images carry that JPEG in their one plane.
 */
public final class StillCameraDevice {
    /** What the sensor sees, as the JPEG a still capture gives. */
    static volatile byte[] frame = new byte[0];

    private StillCameraDevice() {}

    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class Session extends ShadowCameraCaptureSessionImpl {
        @Implementation
        @Override
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            Integer intent = request.get(CaptureRequest.CONTROL_CAPTURE_INTENT);
            if (intent != null && intent == CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE) {
                for (Surface surface : request.getTargets()) {
                    Canvas canvas = surface.lockCanvas(null);
                    surface.unlockCanvasAndPost(canvas);
                }
            }
            return 1;
        }
    }

    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class Frame extends ShadowImageReader.ShadowSurfaceImage {
        @Implementation
        protected Image.Plane[] getPlanes() {
            ByteBuffer buffer = ByteBuffer.wrap(frame);
            return new Image.Plane[] {new Image.Plane() {
                @Override public int getRowStride() { return 0; }
                @Override public int getPixelStride() { return 0; }
                @Override public ByteBuffer getBuffer() { return buffer; }
            }};
        }
    }
}
