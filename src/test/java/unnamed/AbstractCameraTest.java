/*
 * Exercises the camera2 base classes AbstractCamera and MultiSurfaceCameraSession under
 * Robolectric, with camera "0" added to the shadow CameraManager by addBackCamera. Opening waits
 * for the camera to become available, so each test opens from a single-thread executor while
 * makeAvailable, on the test thread, re-adds the camera until the opening future is done. Results
 * reach the test through Heard's lists, the photo consumer's queue or futures, and cameraWorkDone
 * waits for the camera thread by posting a latch behind its queued work. The multi-surface tests
 * first set the still-camera shadows' frame with sensorJpeg, then open, take photos and compare
 * the saved file.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.CamcorderProfile;
import android.media.ImageReader;
import android.net.Uri;
import android.os.HandlerThread;
import android.util.Size;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** The camera base of the camera2 sessions opens the device's camera and starts its preview. */
@RunWith(RobolectricTestRunner.class)
public class AbstractCameraTest {

    /**
     * Keeps what the camera reports in copy-on-write lists, so adds from the camera's thread and
     * reads from the test thread can overlap.
     */
    private static final class Heard implements CameraListener {
        final List<CameraOperationError> errors = new CopyOnWriteArrayList<>();
        final List<CameraErrorType> cameraErrors = new CopyOnWriteArrayList<>();
        final List<String> debugInfo = new CopyOnWriteArrayList<>();
        final List<Boolean> focusModes = new CopyOnWriteArrayList<>();

        @Override public void onError(CameraOperationError error, Throwable throwable) { errors.add(error); }
        @Override public void onCameraError(CameraErrorType error) { cameraErrors.add(error); }
        @Override public void onCameraStateChanged(boolean cameraIsReady, CameraCharacteristics2 characteristics) { }
        @Override public void onMetrics(int iso, int exposureTime, AutoFocusState2 autoFocusState) { }
        @Override public void setFocusMode(boolean manual) { focusModes.add(manual); }
        @Override public void onDebugInfo(String info) { debugInfo.add(info); }
    }

    /** The session's surfaces: one JPEG reader that previews and takes the photos. */
    private static final class PhotoCamera extends AbstractCamera {
        /**
         * One 640×480 JPEG reader holding at most two images; each request PhotoCamera builds and
         * its single output surface use it.
         */
        final ImageReader reader = ImageReader.newInstance(640, 480, ImageFormat.JPEG, 2);

        PhotoCamera(Context context, CameraListener listener) {
            super(context, listener);
        }

        /**
         * Preview, still and record requests differ only in the factory method that builds them;
         * each targets the same reader surface.
         */
        @Override protected CameraRequestBuilder createPreviewRequest(Listener params) {
            return createRequestBuilder(RequestBuilder.RequestBuilderFactory::createPreview, params, reader.getSurface());
        }

        @Override protected CameraRequestBuilder createCaptureRequest(Listener params) {
            return createRequestBuilder(RequestBuilder.RequestBuilderFactory::createStill, params, reader.getSurface());
        }

        @Override protected CameraRequestBuilder createVideoRequest(Listener params) {
            return createRequestBuilder(RequestBuilder.RequestBuilderFactory::createRecord, params, reader.getSurface());
        }

        @Override protected List<SurfaceInfo> getOutputSurfaces() {
            return List.of(new SurfaceInfo(reader.getSurface(), ImageFormat.JPEG, null));
        }
    }

    /** Adds camera "0", again until the opening camera thread (waiting for it to become available) has it ([opened]). */
    public static void makeAvailable(CameraManager manager, CameraCharacteristics camera, BooleanSupplier opened)
            throws Exception {
        // Bounded at 150 rounds of 100 ms, about 15 seconds; if the opening never finishes, the
        // loop just ends and the caller's timed get reports it.
        for (int i = 0; i < 150 && !opened.getAsBoolean(); i++) {
            Thread.sleep(100);
            // Checked again after the sleep, so the camera is not re-added once the opening has
            // finished.
            if (opened.getAsBoolean()) break;
            // Removing an existing "0" first lets the same id be added again in each round, so the
            // opening thread, whenever it began waiting, gets another addition to see.
            if (List.of(manager.getCameraIdList()).contains("0")) shadowOf(manager).removeCamera("0");
            shadowOf(manager).addCamera("0", camera);
        }
    }

    /** Excludes no camera: the test's camera is its own. */
    public static final CameraExclusionFilter NO_EXCLUSIONS = new CameraExclusionFilter() {
        // Both answers are false, so no camera id is kept from the access.
        @Override public boolean hasExcludedCamera(CameraController exclude) { return false; }
        @Override public boolean isCameraExcluded(String cameraId, CameraController exclude) { return false; }
    };

