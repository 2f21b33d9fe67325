/*
 * Feeds PhotoImageConsumer two JPEG frames built by hand and checks both of its paths. With a
 * JpegSave state, the frame's bytes go unchanged to the destination file and the callback gets the
 * Uri. With the Idle state, the frame is decoded and handed to onImageProcessed along with the
 * camera's facing and sensor orientation. Cameras are registered in Robolectric's CameraManager
 * shadow and wrapped in CameraDeviceAccess. Its controller runs on a HandlerThread that the test
 * starts before and quits after each run.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.net.Uri;
import android.os.HandlerThread;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class PhotoImageConsumerTest {
    /** The camera's thread: quit when the test ends. */
    private final HandlerThread work = new HandlerThread("camera-work");

    @Before
    public void startWork() {
        work.start();
    }

    @After
    public void quitWork() {
        // quitSafely lets messages that are already due run before the thread stops.
        work.quitSafely();
    }

    /** A JPEG frame as camera2 hands it over: the compressed data in the one plane. */
    private static Image jpegFrame(byte[] jpeg) {
        ByteBuffer buffer = ByteBuffer.wrap(jpeg);
        // A JPEG plane holds compressed bytes with no row layout, so both strides are 0.
        Image.Plane plane = new Image.Plane() {
            @Override public int getRowStride() { return 0; }
            @Override public int getPixelStride() { return 0; }
            @Override public ByteBuffer getBuffer() { return buffer; }
        };
        return new Image() {
            @Override public int getFormat() { return ImageFormat.JPEG; }
            // 16 by 8 matches the image encoded in the test.
            @Override public int getWidth() { return 16; }
            @Override public int getHeight() { return 8; }
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Image.Plane[] getPlanes() { return new Image.Plane[] {plane}; }
            // Nothing to release: the buffer wraps a plain array.
            @Override public void close() { }
        };
    }

    private static CameraController camera(Application app, String id, int facing, int sensorOrientation, HandlerThread work) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, sensorOrientation);
        // Adding the characteristics under the id lets lookups by that id find its facing and
        // sensor orientation.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera(id, characteristics);
        return new CameraDeviceAccess(id, Collections.emptySet(), app,
                new CameraExclusionFilter() {
                    @Override public boolean hasExcludedCamera(CameraController exclude) { return false; }
                    @Override public boolean isCameraExcluded(String cameraId, CameraController exclude) { return false; }
                }, new CameraController3(work.getLooper()));
    }

    @Test
    public void aCapturedFrameIsSavedAsJpegOrHandedOnAsAnUprightableBitmap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // javax ImageIO writes a real 16 by 8 JPEG on the JVM the test runs in, so the frame can
        // be decoded.
        ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        List<Uri> saved = new ArrayList<>();
        List<ProcessedImage> processed = new ArrayList<>();
        PhotoImageConsumer consumer = new PhotoImageConsumer(app, new PhotoImageConsumer.Callback() {
            @Override public void onImageProcessed(ProcessedImage image) { processed.add(image); }
            @Override public void onImageSaved(Uri uri) { saved.add(uri); }
        });

        // Asked to save: the back camera's upright frame is written as it came.
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Uri destination = Uri.fromFile(photo);
        consumer.setState(new PhotoImageConsumer.SaveState.JpegSave(destination, Rotation2.DEG_0));
        // The back lens is mounted at 0 degrees, with DEG_0 asked for.
        consumer.onImage(jpegFrame(jpeg.toByteArray()), camera(app, "0", CameraCharacteristics.LENS_FACING_BACK, 0, work));
        assertEquals(List.of(destination), saved);
        // Equal byte for byte: the saved file is the frame's own data, not a re-encoding.
        assertArrayEquals(jpeg.toByteArray(), Files.readAllBytes(photo.toPath()));

        // Otherwise the frame is decoded and handed on with the front sensor's mounting angle.
        consumer.setState(PhotoImageConsumer.SaveState.Idle.INSTANCE);
        // A second camera id, front-facing and mounted at 270 degrees.
        consumer.onImage(jpegFrame(jpeg.toByteArray()), camera(app, "1", CameraCharacteristics.LENS_FACING_FRONT, 270, work));
        assertEquals(1, processed.size());
        // The sensor's 270 comes back as DEG_270, with the front flag set.
        assertEquals(Rotation2.DEG_270, processed.get(0).getSensorOrientation());
        assertTrue(processed.get(0).isFrontFacing());
    }
}
