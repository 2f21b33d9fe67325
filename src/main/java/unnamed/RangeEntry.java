package unnamed;

/**
 * One stored range, from start to end, as {@link RangeStore} adds it.
 */
public final class RangeEntry {
    public final long start;
    public final long end;

    public RangeEntry(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
