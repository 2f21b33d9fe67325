/*
 * Index that reports one stored segment for every query. Lookups return that segment and number 0,
 * the count methods return 1, and the other time queries return fixed values or the given offset.
 */
package unnamed;

/**
 * An {@link lx2} that defines a single segment.
 */
public final class SingleSegmentIndex implements lx2 {

    public final fda segment;

    /**
     * Creates a new index that defines a single segment.
     *
     * @param segment The segment.
     */
    public SingleSegmentIndex(fda segment) {
        this.segment = segment;
    }

    @Override
    public fda f(long timeUs) {
        // The same segment is returned for any time.
        return segment;
    }

    @Override
    public long b(long timeUs) {
        return 0;
    }

    @Override
    public long c(long timeUs, long presentationTimeOffsetUs) {
        // The presentation offset is returned unchanged.
        return presentationTimeOffsetUs;
    }

    @Override
    public long d(long timeUs, long presentationTimeOffsetUs) {
        return 0;
    }

    @Override
    public long j() {
        return 0;
    }

    @Override
    public boolean i() {
        return true;
    }

    @Override
    public long e(long timeUs, long presentationTimeOffsetUs) {
        // Always returns the fixed value one above Long.MIN_VALUE.
        return -9223372036854775807L;
    }

    @Override
    public long g(long timeUs, long presentationTimeOffsetUs) {
        return 0;
    }

    @Override
    public long h(long segmentNum) {
        // Returns 1 for every segment number.
        return 1;
    }

    @Override
    public long k(long periodTimeUs, long presentationTimeOffsetUs) {
        return 1;
    }

}
