package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public abstract class EmojiSpan2 extends ReplacementSpan {
    /**
     * Metadata for this span.
     */
    public final EmojiGlyph metadata;

    /**
     * Scale of the drawn emoji, calculated in {@link #getSize(Paint, CharSequence, int, int,
     * Paint.FontMetricsInt)} from the font height of the paint.
     */
    public float scale;

    public short height = -1;

    public short width = -1;

    /**
     * FontMetrics from paint object.
     */
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    public EmojiSpan2(EmojiGlyph metadata) {
        Checks.checkNotNull(metadata, "metadata cannot be null");
        scale = 1.0f;
        this.metadata = metadata;
    }

    /**
     * @return the metadata which has information about this Span.
     */
    public final EmojiGlyph getMetadata() {
        return metadata;
    }

    public final int getHeight() {
        return height;
    }

    @Override
    public int getSize(Paint paint, @SuppressLint("UnknownNullness") CharSequence text,
                       int start, int end, Paint.FontMetricsInt fm) {
        paint.getFontMetricsInt(fontMetrics);
        scale = 1.0f * Math.abs(fontMetrics.descent - fontMetrics.ascent)
                / metadata.getHeight();
        width = (short) (metadata.getWidth() * scale);
        height = (short) (metadata.getHeight() * scale);

        if (fm != null) {
            fm.ascent = fontMetrics.ascent;
            fm.descent = fontMetrics.descent;
            fm.top = fontMetrics.top;
            fm.bottom = fontMetrics.bottom;
        }
        return width;
    }
}
