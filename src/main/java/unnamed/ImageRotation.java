/*
 * A value type pairing a rotation with a flipped flag. The rotation field also encodes two
 * markers: -1 means the rotation comes from EXIF, and -2 means no rotation is set. Equality and
 * hashing use both fields, and getRotation refuses the EXIF marker.
 */
package unnamed;

import java.util.Locale;

public class ImageRotation {

    public final static ImageRotation EXIF = new ImageRotation(-1, false);

    public final static ImageRotation UNSET = new ImageRotation(-2, false);

    public final static ImageRotation EXIF_FLIPPED = new ImageRotation(-1, true);

    /**
     * Holds either a real angle or one of the markers; EXIF and EXIF_FLIPPED share -1 and differ
     * only in flipped.
     */
    public final int rotation;
    public final boolean flipped;

    public ImageRotation(int rotation, boolean flipped) {
        this.rotation = rotation;
        this.flipped = flipped;
    }

    public static ImageRotation exif() {
        return EXIF;
    }

    public static ImageRotation exifFlipped() {
        return EXIF_FLIPPED;
    }

    public boolean isFlipped() {
        return flipped;
    }

    /**
     * Only the EXIF marker throws. For UNSET this returns -2, so check isRotationSet first when a
     * real angle is needed.
     */
    public int getRotation() {
        if (isExif()) {
            throw new IllegalStateException("Rotation is set to use EXIF");
        }
        return rotation;
    }

    public boolean isRotationSet() {
        return rotation != UNSET.rotation;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ImageRotation)) {
            return false;
        }
        ImageRotation other = (ImageRotation) o;
        return this.rotation == other.rotation
                && this.flipped == other.flipped;
    }

    public boolean isExif() {
        return rotation == EXIF.rotation;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(rotation, flipped);
    }

    @Override
    public String toString() {
        return String.format((Locale) null, "%d defer:%b", rotation, flipped);
    }
}
