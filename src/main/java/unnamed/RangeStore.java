package unnamed;

public interface RangeStore {
     default void ensureRange(long l, long l2) {
        final Long rangeEnd = this.findRangeEnd(l);
        if (rangeEnd == null || l2 > rangeEnd) {
            this.addRange(new RangeEntry(l, l2));
        }
    }
    void addRange(RangeEntry range);
    Long findRangeEnd(long start);
}
