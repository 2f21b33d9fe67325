/*
 * Draws one emoji of the panel. setData stores a loaded span with its paint and font metrics and
 * asks for a redraw; onDraw centres the span in the view, or draws nothing while no data is set.
 */
package com.yandex.messaging.internal.view.input.emojipanel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * One emoji of the panel, drawn from a loaded emoji span centred in the view; empty while its
 * data is null.
 */
public class EmojiView extends View {

    private EmojiLoader.LoadedEmoji data;

    public EmojiView(Context context) {
        this(context, null);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiLoader.LoadedEmoji getData() {
        return data;
    }

    public void setData(EmojiLoader.LoadedEmoji data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        EmojiLoader.LoadedEmoji d = data;
        if (d == null) {
            return;
        }
        int emojiWidth = d.span.getSize(d.paint, "", 0, 0, null);
        int emojiHeight = d.fontMetrics.descent - d.fontMetrics.ascent;
        float x = (getWidth() - emojiWidth) / 2f;
        // Height is descent minus ascent. E.g. a 100-pixel-high view with ascent -40 and descent
        // 10 gives height 50, top 25, baseline 25+40=65 and bottom 75.
        int top = (getHeight() - emojiHeight) / 2;
        int baseline = top - d.fontMetrics.ascent;
        d.span.draw(canvas, "", 0, 0, x, top, baseline, top + emojiHeight, d.paint);
    }
}
