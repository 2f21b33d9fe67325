package unnamed;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.os.Handler;
import android.view.Surface;
import java.nio.ByteBuffer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowImageReader;

/**
 * Stand-in for the camera device's sensor on top of Robolectric's camera2 shadows, which answer
 * capture requests without any picture: a still capture writes one frame, the JPEG in
 * {@link #frame}, to each output surface of its request (an ImageReader's surface hands it to the
 * reader's listener), and the reader's images carry that JPEG in their one plane. A session
 * becomes active (its state callback's onActive) when its first repeating request starts, as a
 * device's does, and the camera service refuses to open a camera for an app without the camera
 * permission.
 */
public final class StillCameraDevice {
    /** What the sensor sees, as the JPEG a still capture gives. */
    static volatile byte[] frame = new byte[0];

    private StillCameraDevice() {}

    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class Session extends ShadowCameraCaptureSessionImpl {
        @RealObject private CameraCaptureSession session;
        private boolean active;

        @Implementation
        @Override
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler)
                throws CameraAccessException {
            int id = super.setRepeatingRequest(request, callback, handler);
            if (!active) {
                active = true;
                CameraCaptureSession.StateCallback state = ReflectionHelpers.getField(session, "mStateCallback");
                state.onActive(session);
            }
            return id;
        }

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

    @Implements(CameraManager.class)
    public static class Manager extends ShadowCameraManager {
        @RealObject private CameraManager manager;

        @Implementation
        protected void openCamera(String cameraId, CameraDevice.StateCallback callback, Handler handler)
                throws CameraAccessException {
            if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Lacking privileges to access camera service");
            }
            reflector(ManagerReflector.class, manager).openCamera(cameraId, callback, handler);
        }

        @ForType(CameraManager.class)
        interface ManagerReflector {
            @Direct
            void openCamera(String cameraId, CameraDevice.StateCallback callback, Handler handler);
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
