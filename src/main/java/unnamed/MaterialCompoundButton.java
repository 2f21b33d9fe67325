/*
 * Radio button that can tint its button glyph with colors taken from the theme. The constructor
 * wraps the context in the default style and reads styled attributes. An explicit buttonTint is
 * applied at once, and the useMaterialThemeColors flag is stored. On attach, the flag applies the
 * theme tint only if no tint is set yet. setUseMaterialThemeColors applies or clears that tint at
 * any time. The theme tint list is built once and cached.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class MaterialCompoundButton extends AppCompatRadioButtonCompat {
    public static final int DEF_STYLE_RES = StyleResources.compoundButtonDefault;
    /**
     * Four state sets, matched in order: enabled and checked, enabled and unchecked, disabled and
     * checked, disabled and unchecked. A negated attribute means that state must be absent.
     */
    public static final int[][] ENABLED_CHECKED_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use and cached, so later theme changes are not picked up by this view.
        if (this.materialTintList == null) {
            int activated = ThemeColors.getColor(this, AttrResources.colorActivated);
            int surface = ThemeColors.getColor(this, AttrResources.colorSurface);
            int primary = ThemeColors.getColor(this, AttrResources.colorPrimary);
            int[][] states = ENABLED_CHECKED_STATES;
            int[] colors = new int[states.length];
            // Each entry passes primary and a second theme color with a factor to
            // ThemeColors.blend: colorActivated at 1.0 for enabled checked, colorSurface at 0.54
            // for enabled unchecked, and colorSurface at 0.38 for both disabled states.
            colors[0] = ThemeColors.blend(primary, activated, 1.0f);
            colors[1] = ThemeColors.blend(primary, surface, 0.54f);
            colors[2] = ThemeColors.blend(primary, surface, 0.38f);
            colors[3] = ThemeColors.blend(primary, surface, 0.38f);
            this.materialTintList = new ColorStateList(states, colors);
        }
        return this.materialTintList;
    }

    public MaterialCompoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, AttrResources.compoundButtonStyle);
    }

    public MaterialCompoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // super receives the wrapped context, so getContext below returns the themed one used to
        // read attributes.
        super(ThemeWrapping.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
        Context themedContext = getContext();
        TypedArray attributes = ThemeAttributes.obtainStyledAttributes(themedContext, attrs, StyleableResources.MaterialCompoundButton, defStyleAttr, DEF_STYLE_RES);
        int tintIndex = StyleableResources.MaterialCompoundButton_buttonTint;
        if (attributes.hasValue(tintIndex)) {
            ButtonTints.setTintList(this, ResourceColors.getColorStateList(themedContext, attributes, tintIndex));
        }
        this.useMaterialThemeColors = attributes.getBoolean(StyleableResources.MaterialCompoundButton_useMaterialThemeColors, false);
        // Recycled only after both attributes have been read.
        attributes.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint already in place, from XML or set in code, takes precedence over theme colors.
        if (this.useMaterialThemeColors && ButtonTints.getTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean themeColors) {
        this.useMaterialThemeColors = themeColors;
        if (themeColors) {
            ButtonTints.setTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing false clears every tint, including one that came from the buttonTint
            // attribute.
            ButtonTints.setTintList(this, null);
        }
    }
}
