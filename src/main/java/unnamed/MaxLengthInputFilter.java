/*
 * Keeps LengthFilter's truncation but first calls a callback whenever an edit would push the text
 * past the maximum.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public final class MaxLengthInputFilter extends InputFilter.LengthFilter {

    public final Function0<Unit> onMaxLengthExceeded;

    public MaxLengthInputFilter(int i, Function0<Unit> onMaxLengthExceeded) {
        super(i);
        Intrinsics.checkNotNullParameter(onMaxLengthExceeded, "onMaxLengthExceeded");
        this.onMaxLengthExceeded = onMaxLengthExceeded;
    }

    public final boolean exceedsMaxLength(int i, int i2, Spanned spanned, int i3, int i4) {
        // The resulting length is the dest length minus the replaced span plus the inserted span.
        // With max 10 and dest 8, replacing 2 chars with 5 gives 8-2+5=11, which exceeds the
        // limit; a result of exactly 10 does not.
        return (spanned.length() - (i4 - i3)) + (i2 - i) > getMax();
    }

    @Override
    public CharSequence filter(CharSequence source, int i, int i2, Spanned dest, int i3, int i4) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        if (exceedsMaxLength(i, i2, dest, i3, i4)) {
            this.onMaxLengthExceeded.invoke();
        }
        // The callback runs before truncation, and the superclass still trims the edit.
        return super.filter(source, i, i2, dest, i3, i4);
    }
}
