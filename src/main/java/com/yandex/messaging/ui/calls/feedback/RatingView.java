/*
 * Shows a row of five tappable star images and keeps a selected rating from 0 to 5. The
 * constructor adds the stars as children in order, and each one reports its own 1-based number
 * when clicked. A click stores that number, redraws every star by child position and then tells
 * the optional listener. Child order is what ties a star to its number.
 */
package com.yandex.messaging.ui.calls.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import unnamed.Dimensions;
import unnamed.Drawables;

public final class RatingView extends LinearLayout {
    /**
     * Changed here only by star clicks; at its starting value of 0 every star stays empty.
     */
    public int rating;
    /**
     * Called with the new rating after each click; when null, no one is notified.
     */
    public Function1<? super Integer, Unit> ratingChangeListener;

    public final Function1<Integer, Unit> getOnRatingChangeListener() {
        return (Function1<Integer, Unit>) ratingChangeListener;
    }

    public final void setOnRatingChangeListener(Function1<? super Integer, Unit> listener) {
        this.ratingChangeListener = listener;
    }

    public RatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Five stars, numbered 1..5
        int star = 0;
        while (star < 5) {
            star++;
            addView(createStarView(star));
        }
    }

    /**
     * Builds one 48 dp square star with 12 dp padding on every side, leaving a 24 dp image area,
     * and uses the theme's borderless selectable background for touch feedback. The click lambda
     * captures the star parameter, so the view built by the third call reports 3.
     */
    public final ImageView createStarView(int star) {
        TypedValue value = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true);
        ImageView view = new ImageView(getContext());
        DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();
        int size = Dimensions.dpToPx(displayMetrics, 48);
        DisplayMetrics paddingMetrics = view.getContext().getResources().getDisplayMetrics();
        int padding = Dimensions.dpToPx(paddingMetrics, 12);
        view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        view.setPadding(padding, padding, padding, padding);
        view.setImageResource(Drawables.ratingStarEmpty);
        view.setBackgroundResource(value.resourceId);
        view.setOnClickListener(it -> onStarClick(this, star, it));
        return view;
    }

    /**
     * Redraws before notifying, so a listener that reads this view sees stars that already match
     * the new value.
     */
    private final void setSelectedRating(int rating) {
        this.rating = rating;
        updateStars();
        Function1<? super Integer, Unit> listener = this.ratingChangeListener;
        if (listener != null) {
            listener.invoke(this.rating);
        }
    }

    /**
     * Works by child index. With rating 3, indices 0 to 2 get the filled image and 3 to 4 the
     * empty one. A rating of 0 empties all five and 5 fills all five. Children that are not
     * ImageView are skipped.
     */
    public final void updateStars() {
        // Stars before the current rating are filled, the rest are empty
        Iterator iterator = RangesKt.until(0, rating).iterator();
        while (iterator.hasNext()) {
            View childAt = getChildAt(((IntIterator) iterator).nextInt());
            ImageView view = childAt instanceof ImageView ? (ImageView) childAt : null;
            if (view != null) {
                view.setImageResource(Drawables.ratingStarFilled);
            }
        }
        Iterator emptyIterator = RangesKt.until(rating, 5).iterator();
        while (emptyIterator.hasNext()) {
            View childAt = getChildAt(((IntIterator) emptyIterator).nextInt());
            ImageView view = childAt instanceof ImageView ? (ImageView) childAt : null;
            if (view != null) {
                view.setImageResource(Drawables.ratingStarEmpty);
            }
        }
    }

    /**
     * Static bridge used by each star's click lambda; the clicked view itself is ignored.
     */
    public static final void onStarClick(RatingView ratingView, int star, View it) {
        ratingView.setSelectedRating(star);
    }
}
