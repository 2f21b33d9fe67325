package unnamed;

import android.graphics.Bitmap;

/**
 * Объект, предоставляющий Bitmap
 */
public interface BitmapProvider extends Provider<Bitmap> {
}
