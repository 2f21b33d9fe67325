/*
 * Iteration entry with a fixed id, timestamp and priority and a changeable count; it counts as
 * finished once count is 0.
 */
package unnamed;

public class IterationState implements IterationEntry {
    public final int id;

    public final long timestamp;

    public final int priority;

    public int count;

    public IterationState(int id, long timestamp, int count, int priority) {
        this.id = id;
        this.timestamp = timestamp;
        this.priority = priority;
        this.count = count;
    }

    @Override
    public boolean hasPriority() {
        // Integer.MIN_VALUE marks a missing priority, so that value cannot serve as a real
        // priority.
        return this.priority != Integer.MIN_VALUE;
    }

    @Override
    public int getPriority() {
        return this.priority;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public boolean isFinished() {
        return this.count == 0;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public void next() {
        // Advancing sets the count straight to 0, so one next call finishes the entry whatever the
        // count was.
        this.count = 0;
    }
}
