/*
 * Base for renderers that draw one non-null ItemData item on a Canvas and expose its views, with
 * hooks for attach, detach, recycle and corner-style changes.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

public abstract class ItemRenderer<T extends ItemData> {
    public final T data;

    public ItemRenderer(T data) {
        // The data is set once at construction and never replaced, so getData always returns it.
        NullChecks.checkNotNullParameter(data, "data");
        this.data = data;
    }

    public abstract void draw(
            ViewGroup parent,
            ShapeDrawableFactory shapeStripFactory,
            Canvas canvas,
            boolean hasDivider,
            boolean isPressed,
            boolean needExtraPadding);

    public abstract void onAttach();

    public abstract void onDetach();

    public abstract void onRecycle();

    public abstract void onStateChanged(CornerStyle cornerStyle);

    public abstract View getOverlayView();

    public abstract View getContentView();

    public final T getData() {
        return this.data;
    }
}