    /**
     * Camera "0" of [camera]'s characteristics, opened (the camera permission granted) through a
     * CameraDeviceAccess whose controller runs on [work]'s looper.
     */
    public static CameraDeviceAccess openAccess(CameraCharacteristics camera, HandlerThread work) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted first, so the opening submitted below runs with the camera permission already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraDeviceAccess access = new CameraDeviceAccess("0", Collections.emptySet(), app, NO_EXCLUSIONS,
                new CameraController3(work.getLooper()));
        ExecutorService caller = Executors.newSingleThreadExecutor();
        // getCameraDevice runs on its own thread because it waits for the camera; meanwhile the
        // test thread feeds the camera in through makeAvailable.
        Future<?> opening = caller.submit(access::getCameraDevice);
        makeAvailable((CameraManager) app.getSystemService(Context.CAMERA_SERVICE), camera, opening::isDone);
        // Waits at most five seconds and rethrows anything the opening threw, wrapped in an
        // ExecutionException.
        opening.get(5, TimeUnit.SECONDS);
        caller.shutdown();
        return access;
    }

    /** Waits until the camera thread has run the work posted to it so far. */
    private static void cameraWorkDone(AbstractCamera camera) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The handler runs its messages in order, so the countdown runs only after everything
        // posted before it.
        camera.getCameraHandler().post(done::countDown);
        // The five-second bound turns a stuck camera thread into a test failure instead of a hang.
        assertTrue("the camera thread did not run its work", done.await(5, TimeUnit.SECONDS));
    }

    /** The device's back camera "0" (it cannot lock its focus) with its camcorder profile. */
    public static CameraCharacteristics addBackCamera(CameraManager manager) {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Back-facing, with a 4000×3000 active array and only the backward-compatible capability;
        // no autofocus modes are set.
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadowOf(back).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        shadowOf(manager).addCamera("0", back);
        // Registers a high-quality camcorder profile for camera 0, so code that looks up that
        // profile finds one.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(10, 1, 2, 3, 4, 5, 6, 1280, 720, 30, 7, 8));
        return back;
    }

    /** The device's own camera config: the back camera. */
    private static CameraHardwareConfig backConfig(Application app) {
        // Each call builds a new provider and takes its back-camera config.
        return new ConfigProviderImpl(app, new DeviceOverrideConfig(), new ConfigObserver()).backConfig();
    }

    @Test
    public void opensTheDevicesBackCameraStartsThePreviewAndFocusesOnATap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = addBackCamera(manager);
        CameraHardwareConfig config = backConfig(app);

        Heard heard = new Heard();
        ExecutorService caller = Executors.newSingleThreadExecutor();

        // Allowed: the camera opens, the preview starts, and the camera's debug information is reported.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PhotoCamera camera = new PhotoCamera(app, heard);
        // openCamera's future is awaited inside the executor, since getOrThrow blocks until the
        // camera opens, and that needs makeAvailable on this thread.
        Future<?> opening = caller.submit(() -> camera.openCamera(config, 0, FlashMode.OFF, null).getOrThrow());
        makeAvailable(manager, back, opening::isDone);
        opening.get(5, TimeUnit.SECONDS);
        assertEquals(List.of(), heard.cameraErrors);
        // Opening has reported the focus mode once, as not manual.
        assertEquals(List.of(false), heard.focusModes);
        String report = heard.debugInfo.get(heard.debugInfo.size() - 1);
        // The report is the assertion message, so a failure prints it whole.
        assertTrue(report, report.contains("+ supports back camera = true"));
        assertTrue(report, report.contains("+ opened camera id = [0]"));

        // A tap: the focus request goes out and the focus has had its time half a second later.
        EyeFuture<Boolean> focused = camera.setFocusPoint(300f, 400f, 1080, 1920, false);
        // Moves the clock 600 ms on, past the half second the focus is given, so the focus work
        // timed on the camera thread becomes due.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(600, TimeUnit.MILLISECONDS);
        // Then waits until the camera thread has run that work before reading the future.
        cameraWorkDone(camera);
        assertEquals(Boolean.TRUE, focused.getOrThrow());

        // A photo: this camera cannot lock its focus, so the still capture goes out at once.
        camera.takePhoto();
        cameraWorkDone(camera);
        // No operation error was reported for the focus or the capture.
        assertEquals(List.of(), heard.errors);

        camera.release();
        caller.shutdown();
    }

    /** A JPEG the still-camera stand-in's sensor gives. */
    public static byte[] sensorJpeg() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 32×24 RGB image encoded as JPEG; its bytes are both returned and handed to the
        // still-camera shadow as the frame it delivers.
        ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // The frame is static, so it has to be set before a capture reaches the shadows; both
        // photo tests call this first.
        StillCameraDevice.frame = jpeg.toByteArray();
        return jpeg.toByteArray();
    }

    /** Opens the back camera through the effects camera's session, its readers in [pixelFormat], its photos to [photos]. */
    private static MultiSurfaceCameraSession openMultiSurface(int pixelFormat, PhotoImageConsumer photos) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = addBackCamera(manager);
        // A dynamic proxy whose every method returns null serves as the effect player, and the
        // renderer below is made the same way, so calls to them do nothing.
        NativeRenderer effectPlayer = (NativeRenderer) Proxy.newProxyInstance(
                NativeRenderer.class.getClassLoader(), new Class<?>[] {NativeRenderer.class}, (proxy, method, args) -> null);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RenderMessageSender renderer = (RenderMessageSender) Proxy.newProxyInstance(
                RenderMessageSender.class.getClassLoader(), new Class<?>[] {RenderMessageSender.class}, (proxy, method, args) -> null);
        MultiSurfaceCameraSession camera = new MultiSurfaceCameraSession(app, new Heard(), renderer,
                effectPlayer, new Size(1920, 1080), pixelFormat, access -> photos);
        ExecutorService caller = Executors.newSingleThreadExecutor();
        Future<?> opening = caller.submit(() -> camera.openCamera(backConfig(app), 0, FlashMode.OFF, null).getOrThrow());
        makeAvailable(manager, back, opening::isDone);
        opening.get(5, TimeUnit.SECONDS);
        caller.shutdown();
        return camera;
    }

    /** A photo consumer that saves each photo to [photo] and tells [saved]. */
    private static PhotoImageConsumer savingTo(File photo, BlockingQueue<Uri> saved) {
        // Only the saved URI is passed on; processed images are ignored.
        PhotoImageConsumer photos = new PhotoImageConsumer(RuntimeEnvironment.getApplication(), new PhotoImageConsumer.Callback() {
            @Override public void onImageProcessed(ProcessedImage image) { }
            @Override public void onImageSaved(Uri uri) { saved.add(uri); }
        });
        // Saves JPEGs to the file's URI with no rotation, so the file holds the bytes the sensor
        // gave.
        photos.setState(new PhotoImageConsumer.SaveState.JpegSave(Uri.fromFile(photo), Rotation2.DEG_0));
        return photos;
    }

    /** The effects camera's session takes a photo through camera2: the JPEG the sensor gives is the file handed back. */
    @Test
    @Config(shadows = {StillCameraDevice.Session.class, StillCameraDevice.Frame.class})
    public void theMultiSurfaceSessionTakesAPhotoAndHandsBackItsFile() throws Exception {
        byte[] jpeg = sensorJpeg();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        BlockingQueue<Uri> saved = new LinkedBlockingQueue<>();
        // YUV_420_888 readers, yet the photo still arrives as the sensor's JPEG.
        MultiSurfaceCameraSession camera = openMultiSurface(ImageFormat.YUV_420_888, savingTo(photo, saved));

        camera.takePhoto();
        // poll returns null after ten seconds without a save, which fails the comparison.
        assertEquals(Uri.fromFile(photo), saved.poll(10, TimeUnit.SECONDS));
        // The saved file equals the encoded frame byte for byte.
        assertArrayEquals(jpeg, Files.readAllBytes(photo.toPath()));
        camera.release();
    }

    /**
     * Two photos whose frames come before the reader's listener runs: the first call takes the
     * latest frame, the second finds none, which is no failure of the session (its readers keep
     * their format).
     */
    @Test
    @Config(shadows = {StillCameraDevice.Session.class, StillCameraDevice.Frame.class})
    public void aReaderCallWithNoFrameLeftIsNoSessionFailure() throws Exception {
        sensorJpeg();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        BlockingQueue<Uri> saved = new LinkedBlockingQueue<>();
        MultiSurfaceCameraSession camera = openMultiSurface(android.graphics.PixelFormat.RGBA_8888, savingTo(photo, saved));

        // Blocks the camera thread until released, so both takePhoto calls are made before any
        // camera work runs, and their frames come before the reader's listener.
        CountDownLatch hold = new CountDownLatch(1);
        camera.getCameraHandler().post(() -> {
            try { hold.await(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        });
        camera.takePhoto();
        camera.takePhoto();
        hold.countDown();
        // Only one save is awaited; the second capture finds no frame left.
        assertEquals(Uri.fromFile(photo), saved.poll(10, TimeUnit.SECONDS));
        // Waits for the rest of the camera work, including the second, frameless reader call.
        cameraWorkDone(camera);
        // The reader format is still RGBA_8888 after the empty read.
        assertEquals(android.graphics.PixelFormat.RGBA_8888, camera.getFormatSelector().getPixelFormat());
        camera.release();
    }
}
