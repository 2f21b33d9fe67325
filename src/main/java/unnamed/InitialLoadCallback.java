/*
 * Hands the result of an initial load to the owning PagedList, delaying delivery until at least
 * the list's minimum delay has passed since startTime; any error becomes an INIT load error on
 * that list.
 */
package unnamed;

public final class InitialLoadCallback implements DataSource.LoadCallback {
    public final long startTime;
    public final PagedList pagedList;

    public InitialLoadCallback(long startTime, PagedList pagedList) {
        this.startTime = startTime;
        this.pagedList = pagedList;
    }
    
    @Override
    public void onResult(DataSource.LoadResult result) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        long elapsed = System.currentTimeMillis() - startTime;
        // Hold the initial result back until the minimum delay has passed.
        long delay = kotlin.ranges.RangesKt.coerceAtLeast(PagedList.getMinDelayMillis(pagedList) - elapsed, 0L);
        // Example: with minDelayMillis 500 and 120 ms elapsed, the result is posted 380 ms later;
        // after 600 ms elapsed the difference is -100, clamped to 0.
        PagedList.deliverResultDelayed(pagedList, PagedList.LoadType.INIT, result, delay);
    }
    
    @Override
    public void onError(int errorCode) {
        PagedList.notifyLoadError(pagedList, PagedList.LoadType.INIT);
    }
}
