/*
 * Decides whether an image counts as large by scaling each side by 4/3 and requiring both scaled
 * sides to reach 2048. For rotations of 90 and 270 degrees it swaps width and height first.
 */
package unnamed;

public final class ImageSizeUtils {

    public static boolean isLargeSize(int width, int height, SizeLimits limits) {
        return scale(width) >= 2048F && scale(height) >= 2048;
    }

    public static boolean isLargeImage(ImageInfo image, SizeLimits limits) {
        if (image == null) {
            return false;
        }
        int rotation = image.getRotation();
        if (rotation == 90 || rotation == 270) {
            return isLargeSize(image.getHeight(), image.getWidth(), limits);
        } else {
            return isLargeSize(image.getWidth(), image.getHeight(), limits);
        }
    }

    /**
     * The cast truncates toward zero: 1536 becomes 2048, while 1535 becomes 2046.
     */
    public static int scale(int scalable) {
        return (int) (scalable * (4f / 3f));
    }
}
