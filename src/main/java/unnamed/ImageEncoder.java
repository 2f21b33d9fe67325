/*
 * Contract for an image encoder: callers can check whether an image, rotation and size limits or a
 * target format are supported before calling encode, which writes the result to a stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public interface ImageEncoder {

    boolean canEncode(ImageInfo image, ImageRotation rotation, SizeLimits sizeLimits);

    boolean canTranscode(ImageType format);

    EncodeResult encode(ImageInfo image, OutputStream output, ImageRotation rotation, SizeLimits sizeLimits, ImageType format, Integer quality) throws IOException;

    String getIdentifier();
}
