/*
 * Animatable children-alpha property of a ViewGroup: set keeps the value in a view tag and applies
 * it to each child, and get reads the tag back, giving 1 (opaque) when it was never set.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

    public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

    public ChildrenAlphaProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public Float get(ViewGroup object) {
        final Float alpha = (Float) object.getTag(TagIds.children_alpha_tag);
        if (alpha != null) {
            return alpha;
        }
        return 1f;
    }

    @Override
    public void set(ViewGroup object, Float alpha) {
        // A null alpha throws NullPointerException on unboxing.
        final float value = alpha;
        object.setTag(TagIds.children_alpha_tag, value);
        // Only children present now change; ones added later keep their own alpha.
        final int count = object.getChildCount();
        for (int i = 0; i < count; i++) {
            object.getChildAt(i).setAlpha(value);
        }
    }
}
