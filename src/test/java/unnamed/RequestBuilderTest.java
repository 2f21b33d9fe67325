package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.HandlerThread;
import android.util.Range;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** A still request of the opened camera, set through the camera's controls. */
@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {
    /** The camera's thread: quit when the test ends. */
    private final HandlerThread work = new HandlerThread("camera-work");

    @Before
    public void startWork() {
        work.start();
    }

    @After
    public void quitWork() {
        work.quitSafely();
    }

    @Test
    public void aStillRequestCarriesFlashFrameRateZoomIntentStabilisationAndTheTappedFocusRegion() throws Exception {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(back);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES,
                new Range[] {new Range<>(15, 15), new Range<>(7, 30), new Range<>(30, 30)});
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 0);
        shadow.set(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES,
                new int[] {CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON});

        CameraDeviceAccess access = AbstractCameraTest.openAccess(back, work);

        RequestBuilder builder = RequestBuilder.RequestBuilderFactory.createStill(access);
        builder.setFlashMode(FlashMode.AUTO);
        builder.setFpsRange(new Range<>(15, 30));
        builder.setZoom(100);
        builder.setControlCaptureIntent(CaptureController.CaptureIntent.STILL_CAPTURE);
        builder.setStabilizationEnabled(true);
        builder.setAFTrigger(GestureListener.State.START);
        // A tap in the middle of the screen's height, a quarter in from its left edge.
        builder.lockFocus(new GestureListener.Bounds(250f, 500f, 1000, 1000));
        CaptureRequest request = builder.build();

        assertEquals(Boolean.TRUE, request.get(CaptureRequest.CONTROL_ENABLE_ZSL));
        assertEquals(CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH, (int) request.get(CaptureRequest.CONTROL_AE_MODE));
        assertEquals(CaptureRequest.FLASH_MODE_OFF, (int) request.get(CaptureRequest.FLASH_MODE));
        // The closest range the camera offers that holds 15..30.
        assertEquals(new Range<>(7, 30), request.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE));
        // Full zoom: a quarter of the array's width and height, around its centre.
        assertEquals(new Rect(1500, 1125, 2500, 1875), request.get(CaptureRequest.SCALER_CROP_REGION));
        assertEquals(CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE, (int) request.get(CaptureRequest.CONTROL_CAPTURE_INTENT));
        assertEquals(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON, (int) request.get(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE));
        assertEquals(CaptureRequest.CONTROL_AF_MODE_AUTO, (int) request.get(CaptureRequest.CONTROL_AF_MODE));
        assertEquals(CaptureRequest.CONTROL_AF_TRIGGER_START, (int) request.get(CaptureRequest.CONTROL_AF_TRIGGER));
        // The back sensor lies across the screen: the tap's height goes along the sensor's width,
        // its mirrored left along the sensor's height, inside the zoomed region.
        assertArrayEquals(new MeteringRectangle[] {new MeteringRectangle(1950, 1637, 100, 100, MeteringRectangle.METERING_WEIGHT_MAX)},
                request.get(CaptureRequest.CONTROL_AF_REGIONS));
        // This camera takes no AE regions: none are set.
        assertEquals(null, request.get(CaptureRequest.CONTROL_AE_REGIONS));
    }
}
