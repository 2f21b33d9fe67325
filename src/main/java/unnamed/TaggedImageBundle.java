/*
 * Wraps one tagged image as a bundle holding a single capture id, read from the image's info under
 * the given tag key.
 */
package unnamed;

import androidx.camera.core.j;

import java.util.Collections;
import java.util.List;

public final class TaggedImageBundle implements y86 {

    public final j imageProxy;
    public final int captureId;

    /**
     * Throws IllegalArgumentException when the image info is null or the tag key has no value; a
     * value that is not an Integer fails the cast with ClassCastException.
     */
    public TaggedImageBundle(j imageProxy, String tagKey) {
        t66 imageInfo = imageProxy.D2();
        if (imageInfo == null) {
            throw new IllegalArgumentException("ImageProxy has no associated ImageInfo");
        }
        Integer num = (Integer) imageInfo.b().c(tagKey);
        if (num == null) {
            throw new IllegalArgumentException("ImageProxy has no associated tag");
        }
        this.captureId = num.intValue();
        this.imageProxy = imageProxy;
    }

    @Override
    public List<Integer> a() {
        return Collections.singletonList(Integer.valueOf(this.captureId));
    }

    @Override
    public z07<j> b(int i) {
        // Any id other than captureId gets k75.f with an IllegalArgumentException; the matching id
        // gets k75.h around the held image.
        if (i != this.captureId) {
            return k75.f(new IllegalArgumentException("Capture id does not exist in the bundle"));
        }
        return k75.h(this.imageProxy);
    }

    /**
     * Closes the wrapped image itself, which is the same object b hands out.
     */
    public void close() {
        this.imageProxy.close();
    }
}
