/*
 * Drives the camera2 session and capture callbacks by hand and records what reaches a
 * CameraListener. Heard stores each error, state and metrics call as an array of its arguments,
 * and result builds capture results in which only the AE and AF states vary. The state callback is
 * fed Open and Closed states directly. The metering callback gets completed captures while
 * ShadowSystemClock is advanced, so its three-second window is crossed without real waiting. A
 * real session and request, configured on the main looper, only serve as the arguments the capture
 * callbacks expect.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.ImageReader;
import android.os.HandlerThread;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The camera2 session's callbacks report to the camera's listener: readiness, metrics and metering errors. */
@RunWith(RobolectricTestRunner.class)
public class CameraSessionCallbacksTest {

    /**
     * Each list entry keeps the callback's arguments in order, so the assertions read index 0 and
     * 1 (and 2 for metrics).
     */
    private static final class Heard implements CameraListener {
        final List<Object[]> errors = new ArrayList<>();
        final List<Object[]> states = new ArrayList<>();
        final List<Object[]> metrics = new ArrayList<>();

        @Override public void onError(CameraOperationError error, Throwable throwable) { errors.add(new Object[] {error, throwable}); }
        /**
         * Camera errors, focus mode and debug info are not recorded; no assertion here looks at
         * them.
         */
        @Override public void onCameraError(CameraErrorType error) { }
        @Override public void onCameraStateChanged(boolean cameraIsReady, CameraCharacteristics2 characteristics) {
            states.add(new Object[] {cameraIsReady, characteristics});
        }
        @Override public void onMetrics(int iso, int exposureTime, AutoFocusState2 autoFocusState) {
            metrics.add(new Object[] {iso, exposureTime, autoFocusState});
        }
        @Override public void setFocusMode(boolean manual) { }
        @Override public void onDebugInfo(String debugInfo) { }
    }

    /**
     * ISO is fixed at 200 and exposure at 16,666,666 ns, so every metrics entry is expected to
     * carry 200 and 16 ms.
     */
    private static TotalCaptureResult result(int aeState, int afState) {
        return TotalCaptureResultBuilder.newBuilder()
                .set(CaptureResult.CONTROL_AE_STATE, aeState)
                .set(CaptureResult.CONTROL_AF_STATE, afState)
                .set(CaptureResult.SENSOR_SENSITIVITY, 200)
                .set(CaptureResult.SENSOR_EXPOSURE_TIME, 16_666_666L)
                .build();
    }

    @Test
    public void aFocusedMeteringIsRevertedOnceThreeSecondsAfterConvergingAndFailuresAreReported() throws Exception {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        // An orientation of 90 is read back as Rotation2.DEG_90 below.
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        // A maximum digital zoom of 4 is read back unchanged as getMaxZoom.
        shadowOf(back).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);

        HandlerThread work = new HandlerThread("camera-work");
        work.start();
        // The helper gives an access whose device is called for directly on the test thread next,
        // with no waiting future.
        CameraDeviceAccess access = AbstractCameraTest.openAccess(back, work);
        CameraDevice device = access.getCameraDevice();

        // The session's state callback: an open session is a ready camera with its characteristics.
        Heard heard = new Heard();
        ImageReader preview = ImageReader.newInstance(320, 240, ImageFormat.JPEG, 1);
        EyeCameraSession eyeSession = access.createCaptureSession(List.of(new SurfaceInfo(preview.getSurface(), ImageFormat.JPEG, null)));
        CameraSessionStateCallback stateCallback = new CameraSessionStateCallback(back, heard);
        stateCallback.onStateChanged(eyeSession, EyeCameraSession.State.OpenState.INSTANCE);
        // The closed state adds no report: after both calls there is exactly one entry, the ready
        // one from the open state.
        stateCallback.onStateChanged(eyeSession, EyeCameraSession.State.ClosedState.INSTANCE);
        assertEquals(1, heard.states.size());
        assertEquals(true, heard.states.get(0)[0]);
        CameraCharacteristics2 opened = (CameraCharacteristics2) heard.states.get(0)[1];
        assertEquals(true, opened.getSupportsFlash());
        assertEquals(Rotation2.DEG_90, opened.getSensorOrientation());
        assertEquals(4f, opened.getMaxZoom(), 0f);

