/*
 * Gives callers four font weights as Typeface objects: bold, medium, regular and semibold.
 */
package unnamed;

import android.graphics.Typeface;

public interface AppTypefaces {
    Typeface getBoldFont();

    Typeface getMediumFont();

    Typeface getRegularFont();

    Typeface getSemiBoldFont();
}
