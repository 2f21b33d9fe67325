/*
 * Android input filter that accepts an edit only when the resulting text parses as an int no
 * larger than maxValue.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxValueInputFilter implements InputFilter {
    public int maxValue;

    public MaxValueInputFilter(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Keeps the edit only if the resulting text is a number not above the limit
        try {
            StringBuilder sb = new StringBuilder(dest);
            // Builds the text the edit would produce. For example, with maxValue 100, dest "12"
            // and "3" typed at the end, the text is "123".
            sb.replace(dstart, dend, source.subSequence(start, end).toString());
            int input = Integer.parseInt(sb.toString());
            int limit = this.maxValue;
            if (input <= limit) {
                // Returning null keeps the edit as typed. Negative numbers such as "-5" also pass
                // here.
                return null;
            }
            return "";
        } catch (NumberFormatException unused) {
            // Text that is empty, non-numeric or beyond the int range is rejected too, so deleting
            // every character is refused.
            return "";
        }
    }
}
