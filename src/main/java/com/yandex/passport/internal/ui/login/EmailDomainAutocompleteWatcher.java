/*
 * Completes an email domain while the user types and colors the suggested tail with one
 * ForegroundColorSpan, whose start marks where typed text ends. afterTextChanged drops the old
 * tail, ensures an "@" is present and appends a matching domain; onSpanChanged keeps the cursor
 * out of the tail. Both handlers read the span through getColorSpanStart, and two flags stop each
 * handler from reacting to its own edits.
 */
package com.yandex.passport.internal.ui.login;

import android.text.Editable;
import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

public class EmailDomainAutocompleteWatcher implements TextWatcher, SpanWatcher {

    /**
     * Checked in array order, so earlier entries win; the first entry is the default suggestion
     * and must exist whenever no domain text follows the "@".
     */
    public final String[] domains;
    public final int color;

    public boolean isUpdating = false;
    public boolean isSelectionUpdating = false;

    public EmailDomainAutocompleteWatcher(String[] domains, int color) {
        this.domains = domains;
        this.color = color;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void removeColorSpan(Spannable spannable) {
        ForegroundColorSpan[] oldColorSpans = spannable.getSpans(0, spannable.length(), ForegroundColorSpan.class);
        if (oldColorSpans.length > 0) {
            spannable.removeSpan(oldColorSpans[0]);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Edits made below call afterTextChanged again; this flag makes those nested calls return
        // at once.
        if (isUpdating) {
            return;
        }
        isUpdating = true;
        int replaceStart = getColorSpanStart(editable);
        // Zero means the span starts at the first character or the text is empty, so no typed text
        // is left and everything is cleared.
        if (replaceStart == 0) {
            if (editable.length() > 0) {
                editable.clear();
            }
            isUpdating = false;
            return;
        } else {
            editable.delete(replaceStart, editable.length());
        }
        int atIdx = TextUtils.indexOf(editable, "@");
        if (atIdx < 0) {
            editable.append("@");
            atIdx = editable.length() - 1;
        }

        // Example: "ivan" gives replaceStart 4, gets "@" at index 4 and takes domains[0];
        // "ivan@ex" gives 7 > 5, so the suffix "ex" picks the first domain starting with it.
        if (atIdx + 1 > 0 && replaceStart > atIdx + 1) {
            String suffix = TextUtils.substring(editable, atIdx + 1, replaceStart);
            String domain = findMatchingDomain(suffix);
            if (domain != null) {
                editable.replace(atIdx + 1, editable.length(), domain);
            }
        } else {
            editable.append(domains[0]);
        }
        ForegroundColorSpan[] oldColorSpans = editable.getSpans(0, editable.length(), ForegroundColorSpan.class);
        ForegroundColorSpan newColorSpan;
        // An existing span is reused and moved, so only one color span stays on the text.
        if (oldColorSpans != null && oldColorSpans.length > 0) {
            newColorSpan = oldColorSpans[0];
        } else {
            newColorSpan = new ForegroundColorSpan(color);
        }
        editable.setSpan(newColorSpan, replaceStart, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        isUpdating = false;
    }

    public final String findMatchingDomain(String prefix) {
        for (String domain : domains) {
            if (domain.startsWith(prefix)) {
                return domain;
            }
        }
        return null;
    }

    public final int getColorSpanStart(Spannable spannableString) {
        ForegroundColorSpan[] spans = spannableString.getSpans(0, spannableString.length(), ForegroundColorSpan.class);
        int replaceStart;
        if (spans != null && spans.length > 0) {
            replaceStart = spannableString.getSpanStart(spans[0]);
        } else {
            replaceStart = spannableString.length();
        }
        return replaceStart;
    }

    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oldEnd, int nstart, int newEnd) {
        if (isSelectionUpdating) {
            return;
        }
        // Only selection markers are handled; moving the cursor below triggers this callback
        // again, and the flag makes that nested call return.
        isSelectionUpdating = (what == Selection.SELECTION_START || what == Selection.SELECTION_END);
        if (!isSelectionUpdating) {
            return;
        }
        int replaceStart = getColorSpanStart(text);
        // Example: with the tail starting at 7, a tap at 12 puts the cursor back at 7.
        if (replaceStart < nstart) {
            text.setSpan(what, replaceStart, replaceStart, 34);
        }
        isSelectionUpdating = false;
    }
}
