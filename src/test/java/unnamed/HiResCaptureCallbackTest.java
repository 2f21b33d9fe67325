/*
 * Drives HiResCaptureCallback by hand with built capture results to check its precapture sequence.
 * A back-facing camera is opened on a worker thread and a real capture session is configured, so
 * there is a session and a preview request to pass along. The callback sends its own requests to
 * SentRequests, which records each request's kind, request and callback in order. The test starts
 * the callback in the LOCKING state and feeds it a locked focus with searching exposure. It then
 * completes the first sent request and feeds precapture and converged exposure states, checking
 * when the ready lambda fires.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.TotalCaptureResultBuilder;

/** The still capture's precapture sequence: focus locked, exposure metered, then the photo is ready. */
@RunWith(RobolectricTestRunner.class)
public class HiResCaptureCallbackTest {
    /** The camera's thread: quit when the test ends. */
    private final HandlerThread work = new HandlerThread("camera-work");

    /**
     * The thread must be running before the test hands it to openAccess.
     */
    @Before
    public void startWork() {
        work.start();
    }

    @After
    public void quitWork() {
        // quitSafely lets messages already due finish before the looper stops.
        work.quitSafely();
    }

    /** The capture session as the callback sees it: what it sent, in order. */
    private static final class SentRequests implements EyeCameraSession {
        /**
         * The three lists grow together, so index i in each describes the same sent request.
         */
        final List<String> kinds = new ArrayList<>();
        final List<CaptureRequest> requests = new ArrayList<>();
        final List<CameraCaptureSession.CaptureCallback> callbacks = new ArrayList<>();

        /**
         * Stopping, closing and listener calls are ignored; only sent requests matter to the
         * assertions.
         */
        @Override public void stopRepeating() { }
        @Override public void setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback) {
            kinds.add("repeating"); requests.add(request); callbacks.add(callback);
        }
        @Override public void capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback) {
            kinds.add("capture"); requests.add(request); callbacks.add(callback);
        }
        @Override public void close() { }
        @Override public void addStateListener(CameraStateListener listener) { }
        @Override public void removeStateListener(CameraStateListener listener) { }
    }

    /**
     * Builds a result holding only the given focus and exposure states.
     */
    private static TotalCaptureResult result(int afState, int aeState) {
        return TotalCaptureResultBuilder.newBuilder()
                .set(CaptureResult.CONTROL_AF_STATE, afState)
                .set(CaptureResult.CONTROL_AE_STATE, aeState)
                .build();
    }

    @Test
    public void aLockedFocusWithUnsettledExposureRunsThePrecaptureBeforeThePhotoIsReady() throws Exception {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        CameraDeviceAccess access = AbstractCameraTest.openAccess(back, work);
        CameraDevice device = access.getCameraDevice();
        ImageReader photo = ImageReader.newInstance(640, 480, ImageFormat.JPEG, 1);
        CompletableFuture<CameraCaptureSession> configured = new CompletableFuture<>();
        // The session is configured on the main looper's handler; idling the main looper lets
        // onConfigured run before the future is awaited.
        device.createCaptureSession(List.of(photo.getSurface()), new CameraCaptureSession.StateCallback() {
            @Override public void onConfigured(CameraCaptureSession session) { configured.complete(session); }
            @Override public void onConfigureFailed(CameraCaptureSession session) { configured.completeExceptionally(new AssertionError()); }
        }, new Handler(Looper.getMainLooper()));
        ShadowLooper.idleMainLooper();
        CameraCaptureSession cameraSession = configured.get(5, TimeUnit.SECONDS);
        CaptureRequest preview = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).build();

        SentRequests session = new SentRequests();
        List<HiResCaptureCallback> ready = new ArrayList<>();
        // The factory makes a still request from the opened camera. The ready lambda records each
        // callback it is given and returns Unit, as a Kotlin function type expects.
        HiResCaptureCallback callback = new HiResCaptureCallback(session,
                () -> RequestBuilder.RequestBuilderFactory.createStill(access), cb -> { ready.add(cb); return kotlin.Unit.INSTANCE; });
        callback.setState(StillCaptureCallback.CaptureState.LOCKING);

        // Focus locked, exposure still searching: the precapture goes out.
        callback.onCaptureCompleted(cameraSession, preview,
                result(CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED, CaptureResult.CONTROL_AE_STATE_SEARCHING));
        // One locked result sends three requests: a capture with both triggers idle, a repeating
        // request, then a capture that starts the precapture.
        assertEquals(List.of("capture", "repeating", "capture"), session.kinds);
        assertEquals(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE,
                (int) session.requests.get(0).get(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER));
        assertEquals(CaptureRequest.CONTROL_AF_TRIGGER_IDLE, (int) session.requests.get(0).get(CaptureRequest.CONTROL_AF_TRIGGER));
        assertEquals(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START,
                (int) session.requests.get(2).get(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER));
        assertEquals(0, ready.size());

        // The trigger reset is done: metering; once exposure has converged the photo is ready, once.
        session.callbacks.get(0).onCaptureCompleted(cameraSession, session.requests.get(0),
                result(CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED, CaptureResult.CONTROL_AE_STATE_SEARCHING));
        // A PRECAPTURE exposure state alone does not make the photo ready.
        callback.onCaptureCompleted(cameraSession, preview,
                result(CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED, CaptureResult.CONTROL_AE_STATE_PRECAPTURE));
        assertEquals(0, ready.size());
        callback.onCaptureCompleted(cameraSession, preview,
                result(CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED, CaptureResult.CONTROL_AE_STATE_CONVERGED));
        // A second converged result must not fire the lambda again, so the list holds the callback
        // once.
        callback.onCaptureCompleted(cameraSession, preview,
                result(CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED, CaptureResult.CONTROL_AE_STATE_CONVERGED));
        assertEquals(List.of(callback), ready);
    }
}
