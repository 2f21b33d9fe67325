/*
 * Collects events into a batch that tryAdd grows one event at a time. An event is accepted only if
 * it falls in the same hour bucket as the first event in the batch and keeps the running total of
 * a() below the limit read from itf.k. The return value tells the caller whether more events may
 * be added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class EventBatcher {
    public final yvg clock;
    public long totalDuration;
    public List events;
    public List timestamps;
    public f4g config;

    public EventBatcher(yvg clock, jvg marker) {
        this.clock = clock;
    }

    public static final long toHours(o1g event) {
        // Integer division by 1000, 60 and 60. For example, E() values of 7,200,000 and 10,799,999
        // both give 2, so they fall in the same bucket.
        return event.E() / 1000L / 60L / 60L;
    }

    public final boolean tryAdd(long timestamp, o1g eventToAdd) {
        bq9.k(eventToAdd);
        // The lists are created lazily on the first call.
        if (this.events == null) {
            this.events = new ArrayList();
        }
        if (this.timestamps == null) {
            this.timestamps = new ArrayList();
        }
        // The batch's first event sets the hour bucket; an event from any other bucket is refused
        // and nothing changes.
        if (!this.events.isEmpty() && toHours((o1g) this.events.get(0)) != toHours(eventToAdd)) {
            return false;
        }
        long j = this.totalDuration + eventToAdd.a();
        this.clock.U();
        // The limit is clamped to at least 0. If adding a() would reach or pass it, the event is
        // refused and totalDuration is left as it was.
        if (j >= Math.max(0, ((Integer) itf.k.a(null)).intValue())) {
            return false;
        }
        this.totalDuration = j;
        this.events.add(eventToAdd);
        this.timestamps.add(Long.valueOf(timestamp));
        int size = this.events.size();
        this.clock.U();
        // After the event is stored, false means the batch just reached the count limit from
        // itf.l, which is clamped to at least 1. For example, with a limit of 3, the third
        // accepted event returns false even though it was added.
        return size < Math.max(1, ((Integer) itf.l.a(null)).intValue());
    }
}
