/*
 * Snapshot of a timeline view: a timestamp range, whether the end was reached, the entity items,
 * padding, bounds and margins. Each static update method takes the current snapshot, which may be
 * null, and returns a new one with one part replaced. The with methods copy every other field
 * across. With no current snapshot, an update builds one from defaults: empty items, zero padding
 * and margins, and no bounds. The range then runs from 0 to realSize.h unless a range is given, so
 * realSize must be non-null in that case.
 */
package unnamed;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimelineState {
    public final Margins margins;
    public final long fromTimestamp;
    public final long toTimestamp;
    public final boolean endReached;
    public final List<EntityState> items;
    public final Padding padding;
    public final RectF bounds;

    public TimelineState(long fromTimestamp, long toTimestamp, boolean endReached,
                         List<EntityState> items, Padding padding, RectF bounds, Margins margins) {
        this.fromTimestamp = fromTimestamp;
        this.toTimestamp = toTimestamp;
        this.endReached = endReached;
        // The list is copied so later changes to the caller's list do not show here. An empty list
        // is fine, but a null list makes the ArrayList constructor throw NullPointerException.
        this.items = new ArrayList<>(items);
        this.padding = padding;
        this.bounds = bounds;
        this.margins = margins;
    }

    /**
     * A fresh state takes the given range and starts with endReached set to true.
     */
    public static TimelineState updateRange2(
            ImageInfo3 realSize,
            TimelineState currentState,
            long fromTimestamp,
            long toTimestamp)
    {
        if (currentState != null) {
            return currentState.withRange(fromTimestamp, toTimestamp);
        }
        return new TimelineState(fromTimestamp, toTimestamp, true,
                Collections.emptyList(), new Padding(), null, new Margins());
    }

    public static TimelineState updateEnd(
            ImageInfo3 realSize,
            TimelineState currentState,
            boolean isEnd)
    {
        if (currentState != null) {
            return currentState.withEnd(isEnd);
        }
        // With realSize.h of 800, the fresh range runs from 0 to 800, with endReached taken from
        // isEnd.
        return new TimelineState(0, realSize.h, isEnd,
                Collections.emptyList(), new Padding(), null, new Margins());
    }

    public static TimelineState updateBounds(
            ImageInfo3 realSize,
            TimelineState currentState,
            RectF bounds,
            Margins margins)
    {
        // The constructor is called directly because no with method replaces bounds and margins.
        // The items list is copied again by the constructor.
        if (currentState != null) {
            return new TimelineState(currentState.fromTimestamp, currentState.toTimestamp,
                    currentState.endReached, currentState.items, currentState.padding, bounds, margins);
        }
        return new TimelineState(0, realSize.h, true,
                Collections.emptyList(), new Padding(), bounds, margins);
    }

    public static TimelineState updateItems(
            ImageInfo3 realSize,
            TimelineState currentState,
            List<EntityState> items,
            Padding padding)
    {
        if (currentState != null) {
            return currentState.withItems(items, padding);
        }
        // A fresh state keeps the given padding and items, and the constructor copies the items.
        return new TimelineState(0, realSize.h, true,
                items, padding, null, new Margins());
    }

    public TimelineState withRange(long fromTimestamp, long toTimestamp) {
        return new TimelineState(fromTimestamp, toTimestamp, this.endReached, this.items, this.padding, this.bounds, this.margins);
    }

    public TimelineState withEnd(boolean isEnd) {
        return new TimelineState(this.fromTimestamp, this.toTimestamp, isEnd, this.items, this.padding, this.bounds, this.margins);
    }

    /**
     * Items are copied here and again in the constructor, so the stored list never aliases the
     * argument.
     */
    public TimelineState withItems(List<EntityState> items, Padding padding) {
        return new TimelineState(this.fromTimestamp, this.toTimestamp, this.endReached, new ArrayList<>(items), padding, this.bounds, this.margins);
    }

    /**
     * Integer insets. The no-argument constructor gives all zeros and serves as the default for
     * fresh states.
     */
    public static class Padding {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;

        public Padding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public Padding() {
            this.left = 0;
            this.top = 0;
            this.right = 0;
            this.bottom = 0;
        }
    }

    /**
     * Float counterpart of Padding, also all zero by default.
     */
    public static class Margins {
        public final float left;
        public final float top;
        public final float right;
        public final float bottom;

        public Margins(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public Margins() {
            this.left = 0.0f;
            this.top = 0.0f;
            this.right = 0.0f;
            this.bottom = 0.0f;
        }
    }
}
