/*
 * Builds theme-colored shape drawables for an activity and caches them. Each preset
 * LazyShapeHolder creates at most one resource-based and one plain drawable, on first request.
 * getDrawable and getOutlineDrawable pick among fixed presets, getRadiiDrawable caches holders per
 * radii array, and the static WithDefaults methods fill in a default plain flag from a bit mask.
 * The constructor fails if either the start or the end drawable cannot be loaded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class ShapeDrawableFactory {

    public final Activity activity;
    public final ProgressAnimator progressAnimator;
    public final Resources resources;
    /**
     * Holders for radii arrays, keyed by Arrays.toString of the array and filled only by
     * getRadiiDrawable.
     */
    public final Map<String, LazyShapeHolder> cache;

    public final LazyShapeHolder solidShape;

    public final LazyShapeHolder solidRoundedShape;

    public final LazyShapeHolder strokedShape;

    public final LazyShapeHolder strokedRoundedShape;

    public final LazyShapeHolder pressedShape;

    public final LazyShapeHolder pressedRoundedShape;

    public final LazyShapeHolder disabledShape;

    public final LazyShapeHolder disabledRoundedShape;

    /**
     * Built eagerly, unlike the other presets, and returned by getRoundedShape.
     */
    public final BaseShapeDrawable radiiShape;

    public final LazyShapeHolder outlineShape;
    public final LazyShapeHolder outlinePressedShape;

    public final Drawable startDrawable, endDrawable;

    public ShapeDrawableFactory(Activity activity, ProgressAnimator progressAnimator) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(progressAnimator, "progressAnimator");
        this.activity = activity;
        this.progressAnimator = progressAnimator;
        this.resources = activity.getResources();
        this.cache = new HashMap<>();
        // Theme values are resolved once here, so the presets keep the colors and radius the
        // activity's theme had at construction.
        int shapeColor = AttributeResolver.resolve(activity, ThemeAttributes.shapeColor);
        int radius = AttributeResolver.resolve(activity, ThemeAttributes.shapeRadius);
        int pressedColor = AttributeResolver.resolve(activity, ThemeAttributes.pressedShapeColor);
        int outlineColor = AttributeResolver.resolve(activity, ThemeAttributes.outlineShapeColor);
        // Each rounded preset differs from its square twin only by using the resolved radius
        // instead of 0; the type codes are passed through unchanged.
        this.solidShape = new LazyShapeHolder(528, shapeColor, 0);
        this.solidRoundedShape = new LazyShapeHolder(528, shapeColor, radius);
        this.strokedShape = new LazyShapeHolder(544, shapeColor, 0);
        this.strokedRoundedShape = new LazyShapeHolder(544, shapeColor, radius);
        this.pressedShape = new LazyShapeHolder(4098, pressedColor, 0);
        this.pressedRoundedShape = new LazyShapeHolder(4098, pressedColor, radius);
        int noRadius = 0;
        // Disabled presets reuse the pressed color and differ from the pressed ones only in type
        // code.
        this.disabledShape = new LazyShapeHolder(8194, pressedColor, noRadius);
        this.disabledRoundedShape = new LazyShapeHolder(8194, pressedColor, radius);
        Resources resources = this.resources;
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        this.radiiShape = new ResourceShapeDrawable(resources, 12834, outlineColor, noRadius);
        this.outlineShape = new LazyShapeHolder(13090, outlineColor, noRadius);
        this.outlinePressedShape = new LazyShapeHolder(8994, outlineColor, noRadius);
        // Both drawables are required; a null for either throws NullPointerException and
        // construction does not complete.
        Drawable start = ig2.f(activity, Flags.startShape);
        if (start != null) {
            this.startDrawable = start;
            Drawable end = ig2.f(activity, Flags.endShape);
            if (end != null) {
                this.endDrawable = end;
                // The map was just created, so it is empty here.
                Assertions.checkTrue(this.cache.isEmpty());
                this.cache.clear();
                return;
            }
            throw new NullPointerException("resource not found");
        }
        throw new NullPointerException("resource not found");
    }

    /**
     * Static accessors let the shape suppliers read the factory's fields.
     */
    public static final Activity getActivity(ShapeDrawableFactory factory) { return factory.activity; }

    public static final ProgressAnimator getProgressAnimator(ShapeDrawableFactory factory) { return factory.progressAnimator; }

    public static final Resources getResources(ShapeDrawableFactory factory) { return factory.resources; }

    public static Drawable drawWithDefaults(ShapeDrawableFactory factory, boolean solid, boolean pressed, boolean enabled, boolean rounded, boolean plain, int i, Object obj) {
        // Bit 16 of the mask means plain was not given, so it becomes false; other bits leave the
        // passed values as they are.
        if ((i & 16) != 0) {
            plain = false;
        }
        return factory.getDrawable(solid, pressed, enabled, rounded, plain);
    }

    public static Drawable getRadiiDrawableWithDefaults(ShapeDrawableFactory factory, Context context, int[] radiiTypes, boolean plain, int i, Object obj) {
        // Bit 4 of the mask selects the default false for plain.
        if ((i & 4) != 0) {
            plain = false;
        }
        return factory.getRadiiDrawable(context, radiiTypes, plain);
    }

    public static Drawable getOutlineDrawableWithDefaults(ShapeDrawableFactory factory, boolean normal, boolean plain, int i, Object obj) {
        // Bit 2 of the mask selects the default false for plain.
        if ((i & 2) != 0) {
            plain = false;
        }
        return factory.getOutlineDrawable(normal, plain);
    }

    public final Drawable getDrawable(boolean solid, boolean pressed, boolean enabled, boolean rounded, boolean plain) {
        // enabled decides first. When it is true, solid picks filled over stroked and pressed is
        // ignored; when it is false, pressed picks pressed over disabled and solid is ignored. For
        // example, enabled false, pressed true and rounded false give pressedShape.
        LazyShapeHolder shape =
                enabled ?
                        solid ?
                                rounded ?
                                        this.solidRoundedShape :
                                        this.solidShape :
                                rounded ?
                                        this.strokedRoundedShape :
                                        this.strokedShape :
                        pressed ?
                                rounded ?
                                        this.pressedRoundedShape :
                                        this.pressedShape :
                                rounded ?
                                        this.disabledRoundedShape :
                                        this.disabledShape;
        // Repeated calls with the same flags return the same drawable object, since the holder's
        // lazy keeps it.
        return shape.getShape(plain);
    }

    public final Drawable getStartDrawable() {
        return this.startDrawable;
    }

    public final Drawable getEndDrawable() {
        return this.endDrawable;
    }

    public final Drawable getRadiiDrawable(Context context, int[] radiiTypes, boolean plain) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(radiiTypes, "radiiTypes");
        // Equal contents give equal keys, so {1, 2} from any array maps to "[1, 2]".
        String key = Arrays.toString(radiiTypes);
        LazyShapeHolder shape = this.cache.get(key);
        // A hit ignores the context passed now; the color resolved on the first miss for that key
        // stays.
        if (shape != null) return shape.getShape(plain);
        int color = AttributeResolver.resolve(context, ThemeAttributes.outlineShapeColor);
        // Radii presets always use radius 0, with the type code derived from the array by typeOf.
        LazyShapeHolder holder =
                new LazyShapeHolder(
                        BaseShapeDrawable.Companion.typeOf(radiiTypes),
                        color,
                        0);
        Intrinsics.checkNotNullExpressionValue(key, "key");
        this.cache.put(key, holder);
        return holder.getShape(plain);
    }

    public final Drawable getOutlineDrawable(boolean normal, boolean plain) {
        return
                normal ?
                        this.outlineShape.getShape(plain) :
                        this.outlinePressedShape.getShape(plain);
    }

    public final BaseShapeDrawable getRoundedShape() {
        return this.radiiShape;
    }

    /**
     * Inner class, so each holder ties its suppliers to the enclosing factory.
     */
    public final class LazyShapeHolder {
        public final Lazy resourceShape;
        public final Lazy plainShape;

        public LazyShapeHolder(int type, int color, int radius) {
            // Both are lazy, so no drawable is constructed until getShape first asks for that
            // variant.
            this.resourceShape = LazyKt.lazy(new ResourceShapeSupplier(ShapeDrawableFactory.this, type, color, radius));
            this.plainShape = LazyKt.lazy(new PlainShapeSupplier(ShapeDrawableFactory.this, type, color, radius));
        }

        public final Drawable getShape(boolean plain) {
            // plain true gives the PlainShapeDrawable variant and false gives the
            // ResourceShapeDrawable one.
            return plain ? getPlainShape() : getResourceShape();
        }

        public final Drawable getPlainShape() {
            return (Drawable)this.plainShape.getValue();
        }

        public final Drawable getResourceShape() {
            return (Drawable)this.resourceShape.getValue();
        }
    }
}
