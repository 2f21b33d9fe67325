/*
 * Builds each of a window's five metric objects from its Provider the first time it is asked for,
 * so a window creates only the trackers it uses. Each accessor checks its cached field for null,
 * calls the matching factory, stores the result and then returns that cached instance. The
 * factories are fixed at construction. The cached fields stay public and mutable, so setting one
 * back to null makes the next accessor call build a fresh instance.
 */
package app.startup.metrics;

import com.yandex.pulse.mvi.score.TotalScoreCalculator;
import com.yandex.pulse.mvi.tracker.TimeToInteractiveTracker;

import tracker.FirstContentTracker;
import tracker.FirstFrameTracker;
import tracker.FirstInputTracker;

import util.Provider;

public class LazyTrackers {
    public final Provider<FirstContentTracker> firstContentFactory;
    public final Provider<FirstFrameTracker> firstFrameFactory;
    public final Provider<FirstInputTracker> inputFactory;
    public final Provider<TimeToInteractiveTracker> interactiveFactory;
    public final Provider<TotalScoreCalculator> totalScoreFactory;
    public FirstContentTracker firstContentTracker;
    public FirstFrameTracker firstFrameTracker;
    public FirstInputTracker inputTracker;
    public TimeToInteractiveTracker interactiveTracker;
    public TotalScoreCalculator totalScoreCalculator;

    /**
     * The parameter order differs from the field order, with the first-frame and interactive
     * factories first, so callers must follow this signature rather than the field list.
     */
    public LazyTrackers(Provider<FirstFrameTracker> firstFrameFactory, Provider<TimeToInteractiveTracker> interactiveFactory, Provider<FirstContentTracker> firstContentFactory, Provider<FirstInputTracker> inputFactory, Provider<TotalScoreCalculator> totalScoreFactory) {
        this.firstFrameFactory = firstFrameFactory;
        this.interactiveFactory = interactiveFactory;
        this.firstContentFactory = firstContentFactory;
        this.inputFactory = inputFactory;
        this.totalScoreFactory = totalScoreFactory;
    }

    public FirstContentTracker firstContentTracker() {
        if (this.firstContentTracker == null) {
            // The factory runs only while the field is null; if it returns null, the next call
            // invokes it again.
            this.firstContentTracker = this.firstContentFactory.get();
        }
        return this.firstContentTracker;
    }

    public FirstFrameTracker firstFrameTracker() {
        if (this.firstFrameTracker == null) {
            this.firstFrameTracker = this.firstFrameFactory.get();
        }
        return this.firstFrameTracker;
    }

    public FirstInputTracker inputTracker() {
        if (this.inputTracker == null) {
            this.inputTracker = this.inputFactory.get();
        }
        return this.inputTracker;
    }

    public TimeToInteractiveTracker interactiveTracker() {
        if (this.interactiveTracker == null) {
            this.interactiveTracker = this.interactiveFactory.get();
        }
        return this.interactiveTracker;
    }

    public TotalScoreCalculator totalScoreCalculator() {
        if (this.totalScoreCalculator == null) {
            this.totalScoreCalculator = this.totalScoreFactory.get();
        }
        return this.totalScoreCalculator;
    }
}
