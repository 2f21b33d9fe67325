/*
 * Adds a second drawable, kept in the thumb field, to a SeekBar on top of what fi does. c reads it
 * and its tint settings from attributes, and the class keeps its tint, drawable state and callback
 * in step with the bar. The hasThumbTint and hasThumbTintMode flags record which tint values were
 * actually given, so applyTintToThumb only wraps and tints when one was. drawTickMarks repeats it
 * across the bar, and updateThumbState and jumpThumbToCurrentState pass the bar's state on to it.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SeekBarThumbHelper extends fi {
    public Drawable thumb;
    public ColorStateList thumbTintList;
    public PorterDuff.Mode thumbTintMode;
    public boolean hasThumbTint;
    public boolean hasThumbTintMode;
    public final SeekBar seekBar;

    public SeekBarThumbHelper(SeekBar seekBar) {
        super(seekBar);
        this.thumbTintList = null;
        this.thumbTintMode = null;
        this.hasThumbTint = false;
        this.hasThumbTintMode = false;
        this.seekBar = seekBar;
    }

    @Override
    public void c(AttributeSet attrs, int defStyleAttr) {
        super.c(attrs, defStyleAttr);
        Context context = seekBar.getContext();
        int[] styleable = ica.T;
        u1d typedArray = u1d.v(context, attrs, styleable, defStyleAttr, 0);
        lxd.p0(seekBar, seekBar.getContext(), styleable, attrs, typedArray.r(), defStyleAttr, 0);
        // An attribute drawable, if present, replaces the bar's own thumb; the helper drawable
        // comes from ica.V and is set even when null, which clears any previous one.
        Drawable drawableThumb = typedArray.h(ica.U);
        if (drawableThumb != null) {
            seekBar.setThumb(drawableThumb);
        }

        setThumbDrawable(typedArray.g(ica.V));
        int index;
        // The mode is parsed from an int attribute, with the current mode as fallback, and the
        // flag marks it as given.
        if (typedArray.s(index = ica.X)) {
            thumbTintMode = cr3.e(typedArray.k(index, -1), thumbTintMode);
            hasThumbTintMode = true;
        }

        if (typedArray.s(index = ica.W)) {
            thumbTintList = typedArray.c(index);
            hasThumbTint = true;
        }

        // The attribute array is released first; tint then applies to whichever drawable
        // setThumbDrawable stored.
        typedArray.w();
        applyTintToThumb();
    }

    public final void applyTintToThumb() {
        if (thumb != null && (hasThumbTint || hasThumbTintMode)) {
            // mutate() keeps the tint from changing other users of the same drawable state, and
            // the result of rq3.r replaces the field.
            thumb = rq3.r(thumb.mutate());
            if (hasThumbTint) {
                rq3.o(thumb, thumbTintList);
            }

            if (hasThumbTintMode) {
                rq3.p(thumb, thumbTintMode);
            }

            if (thumb.isStateful()) {
                thumb.setState(seekBar.getDrawableState());
            }
        }

    }

    // Draws the drawable once per step of the seek bar, evenly spaced along its width
    public void drawTickMarks(Canvas canvas) {
        if (thumb != null) {
            int count = seekBar.getMax();
            // Nothing is drawn for a max of 0 or 1. Otherwise max+1 copies run from the left
            // padding to the content's right edge; e.g. width 220, paddings 10, max 4 gives
            // spacing 50 and copies at x = 10, 60, 110, 160, 210.
            if (count > 1) {
                int w = thumb.getIntrinsicWidth();
                int h = thumb.getIntrinsicHeight();
                // Bounds are centred on the origin, and a negative intrinsic size gives a
                // half-size of 1; e.g. 9x9 gives bounds -4..4.
                int thumbWidth = w >= 0 ? w / 2 : 1;
                int thumbHeight = h >= 0 ? h / 2 : 1;
                thumb.setBounds(-thumbWidth, -thumbHeight, thumbWidth, thumbHeight);
                float spacing = (float)(seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / (float)count;
                // Save and restore so the translations do not leak into the caller's canvas.
                int saveCount = canvas.save();
                canvas.translate((float)seekBar.getPaddingLeft(), (float)(seekBar.getHeight() / 2));

                for(int i = 0; i <= count; ++i) {
                    thumb.draw(canvas);
                    canvas.translate(spacing, 0.0F);
                }

                canvas.restoreToCount(saveCount);
            }

        }
    }

    public void updateThumbState() {
        Drawable thumb = this.thumb;
        if (thumb != null && thumb.isStateful()) {
            int[] drawableState = seekBar.getDrawableState();
            // Invalidate only when setState reports that the drawable changed.
            if (thumb.setState(drawableState)) {
                seekBar.invalidateDrawable(thumb);
            }
        }
    }

    public void jumpThumbToCurrentState() {
        Drawable thumb = this.thumb;
        if (thumb != null) {
            thumb.jumpToCurrentState();
        }

    }

    public void setThumbDrawable(Drawable drawableThumb) {
        Drawable oldThumb = this.thumb;
        // Clear the old drawable's callback so it no longer invalidates the bar.
        if (oldThumb != null) {
            oldThumb.setCallback((Drawable.Callback)null);
        }

        thumb = drawableThumb;
        if (drawableThumb != null) {
            drawableThumb.setCallback(seekBar);
            rq3.m(drawableThumb, lxd.E(seekBar));
            if (drawableThumb.isStateful()) {
                drawableThumb.setState(seekBar.getDrawableState());
            }

            applyTintToThumb();
        }

        // Redraw in every case, including when the drawable was cleared.
        seekBar.invalidate();
    }
}
