/*
 * Zero-argument function that builds a new PlainShapeDrawable from the factory's progress animator
 * and activity plus the captured type, color and radius. LazyShapeHolder wraps it in a lazy, so
 * each holder builds one.
 */
package unnamed;

public final class PlainShapeSupplier extends Lambda<PlainShapeDrawable> implements Function0<PlainShapeDrawable>{
    public final int color;
    public final int radius;
    public final int type;
    public final ShapeDrawableFactory factory;

    @Override
    public final PlainShapeDrawable invoke() {
        return new PlainShapeDrawable(
                ShapeDrawableFactory.getProgressAnimator(this.factory),
                ShapeDrawableFactory.getActivity(this.factory),
                this.type, this.color, this.radius);
    }

    public PlainShapeSupplier(ShapeDrawableFactory factory, int type, int color, int radius) {
        super(0);
        this.factory = factory;
        this.type = type;
        this.color = color;
        this.radius = radius;
    }
}
