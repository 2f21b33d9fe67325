/*
 * Measures the time from startTracking to the window's next pre-draw after onDrawn, and reports it
 * once as the "qm_suggest_drawn" event with a "time" value in milliseconds. Only the tracker
 * currently stored in the outer field may report. stopTracking or a new startTracking discards a
 * pending tracker, so a late callback from an older one is ignored.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

public final class QmSuggestTracker {
    public final Activity activity;
    public final Analytics2 analytics;
    public DrawTracker tracker;

    public final class DrawTracker {
        public boolean drawn;
        /**
         * Captured when the tracker is created in startTracking. elapsedRealtime is monotonic, so
         * changes to the wall clock do not affect the measured time.
         */
        public final long startTimeMillis = SystemClock.elapsedRealtime();

        public final void report() {
            // drawn is set only by awaitFirstDraw, so nothing is reported unless onDrawn reached
            // this tracker.
            if (!this.drawn) {
                return;
            }
            QmSuggestTracker qmSuggestTracker = QmSuggestTracker.this;
            QmSuggestTracker.DrawTracker drawTracker = qmSuggestTracker.tracker;
            // For example, with startTracking, then onDrawn, then startTracking again before the
            // pre-draw, the old tracker's callback finds a different tracker stored and returns
            // without reporting.
            if (!Intrinsics.areEqual(drawTracker, this)) {
                return;
            }
            qmSuggestTracker.analytics.reportEvent("qm_suggest_drawn", "time", SystemClock.elapsedRealtime() - this.startTimeMillis);
            // Clearing the field makes onDrawn a no-op until the next startTracking.
            QmSuggestTracker.this.tracker = null;
        }

        public final void awaitFirstDraw() {
            this.drawn = true;
            View decorView = QmSuggestTracker.this.activity.getWindow().getDecorView();
            Intrinsics.checkNotNullExpressionValue(decorView, "activity.window.decorView");
            // Report once the window reaches its next pre-draw pass
            Intrinsics.checkNotNullExpressionValue(PreDrawHelper.addOneShot(decorView, new Runnable() {
                @Override
                public final void run() {
                    DrawTracker.this.report();
                }
            }), "View.doOnPreDraw(\n    cr\u2026dd(this) { action(this) }");
        }
    }

    public QmSuggestTracker(Activity activity, Analytics2 analytics) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.activity = activity;
        this.analytics = analytics;
    }

    public final void startTracking() {
        this.tracker = new DrawTracker();
    }

    public final void stopTracking() {
        this.tracker = null;
    }

    public final void onDrawn() {
        DrawTracker drawTracker = this.tracker;
        if (drawTracker != null) {
            drawTracker.awaitFirstDraw();
        }
    }
}
