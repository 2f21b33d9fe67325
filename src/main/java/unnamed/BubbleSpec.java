/*
 * Describes a chat bubble style as a padding resource, an elevation and an icon value, fixed per
 * variant. Four final subclasses supply the values: Emphasized and Standard use elevation 0.2 and
 * Minimal and Outlined use 0.05. Only Minimal passes 0 instead of -1 as its icon value.
 */
package unnamed;

public abstract class BubbleSpec {
    public final float elevation;
    public final int iconRes;
    public final int paddingRes;

    public static final class Emphasized extends BubbleSpec {
        public Emphasized() {
            super(BubblePaddings.emphasized, 0.2f, -1, null);
        }
    }

    public static final class Minimal extends BubbleSpec {
        public Minimal() {
            super(BubblePaddings.minimal, 0.05f, 0, null);
        }
    }

    public static final class Outlined extends BubbleSpec {
        public Outlined() {
            super(BubblePaddings.outlined, 0.05f, -1, null);
        }
    }

    public static final class Standard extends BubbleSpec {
        public Standard() {
            super(BubblePaddings.standard, 0.2f, -1, null);
        }
    }

    public final int getPaddingRes() {
        return this.paddingRes;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final float getElevation() {
        return this.elevation;
    }

    public BubbleSpec(int paddingRes, float elevation, int iconRes) {
        this.paddingRes = paddingRes;
        this.elevation = elevation;
        this.iconRes = iconRes;
    }

    /**
     * Ignores the marker and delegates to the three-argument constructor; every variant reaches
     * the fields this way.
     */
    public BubbleSpec(int paddingRes, float elevation, int iconRes, DefaultConstructorMarker defaultConstructorMarker) {
        this(paddingRes, elevation, iconRes);
    }
}
