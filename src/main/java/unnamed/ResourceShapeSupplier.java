/*
 * Zero-argument function that builds a new ResourceShapeDrawable from the factory's Resources and
 * the captured type, color and radius. LazyShapeHolder wraps it in a lazy, so it runs at most once
 * per holder.
 */
package unnamed;

import android.content.res.Resources;

public final class ResourceShapeSupplier extends Lambda<ResourceShapeDrawable> implements Function0<ResourceShapeDrawable> {
    public final int color;
    public final int radius;
    public final int type;
    public final ShapeDrawableFactory factory;

    @Override
    public final ResourceShapeDrawable invoke() {
        Resources resources = ShapeDrawableFactory.getResources(factory);
        // Throws if the factory holds null Resources.
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        return new ResourceShapeDrawable(resources, type, color, radius);
    }

    public ResourceShapeSupplier(ShapeDrawableFactory factory, int type, int color, int radius) {
        super(0);
        this.factory = factory;
        this.type = type;
        this.color = color;
        this.radius = radius;
    }
}
