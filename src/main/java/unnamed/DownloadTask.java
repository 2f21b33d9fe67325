package unnamed;

/**
 * A file download of the messenger API: the URL and its query, and what it runs with (file call
 * factory, retrier, cache, progress, reporting) and reports to.
 */
public final class DownloadTask {
    public final String url;
    public final Iterable<QueryParam> queryParams;
    public final boolean useBigTimeout;
    public final FileCallFactory fileCallFactory;
    public final HttpRetrierFactory retrierFactory;
    public final FileStorage cacheManager;
    public final MessengerApi.Callback<String> callback;
    public final FileManager fileProgress;
    public final ReportStore reporter;

    public DownloadTask(String url, Iterable<QueryParam> queryParams, boolean useBigTimeout, FileCallFactory fileCallFactory, HttpRetrierFactory retrierFactory, FileStorage cacheManager, MessengerApi.Callback<String> callback, FileManager fileProgress, ReportStore reporter) {
        this.url = url;
        this.queryParams = queryParams;
        this.useBigTimeout = useBigTimeout;
        this.fileCallFactory = fileCallFactory;
        this.retrierFactory = retrierFactory;
        this.cacheManager = cacheManager;
        this.callback = callback;
        this.fileProgress = fileProgress;
        this.reporter = reporter;
    }
}
