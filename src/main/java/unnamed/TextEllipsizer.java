/*
 * Finds where text must be cut to fit a line limit with room left for an ellipsis, returning the
 * text length when no cut is needed. The view variant takes the width from the view minus its
 * horizontal padding and uses the single-character ellipsis. On API 23 and later, a StaticLayout
 * with end ellipsizing reports the cut; older versions measure layouts by hand. Only the legacy
 * path trims trailing whitespace and moves the cut to the start of an unsplittable span it falls
 * inside. lineHeight is width held back on the last line.
 */
package unnamed;

import android.os.Build;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

public abstract class TextEllipsizer {
    private static final String ELLIPSIS_STRING = String.valueOf('\u2026');

    public static int snapToSpanStart(CharSequence text, int offset) {
        return findSpanStart(text, offset);
    }

    public static int computeEllipsisEnd(CharSequence text, TextView view, int maxLines, int lineHeight) {
        return computeEllipsisOffset(text, ELLIPSIS_STRING, view.getPaint(), view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(), view.getLineSpacingMultiplier(), view.getLineSpacingExtra(), maxLines, lineHeight);
    }

    public static int computeEllipsisOffset(CharSequence text, String ellipsis, TextPaint paint, int width, float lineSpacingMultiplier, float lineSpacingAdd, int maxLines, int lineHeight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return EllipsizeApi23.computeOffset(text, ellipsis, paint, width, lineSpacingMultiplier, lineSpacingAdd, maxLines, lineHeight);
        } else {
            return EllipsizeLegacy.computeOffset(text, ellipsis, paint, width, lineSpacingMultiplier, lineSpacingAdd, maxLines, lineHeight);
        }
    }

    // Moves the offset back to the start of an unsplittable span that covers it.
    public static int findSpanStart(CharSequence text, int offset) {
        // Plain text has no spans, so the offset is returned unchanged.
        if (!(text instanceof Spanned)) {
            return offset;
        }

        Spanned spanned = (Spanned) text;
        // getSpans also returns spans that only touch the offset; the check keeps a span that
        // starts at or before it and ends after it. Example: a span 5 to 10 moves offset 7 to 5
        // but leaves offset 10 as is.
        for (UnsplittableSpan span : spanned.getSpans(0, offset, UnsplittableSpan.class)) {
            int start = spanned.getSpanStart(span);
            int end = spanned.getSpanEnd(span);
            if (start <= offset && end > offset) {
                return start;
            }
        }
        return offset;
    }

    public static class EllipsizeLegacy {
        public static int computeOffset(CharSequence text, String ellipsis, TextPaint paint, int width, float lineSpacingMultiplier, float lineSpacingAdd, int maxLines, int lineHeight) {
            StaticLayout layout = new StaticLayout(
                    text, paint, width,
                    Layout.Alignment.ALIGN_NORMAL,
                    lineSpacingMultiplier,
                    lineSpacingAdd,
                    true);
            int lineCount = layout.getLineCount();
            float lastLineWidth = layout.getLineWidth(lineCount - 1);
            if (lineCount < maxLines || lineCount == maxLines && lastLineWidth <= width - lineHeight) {
                return text.length();
            }

            int lineStart = maxLines - 2;
            // fromIndex is where the last allowed line starts: the end of line maxLines - 2, or 0
            // when maxLines is 1 or less.
            int fromIndex = lineStart < 0 ? 0 : layout.getLineEnd(lineStart);
            // Measures the ellipsis alone on one line of unbounded width.
            float ellipsisWidth = new StaticLayout(
                    ellipsis, 0, 1, paint, Integer.MAX_VALUE,
                    Layout.Alignment.ALIGN_NORMAL,
                    lineSpacingMultiplier,
                    lineSpacingAdd,
                    true).getLineWidth(0);
            layout = new StaticLayout(
                    text, fromIndex, text.length(), paint, width * 2,
                    Layout.Alignment.ALIGN_NORMAL,
                    lineSpacingMultiplier,
                    lineSpacingAdd,
                    true);
            // Example: width 300, lineHeight 40 and an ellipsis 20 wide leave 240 for text on the
            // last line.
            float targetWidth = width - lineHeight - ellipsisWidth;
            int targetOffset = layout.getOffsetForHorizontal(0, targetWidth);
            // The nearest offset can lie past the target width; stepping back one keeps the text
            // inside it.
            if (layout.getPrimaryHorizontal(targetOffset) > targetWidth) {
                targetOffset--;
            }
            // Trailing whitespace is dropped so the ellipsis follows the last visible character.
            while (targetOffset > 0 && Character.isWhitespace(text.charAt(targetOffset - 1))) {
                targetOffset--;
            }
            return snapToSpanStart(text, targetOffset);
        }
    }

    public static class EllipsizeApi23 {
        public static int computeOffset(CharSequence text, String ellipsis, TextPaint paint, int width, float lineSpacingMultiplier, float lineSpacingAdd, int maxLines, int lineHeight) {
            // A custom ellipsis narrower than the default widens the ellipsized width by the
            // difference, so more text is kept; a wider one narrows it.
            int widthDelta = measureWidthDelta(ellipsis, ELLIPSIS_STRING, paint);
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(lineSpacingAdd, lineSpacingMultiplier)
                    .setEllipsize(TextUtils.TruncateAt.END)
                    .setEllipsizedWidth(width - lineHeight + widthDelta)
                    .setMaxLines(maxLines)
                    .setIncludePad(true)
                    .build();

            // Fewer lines than the limit means nothing was cut.
            if (layout.getLineCount() < maxLines) {
                return text.length();
            }

            int line = maxLines - 1;
            int lineStart = layout.getLineStart(line);
            int ellipsisStart = layout.getEllipsisStart(line);
            // An ellipsis start of 0 on the last allowed line is taken as no cut, and the full
            // length is returned.
            if (ellipsisStart == 0) {
                return text.length();
            }

            // The ellipsis start is relative to the line; for example, a line starting at 120 with
            // the ellipsis at 35 gives 155.
            return lineStart + ellipsisStart;
        }

        public static int measureWidthDelta(String ellipsis, String defaultEllipsis, TextPaint paint) {
            // The default ellipsis needs no adjustment.
            if (defaultEllipsis.equals(ellipsis)) {
                return 0;
            }
            // The cast truncates, so fractional width differences are dropped.
            return (int) (paint.measureText(defaultEllipsis) - paint.measureText(ellipsis));
        }
    }
}