        // A real capture session and request for the capture callback.
        ImageReader photo = ImageReader.newInstance(640, 480, ImageFormat.JPEG, 1);
        CompletableFuture<CameraCaptureSession> configured = new CompletableFuture<>();
        // Callbacks are posted to the main looper, so onConfigured runs only when that looper is
        // idled next, before the bounded get.
        device.createCaptureSession(List.of(photo.getSurface()), new CameraCaptureSession.StateCallback() {
            @Override public void onConfigured(CameraCaptureSession session) { configured.complete(session); }
            @Override public void onConfigureFailed(CameraCaptureSession session) { configured.completeExceptionally(new AssertionError()); }
        }, new android.os.Handler(android.os.Looper.getMainLooper()));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        CameraCaptureSession session = configured.get(5, TimeUnit.SECONDS);
        CaptureRequest request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).build();

        // A one-element array, so the anonymous controller can count reverts.
        int[] reverts = {0};
        MeteringRegionsCallback metering = new MeteringRegionsCallback(heard, new MeteringRegionsCallback.MeteringController() {
            // Never settled, so only the time since convergence can lead to a revert.
            @Override public boolean isSettled() { return false; }
            @Override public void revertMeteringRect() {
                reverts[0]++;
                // Every revert throws, which sends the callback down its metering-error path.
                throw new IllegalStateException("request builder gone");
            }
        });

        // Converged and focused now; the regions stay for three seconds, then are reverted once.
        metering.onCaptureCompleted(session, request,
                result(CaptureResult.CONTROL_AE_STATE_CONVERGED, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED));
        // Two seconds after converging and focusing is still inside the three-second window, so no
        // revert.
        ShadowSystemClock.advanceBy(2, TimeUnit.SECONDS);
        metering.onCaptureCompleted(session, request,
                result(CaptureResult.CONTROL_AE_STATE_SEARCHING, CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN));
        assertEquals(0, reverts[0]);
        // Now four seconds have passed, beyond three, so the next completed capture reverts.
        ShadowSystemClock.advanceBy(2, TimeUnit.SECONDS);
        metering.onCaptureCompleted(session, request,
                result(CaptureResult.CONTROL_AE_STATE_SEARCHING, CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN));
        // A further capture at the same time does not revert again: one revert per convergence, so
        // the count stays 1.
        metering.onCaptureCompleted(session, request,
                result(CaptureResult.CONTROL_AE_STATE_SEARCHING, CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN));
        assertEquals(1, reverts[0]);
        // The revert failed: a metering error with its exception.
        assertEquals(1, heard.errors.size());
        assertEquals(CameraOperationError.METERING_ERROR, heard.errors.get(0)[0]);
        assertNotNull(heard.errors.get(0)[1]);

        // Every completed capture gives its metrics: ISO, whole milliseconds, the focus state.
        assertEquals(4, heard.metrics.size());
        assertEquals(200, heard.metrics.get(0)[0]);
        // 16,666,666 ns is 16.67 ms, reported as 16 whole milliseconds.
        assertEquals(16, heard.metrics.get(0)[1]);
        assertSame(AutoFocusState2.FOCUSED_LOCKED, heard.metrics.get(0)[2]);
        assertSame(AutoFocusState2.PASSIVE_SCAN, heard.metrics.get(3)[2]);

        // A failed capture is a metering error without an exception.
        CaptureFailure failure = ReflectionHelpers.callConstructor(CaptureFailure.class,
                ClassParameter.from(CaptureRequest.class, request), ClassParameter.from(int.class, CaptureFailure.REASON_ERROR),
                ClassParameter.from(boolean.class, false), ClassParameter.from(int.class, 1),
                ClassParameter.from(long.class, 1L), ClassParameter.from(String.class, null));
        // CaptureFailure has no public constructor, so it was made by reflection with
        // REASON_ERROR.
        metering.onCaptureFailed(session, request, failure);
        // The second error follows the earlier revert error, and no exception comes with it.
        assertEquals(2, heard.errors.size());
        assertNull(heard.errors.get(1)[1]);

        // The device closes on the work thread, before it quits.
        access.release();
        // quitSafely lets the release queued on the work looper finish first.
        work.quitSafely();
    }
}
