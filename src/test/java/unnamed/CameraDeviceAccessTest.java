/*
 * Checks under Robolectric that CameraDeviceAccess opens camera "0" once the shadowed
 * CameraManager lists it, hands back the same device on later calls, and runs a still capture
 * through a session it creates. The open waits on the camera, so getCameraDevice runs on a
 * single-thread executor while the test thread calls AbstractCameraTest.makeAvailable with the
 * future's isDone. State callbacks arrive on the work HandlerThread, so they go into a concurrent
 * list that the test polls. The second test makes two controllers for the same id through
 * CameraManager2 and checks that the releaser moves the first one to InUse.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.HandlerThread;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class CameraDeviceAccessTest {

    @Test
    public void opensTheCameraWhenAvailableAndCapturesThroughASession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before any open is attempted, so both tests open the device
        // without a request step.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Back-facing characteristics are the ones makeAvailable registers under camera "0".
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);

        HandlerThread work = new HandlerThread("camera-work");
        // The thread must be started before getLooper is called, because an unstarted
        // HandlerThread has no looper to give.
        work.start();
        CameraDeviceAccess access = new CameraDeviceAccess("0", Collections.emptySet(), app, AbstractCameraTest.NO_EXCLUSIONS,
                new CameraController3(work.getLooper()));
        // Copy-on-write, because the callback appends from the work thread while the test thread
        // reads.
        List<CameraController.CameraState> states = new CopyOnWriteArrayList<>();
        access.addStateCallback((controller, state) -> states.add(state));

        // The device is opened once the camera manager reports the camera available.
        ExecutorService caller = Executors.newSingleThreadExecutor();
        // Submitted off the test thread, which stays free to make the camera available while the
        // open waits.
        Future<CameraDevice> device = caller.submit(access::getCameraDevice);
        AbstractCameraTest.makeAvailable(manager, back, device::isDone);
        // The 20-second bound turns a camera that never opens into a TimeoutException instead of a
        // hung test.
        CameraDevice opened = device.get(20, TimeUnit.SECONDS);
        assertEquals("0", opened.getId());
        // A second call returns the device already opened, the same instance, without opening
        // again.
        assertSame(opened, access.getCameraDevice());
        assertEquals(CameraController.CameraState.Opened.INSTANCE, access.getState());

        // A capture request goes to a capture session configured with the photo surface.
        ImageReader photo = ImageReader.newInstance(640, 480, ImageFormat.JPEG, 1);
        EyeCameraSession session = access.createCaptureSession(
                List.of(new SurfaceInfo(photo.getSurface(), ImageFormat.JPEG, null)));
        CaptureRequest.Builder request = opened.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
        request.addTarget(photo.getSurface());
        // The capture runs on the caller thread, and get waits for it, so an exception thrown by
        // capture fails the test as an ExecutionException.
        caller.submit(() -> {
            session.capture(request.build(), new CameraCaptureSession.CaptureCallback() {});
            return null;
        }).get(20, TimeUnit.SECONDS);
        session.close();
        caller.shutdown();

        // Listeners hear of the state on the work handler's looper.
        for (int i = 0; i < 1000 && !states.contains(CameraController.CameraState.Opened.INSTANCE); i++) Thread.sleep(20);
        // The last state heard must still be Opened, so the session and capture moved the listener
        // to no later state.
        assertEquals(CameraController.CameraState.Opened.INSTANCE, states.get(states.size() - 1));
        // The device closes on the work thread, before it quits.
        access.release();
        // quitSafely lets messages already queued by release run before the looper stops.
        work.quitSafely();
    }

    @Test
    public void openingACameraInUseReleasesTheOtherHolderOfIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);

        CameraController first = CameraManager2.INSTANCE.createCamera(app, "0", Collections.emptySet());
        // Both controllers target camera "0" with an empty set; only the first is asked for its
        // device below.
        CameraController second = CameraManager2.INSTANCE.createCamera(app, "0", Collections.emptySet());
        ExecutorService caller = Executors.newSingleThreadExecutor();
        Future<CameraDevice> device = caller.submit(first::getCameraDevice);
        AbstractCameraTest.makeAvailable(manager, back, device::isDone);
        device.get(20, TimeUnit.SECONDS);
        caller.shutdown();

        // The camera is in use by the first holder: the releaser frees it for the second one.
        assertEquals(true, CameraManager2.CameraReleaser.INSTANCE.isCameraExcluded("0", second));
        for (int i = 0; i < 1000 && first.getState() != CameraController.CameraState.InUse.INSTANCE; i++) Thread.sleep(20);
        assertEquals(CameraController.CameraState.InUse.INSTANCE, first.getState());
        // Once the first holder is InUse, the releaser reports no excluded camera for the second
        // controller.
        assertEquals(false, CameraManager2.CameraReleaser.INSTANCE.hasExcludedCamera(second));
    }
}
