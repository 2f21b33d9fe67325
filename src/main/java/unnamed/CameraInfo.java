/*
 * Gathers Camera2 characteristics from a CameraManager into readable text and packs them, with
 * device build fields and screen size, into a CameraReport. collectCameraInfo is the entry point.
 * It lists camera ids and checks for front and back facing. Then, for each id, it calls the small
 * get/describe helpers, each of which re-reads CameraCharacteristics for that id and turns one key
 * into a string or a default. pixelFormatName and describeSizes format the stream configuration
 * data those helpers pull out. PlaneData and ImageData copy plain numbers out of a preview Image,
 * and CameraReport.toString assembles everything into one multi-line dump.
 */
package unnamed;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class CameraInfo {

    /**
     * Log tag used when collectCameraInfo cannot read camera info.
     */
    public static String TAG = "CameraDebug";

    /**
     * Alias of pixelFormatName, used by ImageData.toString to label the image format.
     */
    public static String toFormatName(int format) {
        return pixelFormatName(format);
    }

    /**
     * Maps the CameraCharacteristics.LENS_FACING values 0, 1 and 2 to front, back and external
     * names; null or any other value falls through to the UNKNOWN_FACING text, e.g. null gives
     * "UNKNOWN_FACING = null".
     */
    public static String facingName(Integer facing) {
        if (facing != null) {
            switch (facing) {
                case 0:
                    return "LENS_FACING_FRONT";
                case 1:
                    return "LENS_FACING_BACK";
                case 2:
                    return "LENS_FACING_EXTERNAL";
            }
        }
        return "UNKNOWN_FACING = " + facing;
    }

    /**
     * Snapshot of one Image.Plane's layout numbers, held as plain values with no reference to the
     * plane, so it stays printable after the source Image is closed.
     */
    public static class PlaneData {
        /**
         * Capacity of the plane's buffer, or null when getBuffer returned null.
         */
        @Nullable
        public Integer bufferSize;
        public int rowStride;
        public int pixelStride;

        @NonNull
        @Override
        public String toString() {
            return "Plane{" +
                    "size=" + bufferSize +
                    ", rowS=" + rowStride +
                    ", pixelS=" + pixelStride +
                    '}';
        }

        public PlaneData(@NonNull Image.Plane plane) {
            rowStride = plane.getRowStride();
            pixelStride = plane.getPixelStride();
            ByteBuffer buffer = plane.getBuffer();
            bufferSize = buffer == null ? null : buffer.capacity();
        }
    }

    /**
     * Copies format, size and per-plane layout out of an Image so the report does not hold the
     * Image itself.
     */
    public static class ImageData {
        public final int format;
        /**
         * Number of planes, or null when getPlanes returned null; in that case planes stays empty.
         */
        @Nullable
        public final Integer planesNum;
        @NonNull
        public final List<PlaneData> planes = new ArrayList<>();

        @Nullable
        public final Integer width, height;

        public ImageData(@NonNull Image image) {
            format = image.getFormat();
            planesNum = image.getPlanes() == null ? null : image.getPlanes().length;
            width = image.getWidth();
            height = image.getHeight();

            // Planes are copied in array order, so planes.get(i) describes plane i.
            Image.Plane[] imagePlanes = image.getPlanes();
            if (imagePlanes != null) {
                for (Image.Plane plane : imagePlanes) {
                    planes.add(new PlaneData(plane));
                }
            }
        }

        @Override
        public String toString() {
            return "ImageData{" +
                    " format=" + toFormatName(format) +
                    ", planesNum=" + planesNum +
                    ", planes=" + planes +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    /**
     * Mutable result holder filled by collectCameraInfo and setPreviewImage; its string, array and
     * nullable fields start empty or null, which toString reports as '-' lines.
     */
    public static class CameraReport {
        public boolean supportsFrontCamera = false,
                supportsBackCamera = false;
        /**
         * Set by collectCameraInfo from getCameraIdList; stays an empty array if listing the ids
         * fails.
         */
        public String[] cameraIds = new String[0];
        public String previewFormat = "";
        @Nullable
        public ImageData previewImage;
        /**
         * Per-camera text built by collectCameraInfo; it already starts with its own line breaks,
         * so toString appends it directly.
         */
        public String cameraInfo = "";
        public String openedCameraId = "";
        /**
         * Display width and height in pixels, set only after every camera was described without a
         * CameraAccessException.
         */
        @Nullable
        public Size screenResolution = null;
        @Nullable
        public Size previewResolution = null;

        /**
         * Converts the Image into an ImageData at once, so the caller may close the Image
         * afterwards.
         */
        public void setPreviewImage(@NonNull final Image image) {
            previewImage = new ImageData(image);
        }


        /**
         * Lists the device Build fields first, then one line per report item: '+' marks a present
         * value, '-' an empty or null one, and cameraInfo goes last.
         */
        @NonNull
        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder();

            builder.append("Hardware.BOARD = ")
                    .append(Build.BOARD)
                    .append('\n');
            builder.append("Hardware.HARDWARE = ")
                    .append(Build.HARDWARE)
                    .append('\n');
            builder.append("Hardware.DEVICE = ")
                    .append(Build.DEVICE)
                    .append('\n');
            builder.append("Hardware.MODEL = ")
                    .append(Build.MODEL)
                    .append('\n');
            builder.append("Hardware.MANUFACTURER = ")
                    .append(Build.MANUFACTURER)
                    .append('\n');
            builder.append("Hardware.BRAND = ")
                    .append(Build.BRAND)
                    .append('\n');

            builder.append("\n\nCamera information\n");

            // The id count, id list and facing flags print only when at least one camera id was
            // found.
            if (cameraIds.length > 0) {
                builder.append("\n+ number of available camera = ")
                        .append(cameraIds.length)
                        .append("\n+ available camera ids = ")
                        .append(Arrays.toString(cameraIds))
                        .append("\n+ supports front camera = ")
                        .append(supportsFrontCamera)
                        .append("\n+ supports back camera = ")
                        .append(supportsBackCamera);
            } else {
                builder.append("\n- no available camera!")
                        .append(cameraIds.length);
            }

            builder.append('\n');

            // TextUtils.isEmpty treats both null and "" as undefined.
            if (TextUtils.isEmpty(previewFormat)) {
                builder.append("\n- preview format is undefined");
            } else {
                builder.append("\n+ preview format = ")
                        .append(previewFormat);
            }

            if (previewImage != null) {
                builder.append("\n+ Preview image = ")
                        .append(previewImage);
            } else {
                builder.append("\n- Preview image = null");
            }

            if (TextUtils.isEmpty(openedCameraId)) {
                builder.append("\n- no opened camera");
            } else {
                builder.append("\n+ opened camera id = [")
                        .append(openedCameraId)
                        .append(']');
            }

            if (screenResolution == null) {
                builder.append("\n- screen resolution is undefined");
            } else {
                builder.append("\n+ screen resolution = ")
                        .append(screenResolution);
            }

            if (previewResolution == null) {
                builder.append("\n- preview size is undefined");
            } else {
                builder.append("\n+ preview resolution = ")
                        .append(previewResolution);
            }

            if (TextUtils.isEmpty(cameraInfo)) {
                builder.append("\n- no available camera info");
            } else {
                builder.append(cameraInfo);
            }

            return builder.toString();
        }
    }

    /**
     * Returns true at the first id whose LENS_FACING equals facing.getValue(); ids without
     * LENS_FACING are skipped. An empty ids array gives false, and a CameraAccessException on any
     * id stops the scan and propagates.
     */
    public static boolean hasCameraFacing(CameraManager manager, String[] ids,
                                          LensFacing facing) throws CameraAccessException {
        for (String id : ids) {
            Integer lensFacing = getLensFacing(manager, id);
            if (lensFacing != null && lensFacing == facing.getValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Summarises a size list by its largest and smallest entry under SizeComparator, plus whether
     * three common sizes are present. Size.equals compares width and height, so {1920x1080,
     * 640x480} gives VGA=true, HD=false, FHD=true. Null or empty input gives "[ ]".
     */
    public static String describeSizes(Size[] sizes) {

        if (sizes != null && sizes.length > 0) {

            final List<Size> sizeList = Arrays.asList(sizes);
            final Size max = Collections.max(sizeList, SizeComparator.instance);
            final Size min = Collections.min(sizeList, SizeComparator.instance);
            final boolean vga = sizeList.contains(new Size(640, 480));
            final boolean hd = sizeList.contains(new Size(1280, 720));
            final boolean fhf = sizeList.contains(new Size(1920, 1080));

            return "[ "
                    + "Max=" + max
                    + ", Min=" + min
                    + ", VGA(640x480)=" + vga
                    + ", HD(1280x720)=" + hd
                    + ", FHD(1920x1080)=" + fhf
                    + " ]";
        } else {
            return "[ ]";
        }
    }

    /**
     * Returns the SENSOR_ORIENTATION value as text, e.g. "90", or null when the key is absent.
     */
    public static String getSensorOrientation(CameraManager manager,
                                              String id) throws CameraAccessException {
        Integer sensorOrientation = manager.getCameraCharacteristics(id).get(CameraCharacteristics
                .SENSOR_ORIENTATION);
        return sensorOrientation == null ? null : sensorOrientation.toString();
    }

    /**
     * Describes the output sizes offered for one format; getOutputSizes(int) returns null for a
     * format the map does not list, which describeSizes prints as "[ ]".
     */
    public static String describeOutputSizes(CameraManager manager, String id,
                                             final int format)
            throws CameraAccessException {
        return describeSizes(getStreamConfigurationMap(manager, id).getOutputSizes(format));
    }

    /**
     * Uses the class overload of getOutputSizes, asking for the sizes an ImageReader target can
     * receive.
     */
    public static String describeImageReaderSizes(CameraManager manager,
                                                  String id)
            throws CameraAccessException {
        return describeSizes(getStreamConfigurationMap(manager, id).getOutputSizes(ImageReader
                .class));
    }

    /**
     * Joins format names with ", ": the separator is empty for the first item and set afterwards,
     * so [ImageFormat.JPEG, ImageFormat.YUV_420_888] gives "Image.JPEG, Image.YUV_420_888" and an
     * empty array gives "".
     */
    public static String pixelFormatNames(final int[] formats) {
        final StringBuilder builder = new StringBuilder();
        String separator = "";
        for (int format : formats) {
            builder.append(separator).append(pixelFormatName(format));
            separator = ", ";
        }
        return builder.toString();
    }

    /**
     * Names only YUV_420_888 and RGBA_8888; any other value becomes its decimal form, e.g. 12345
     * gives "UnknownFormat[12345]".
     */
    public static String imageFormatName(int format) {

        switch (format) {
            case ImageFormat.YUV_420_888:
                return "ImageFormat.YUV_420_888";

            case PixelFormat.RGBA_8888:
                return "PixelFormatType.RGBA_8888";
        }

        return "UnknownFormat[" + format + "]";
    }

    /**
     * Returns the raw format codes from the stream configuration map; collectCameraInfo loops over
     * them to list sizes per format.
     */
    public static int[] getOutputFormats(CameraManager manager, String id)
            throws CameraAccessException {
        return getStreamConfigurationMap(manager, id).getOutputFormats();
    }

    public static String describeOutputFormats(CameraManager manager,
                                               String id) throws CameraAccessException {
        return pixelFormatNames(getStreamConfigurationMap(manager, id).getOutputFormats());
    }

    /**
     * Names PixelFormat and ImageFormat codes in one switch, so each listed constant must have a
     * distinct value for the case labels to compile. An unlisted code is shown in lowercase hex,
     * e.g. 12345 gives "UNKNOWN[0x3039]".
     */
    public static String pixelFormatName(final int format) {

        //noinspection WrongConstant
        switch (format) {

            case PixelFormat.RGBA_8888:
                return "Pixel.RGBA_8888";
            case PixelFormat.RGBX_8888:
                return "Pixel.RGBX_8888";
            case PixelFormat.RGB_888:
                return "Pixel.RGB_888";
            case PixelFormat.RGB_565:
                return "Pixel.RGB_565";
            case PixelFormat.RGBA_5551:
                return "Pixel.RGBA_5551";
            case PixelFormat.RGBA_4444:
                return "Pixel.RGBA_4444";
            case PixelFormat.A_8:
                return "Pixel.A_8";
            case PixelFormat.L_8:
                return "Pixel.L_8";
            case PixelFormat.LA_88:
                return "Pixel.LA_88";
            case PixelFormat.RGB_332:
                return "Pixel.RGB_332";

            case ImageFormat.NV16:
                return "Image.NV16";
            case ImageFormat.NV21:
                return "Image.NV21";
            case ImageFormat.YUY2:
                return "Image.YUY2";
            case ImageFormat.YV12:
                return "Image.YV12";
            case ImageFormat.RAW10:
                return "Image.RAW10";
            case ImageFormat.RAW12:
                return "Image.RAW12";
            case ImageFormat.RAW_SENSOR:
                return "Image.RAW_SENSOR";
            case ImageFormat.RAW_PRIVATE:
                return "Image.RAW_PRIVATE";
            // RAW_DEPTH (not public in the SDK)
            case 4098:
                return "Image.RAW_DEPTH";
            case ImageFormat.DEPTH_POINT_CLOUD:
                return "Image.DEPTH_POINT_CLOUD";
            case ImageFormat.DEPTH_JPEG:
                return "Image.DEPTH_JPEG";
            case ImageFormat.DEPTH16:
                return "Image.DEPTH16";
            case ImageFormat.PRIVATE:
                return "Image.PRIVATE";
            case ImageFormat.FLEX_RGB_888:
                return "Image.FLEX_RGB_888";
            case ImageFormat.FLEX_RGBA_8888:
                return "Image.FLEX_RGBA_8888";
            case ImageFormat.JPEG:
                return "Image.JPEG";
            case ImageFormat.YUV_420_888:
                return "Image.YUV_420_888";
            case ImageFormat.YUV_422_888:
                return "Image.YUV_422_888";
            case ImageFormat.YUV_444_888:
                return "Image.YUV_444_888";
            case ImageFormat.Y8:
                return "Image.Y8";
            // Y16 (not public in the SDK)
            case 540422489:
                return "Image.Y16";
            case ImageFormat.HEIC:
                return "Image.HEIC";

        }
        return "UNKNOWN[0x" + Integer.toHexString(format) + "]";
    }

    /**
     * Returns the input format names obtained through InputFormatsProvider; collectCameraInfo
     * calls it only on API level M and above.
     */
    public static String getInputFormats(CameraManager manager,
                                         String id) throws CameraAccessException {
        return pixelFormatNames(InputFormatsProvider.INSTANCE.getInputFormats
                (getStreamConfigurationMap(manager, id)));
    }

    /**
     * Returns the auto-exposure target fps ranges as text, e.g. "[[15, 30], [30, 30]]", or null
     * when the key is absent.
     */
    public static String getFpsRanges(CameraManager manager,
                                      String id) throws CameraAccessException {
        Range<Integer>[] fps = manager.getCameraCharacteristics(id).get
                (CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        return fps == null ? null : Arrays.toString(fps);
    }


    /**
     * Computes one field-of-view angle in degrees per available focal length from the sensor's
     * physical width: 2·atan(width / 2 / focal). For a 6.4 mm wide sensor and a 4.0 mm lens, 3.2 /
     * 4.0 = 0.8; atan gives about 38.66°, and doubling it gives "77.32".
     */
    public static String getFieldOfViews(CameraManager manager,
                                         String id) throws CameraAccessException {

        final CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
        final float[] focalLengths = characteristics.get(CameraCharacteristics
                .LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        final SizeF sensorSize = characteristics.get(CameraCharacteristics
                .SENSOR_INFO_PHYSICAL_SIZE);

        StringBuilder builder = new StringBuilder();

        // A missing sensor size or missing focal lengths leave the builder empty, which
        // collectCameraInfo reports as "can't get FoVs".
        if (sensorSize != null && focalLengths != null && focalLengths.length > 0) {
            String separator = "";
            for (float focalLength : focalLengths) {
                // Locale.ENGLISH keeps a dot as the decimal mark whatever the device locale.
                builder.append(separator)
                        .append(String.format(Locale.ENGLISH,
                                "%.2f",
                                Math.toDegrees(2 * Math.atan(sensorSize.getWidth() * 0.5f / focalLength))));
                separator = ", ";
            }
        }

        return builder.toString();
    }

    /**
     * Returns the raw LENS_FACING Integer, or null when it is absent; facingName and
     * hasCameraFacing both handle the null.
     */
    public static Integer getLensFacing(CameraManager manager,
                                        String id) throws CameraAccessException {
        return manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
    }

    /**
     * Returns 0 when CONTROL_MAX_REGIONS_AE is absent, the same value as a camera with no AE
     * metering regions.
     */
    public static int getMaxAeRegions(CameraManager manager,
                                      String id) throws CameraAccessException {

        Integer value = manager.getCameraCharacteristics(id).get(CameraCharacteristics
                .CONTROL_MAX_REGIONS_AE);
        return value != null ? value : 0;
    }

    /**
     * Each call asks the manager for the characteristics again, so every describe helper does its
     * own lookup per camera id.
     */
    public static StreamConfigurationMap getStreamConfigurationMap(CameraManager manager,
                                                                   String id)
            throws CameraAccessException {
        return manager.getCameraCharacteristics(id).get(CameraCharacteristics
                .SCALER_STREAM_CONFIGURATION_MAP);
    }

    /**
     * Defaults to 1 (no digital zoom) when the key is absent.
     */
    public static float getMaxZoom(CameraManager manager,
                                   String id) throws CameraAccessException {
        Float maxZoom = manager.getCameraCharacteristics(id).get(CameraCharacteristics
                .SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        return maxZoom == null ? 1 : maxZoom;
    }

    /**
     * Fills report in a fixed order: camera ids, front/back flags, the per-camera text, then
     * screen resolution. A CameraAccessException from any step is logged and swallowed. Fields set
     * before it keep their new values, and later ones, including cameraInfo and screenResolution,
     * keep their earlier values.
     */
    public static void collectCameraInfo(Context context, CameraManager manager, CameraReport report) {

        try {
            final String[] cameraIds = manager.getCameraIdList();
            // Stored before any per-camera query, so the id list survives a later failure.
            report.cameraIds = cameraIds;

            report.supportsFrontCamera = hasCameraFacing(manager, cameraIds, LensFacing.FRONT);
            report.supportsBackCamera = hasCameraFacing(manager, cameraIds, LensFacing.BACK);

            final StringBuilder builder = new StringBuilder();

            String  fpsRanges;

            for (String cameraId : cameraIds) {

                fpsRanges = getFpsRanges(manager, cameraId);

                // Each camera block opens with blank lines and the id plus its facing name, e.g.
                // "camera id = [0, LENS_FACING_BACK]".
                builder.append("\n\n camera id = [")
                        .append(cameraId)
                        .append(", ")
                        .append(facingName(getLensFacing(manager, cameraId)))
                        .append(']');

                String orientation = getSensorOrientation(manager, cameraId);
                // isEmpty also covers the null returned when SENSOR_ORIENTATION is absent.
                if (TextUtils.isEmpty(orientation)) {
                    builder.append("\n+ sensor orientation = null");
                } else {
                    builder.append("\n+ sensor orientation = ")
                            .append(orientation);
                }

                String fov = getFieldOfViews(manager, cameraId);
                if (TextUtils.isEmpty(fov)) {
                    builder.append("\n- can't get FoVs ");
                } else {
                    builder.append("\n+ FoVs = ")
                            .append(fov);
                }

                builder.append("\n+ Max AutoExposure Regions = ")
                        .append(getMaxAeRegions(manager, cameraId))
                        .append("\n+ Max Zoom = ")
                        .append(getMaxZoom(manager, cameraId));

                if (TextUtils.isEmpty(fpsRanges)) {
                    builder.append("\n- does not support fps ranges");
                } else {
                    builder.append("\n+ fps ranges = ")
                            .append(fpsRanges);
                }

                // StreamConfigurationMap.getInputFormats exists only from API 23 (M), so older
                // devices skip the input formats line.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String formats = getInputFormats(manager, cameraId);
                    builder.append("\n+ input formats = ")
                            .append(formats);
                }

                String formats = describeOutputFormats(manager, cameraId);

                builder.append("\n+ output formats = ")
                        .append(formats);

                String imageSizes = describeImageReaderSizes(manager, cameraId);
                builder.append("\n+ output size for ImageReader = ")
                        .append(imageSizes);

                // Lists sizes for every output format the map reports, each looked up again
                // through describeOutputSizes.
                for (int format : getOutputFormats(manager, cameraId)) {
                    String sizes = describeOutputSizes(manager, cameraId, format);
                    builder.append("\n+ output sizes by ")
                            .append(pixelFormatName(format))
                            .append(" = ")
                            .append(sizes);
                }
            }

            // Written only after all cameras were described; a failure inside the loop leaves the
            // previous cameraInfo in place.
            report.cameraInfo = builder.toString();

            // Screen size comes from the app resources' DisplayMetrics, in pixels.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            report.screenResolution = new Size(displayMetrics.widthPixels,
                    displayMetrics.heightPixels);

        } catch (CameraAccessException e) {
            Log.w(TAG, "Cannot get camera info!");
        }
    }

    public static final HashSet<String> IgnoredKeys = new HashSet<>();

    static {
        IgnoredKeys.add("android.jpeg.gpsLocation");
        IgnoredKeys.add("samsung.android");
    }

}
