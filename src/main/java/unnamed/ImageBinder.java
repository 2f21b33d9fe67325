/*
 * Contract for binding the image described by ImageViewerArgs into a target ImageView.
 */
package unnamed;

import android.widget.ImageView;

import com.yandex.messaging.ui.imageviewer.ImageViewerArgs;

public interface ImageBinder {
    void bindImage(ImageViewerArgs args, ImageView target);
}
