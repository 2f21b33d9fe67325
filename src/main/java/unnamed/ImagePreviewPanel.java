/*
 * Manages the attachment container inside a ViewProvider's root, reached through a LazyViewImpl
 * keyed by the attach_container id. setPreviewState passes a visibility value to that container.
 * setPreviewSize gives the preview container and the preview image inside it the same square size
 * and returns the container. Each view is resized only if its layout params are LinearLayout or
 * FrameLayout params respectively; a view with any other params type keeps its size.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;
import ui.ViewProvider;

public final class ImagePreviewPanel {
   public final LazyView<View> attachContainer;

   public ImagePreviewPanel(ViewProvider<?> ui) {
      Intrinsics.checkNotNullParameter(ui, "ui");
      int containerId;
      this.attachContainer = new LazyViewImpl<>(ui.getRoot(), containerId = R.id.attach_container, containerId);
   }

   /**
    * Takes an Android visibility constant such as View.VISIBLE or View.GONE.
    */
   public final void setPreviewState(int visibility) {
      this.attachContainer.setVisibility(visibility);
   }

   public final View setPreviewSize(int size) {
      View container = this.attachContainer.getView();
      Intrinsics.checkNotNullExpressionValue(container, "attachContainer.view");
      View previewContainer = container.findViewById(R.id.image_preview_container);
      Intrinsics.checkNotNullExpressionValue(previewContainer, "findViewById<View>(R.id.\u2026_image_preview_container)");
      ViewGroup.LayoutParams containerParams = previewContainer.getLayoutParams();
      LinearLayout.LayoutParams linearParams = null;
      if (containerParams instanceof LinearLayout.LayoutParams) {
         linearParams = (LinearLayout.LayoutParams)containerParams;
      }

      // Width and height both become size, in pixels; for example 120 gives a 120 by 120 box, and
      // setLayoutParams is called again so the view lays itself out with the change.
      if (linearParams != null) {
         linearParams.width = size;
         linearParams.height = size;
         previewContainer.setLayoutParams(linearParams);
      }

      View preview = container.findViewById(R.id.input_panel_image_preview);
      Intrinsics.checkNotNullExpressionValue(preview, "findViewById<View>(R.id.\u2026nput_panel_image_preview)");
      ViewGroup.LayoutParams previewParams = preview.getLayoutParams();
      FrameLayout.LayoutParams frameParams = null;
      if (previewParams instanceof FrameLayout.LayoutParams) {
         frameParams = (FrameLayout.LayoutParams)previewParams;
      }

      if (frameParams != null) {
         frameParams.width = size;
         frameParams.height = size;
         preview.setLayoutParams(frameParams);
      }

      return container;
   }
}
