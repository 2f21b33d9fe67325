package unnamed;

/**
 * Where the outcomes of file downloads are reported: made over the analytics by ReportStoreFactory.
 */
public final class ReportStore {
    public final Analytics2 analytics;

    public ReportStore(Analytics2 analytics) {
        this.analytics = analytics;
    }
}
