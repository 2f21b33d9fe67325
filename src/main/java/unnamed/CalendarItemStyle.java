/*
 * Describes how one item is drawn: its background, text and stroke colors, stroke width, shape and
 * insets, and paints that look onto a TextView. fromStyleResource reads every value from a style
 * resource and recycles the TypedArray before it builds the instance. applyTo then builds two lg7
 * drawables that share the shape: one is filled and stroked as the background, the other serves
 * only as a ripple mask. It wraps the result in the insets.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.widget.TextView;

public final class CalendarItemStyle {
    public final ColorStateList backgroundColor;
    public final Rect insets;
    public final ColorStateList strokeColor;
    public final int strokeWidth;
    public final ColorStateList textColor;
    public final web shapeModel;

    /**
     * Arguments come in the order background, text and stroke colors, then width, shape and
     * insets; fromStyleResource calls it in that order.
     */
    public CalendarItemStyle(ColorStateList backgroundColor, ColorStateList textColor, ColorStateList strokeColor, int strokeWidth, web shapeModel, Rect insets) {
        iq9.e(insets.left);
        iq9.e(insets.top);
        iq9.e(insets.right);
        iq9.e(insets.bottom);
        this.insets = insets;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.shapeModel = shapeModel;
    }

    public static CalendarItemStyle fromStyleResource(Context context, int styleResId) {
        iq9.b(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleResId, qba.k3);
        // Each inset falls back to 0 px when its attribute is absent, and getDimensionPixelOffset
        // truncates the value rather than rounding it.
        int insetLeft = obtainStyledAttributes.getDimensionPixelOffset(qba.l3, 0);
        int insetTop = obtainStyledAttributes.getDimensionPixelOffset(qba.n3, 0);
        int insetRight = obtainStyledAttributes.getDimensionPixelOffset(qba.m3, 0);
        int insetBottom = obtainStyledAttributes.getDimensionPixelOffset(qba.o3, 0);
        Rect rect = new Rect(insetLeft, insetTop, insetRight, insetBottom);
        ColorStateList backgroundColor = kg7.b(context, obtainStyledAttributes, qba.p3);
        ColorStateList textColor = kg7.b(context, obtainStyledAttributes, qba.u3);
        ColorStateList strokeColor = kg7.b(context, obtainStyledAttributes, qba.s3);
        // getDimensionPixelSize rounds, and it keeps any nonzero width at least 1 px; a missing
        // attribute gives a width of 0.
        int strokeWidth = obtainStyledAttributes.getDimensionPixelSize(qba.t3, 0);
        web shapeModel = web.b(context, obtainStyledAttributes.getResourceId(qba.q3, 0), obtainStyledAttributes.getResourceId(qba.r3, 0)).m();
        // Every value is read before recycle, because the TypedArray must not be used after this
        // call.
        obtainStyledAttributes.recycle();
        return new CalendarItemStyle(backgroundColor, textColor, strokeColor, strokeWidth, shapeModel, rect);
    }

    public int getInsetBottom() {
        return this.insets.bottom;
    }

    public int getInsetTop() {
        return this.insets.top;
    }

    public void applyTo(TextView textView) {
        lg7 backgroundDrawable = new lg7();
        lg7 maskDrawable = new lg7();
        backgroundDrawable.setShapeAppearanceModel(this.shapeModel);
        maskDrawable.setShapeAppearanceModel(this.shapeModel);
        backgroundDrawable.Y(this.backgroundColor);
        backgroundDrawable.f0(this.strokeWidth, this.strokeColor);
        textView.setTextColor(this.textColor);
        // Below API 21 there is no RippleDrawable, so the plain background is used and the mask
        // drawable goes unused. On API 21 and up the ripple takes the text color at alpha 30 of
        // 255, and the mask keeps it within the shape.
        Drawable rippleDrawable = Build.VERSION.SDK_INT >= 21 ? new RippleDrawable(this.textColor.withAlpha(30), backgroundDrawable, maskDrawable) : backgroundDrawable;
        Rect rect = this.insets;
        // The insets shrink the drawable inside the view's bounds rather than padding the text;
        // the InsetDrawable is then passed to lxd.v0 together with the view.
        lxd.v0(textView, new InsetDrawable(rippleDrawable, rect.left, rect.top, rect.right, rect.bottom));
    }
}
