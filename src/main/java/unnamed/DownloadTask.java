package unnamed;

import com.yandex.messaging.network.ResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.Request;

/**
 * A file download of the messenger API: the URL and its query, and what it runs with (file call
 * factory, retrier, cache, progress, reporting) and reports to. The url is the file's id: the
 * backend serves the file at files/&lt;id&gt;; once its bytes are kept in the cache under the id, the
 * callback hears the id (an ErrorCallback hears a status, -1 for no answer, when it fails).
 */
public final class DownloadTask implements Cancellable {
    public final String url;
    public final Iterable<QueryParam> queryParams;
    public final boolean useBigTimeout;
    public final FileCallFactory fileCallFactory;
    public final HttpRetrierFactory retrierFactory;
    public final FileStorage cacheManager;
    public final MessengerApi.Callback<String> callback;
    public final FileManager fileProgress;
    public final ReportStore reporter;
    private Cancellable call;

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

    void start() {
        call = retrierFactory.create(new ResponseHandler<byte[]>() {
            @Override
            public Request.Builder buildRequest() {
                return fileCallFactory.apiFileRequest("files/" + url, queryParams);
            }

            @Override
            public ApiResponse<byte[]> parseResponse(HttpResponse response) {
                return response.isSuccessful() ? ApiResponse.successResponse(response.getBody())
                        : ApiResponse.error(response.getCode(), "files/" + url + ": " + response.getMessage());
            }

            @Override
            public void handleResponse(byte[] bytes) {
                try {
                    cacheManager.put(url, new ByteArrayInputStream(bytes));
                } catch (IOException e) {
                    fail(-1);
                    return;
                }
                callback.onSuccess(url);
            }

            @Override
            public boolean handleError(ApiResponse.ErrorInfo error) {
                fail(error.status);
                return true;
            }

            @Override
            public void onFailure() {
                fail(-1);
            }
        });
    }

    private void fail(int status) {
        if (callback instanceof MessengerApi.ErrorCallback) {
            ((MessengerApi.ErrorCallback<String>) callback).onError(status);
        }
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
