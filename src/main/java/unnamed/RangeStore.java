/*
 * ensureRange stores start to end unless findRangeEnd(start) returns an end at least as large. For
 * example, a known end of 10 and a requested end of 8 add nothing.
 */
package unnamed;

public interface RangeStore {
     default void ensureRange(long start, long end) {
        final Long rangeEnd = this.findRangeEnd(start);
        if (rangeEnd == null || end > rangeEnd) {
            this.addRange(new RangeEntry(start, end));
        }
    }
    void addRange(RangeEntry range);
    Long findRangeEnd(long start);
}
