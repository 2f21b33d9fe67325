/*
 * Input filter that passes inserted text through EmojiCompat once its load state is 1. Otherwise
 * it registers a callback that reprocesses the whole view text when loading ends. The callback
 * holds the view weakly and restores the selection after replacing the text.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class EmojiTextFilter implements InputFilter {
    public final TextView textView;
    public EmojiCompat.InitCallback watcher;

    /**
     * Restores a selection read with the Selection getters, which give -1 when there is none. Two
     * valid ends set a range, one valid end places the cursor there, and no valid end does
     * nothing.
     */
    public static void restoreSelection(Spannable spannable, int i, int i2) {
        if (i >= 0 && i2 >= 0) {
            Selection.setSelection(spannable, i, i2);
        } else if (i >= 0) {
            Selection.setSelection(spannable, i);
        } else if (i2 >= 0) {
            Selection.setSelection(spannable, i2);
        }
    }

    public EmojiTextFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence charSequence,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend) {
        boolean shouldProcess = false;
        if (this.textView.isInEditMode()) {
            return charSequence;
        }
        int loadState = EmojiCompat.get().getLoadState();
        // States 0 and 3 register the watcher and return the input, state 1 processes it, and any
        // other state returns it untouched.
        if (loadState != 0) {
            if (loadState != 1) {
                if (loadState == 3) {
                    EmojiCompat.get().registerInitCallback(getWatcher());
                }
                return charSequence;
            }
            // Skips processing when the view's own text object is being put into an empty buffer
            // at 0..0.
            if (!(dend == 0 && dstart == 0 && dest.length() == 0 && charSequence == this.textView.getText())) {
                shouldProcess = true;
            }
            if (shouldProcess && charSequence != null) {
                if (start == 0 && end == charSequence.length()) {
                    return EmojiCompat.get().process(charSequence, 0, charSequence.length());
                }
                // A partial range is cut out first, so for start 2 and end 5 a 3-character slice
                // is processed over 0..3.
                return EmojiCompat.get().process(charSequence.subSequence(start, end), 0, end - start);
            }
            return charSequence;
        }
        EmojiCompat.get().registerInitCallback(getWatcher());
        return charSequence;
    }

    public final EmojiCompat.InitCallback getWatcher() {
        // Made once and reused, so every registration passes the same callback object.
        if (this.watcher == null) {
            this.watcher = new WeakViewWatcher(this.textView);
        }
        return this.watcher;
    }

    public static class WeakViewWatcher extends EmojiCompat.InitCallback {
        public final Reference<TextView> viewRef;

        public WeakViewWatcher(TextView textView) {
            this.viewRef = new WeakReference<>(textView);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            TextView textView = this.viewRef.get();
            // A collected or detached view is left alone.
            if (textView != null && textView.isAttachedToWindow()) {
                CharSequence processed = EmojiCompat.get().process(textView.getText());
                // The selection is read from the processed text before setText so that it can be
                // put back afterwards.
                int selectionStart = Selection.getSelectionStart(processed);
                int selectionEnd = Selection.getSelectionEnd(processed);
                textView.setText(processed);
                if (processed instanceof Spannable) {
                    EmojiTextFilter.restoreSelection((Spannable) processed, selectionStart, selectionEnd);
                }
            }
        }
    }
}
