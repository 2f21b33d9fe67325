package unnamed;

import android.os.Handler;

import com.yandex.messaging.network.ResponseHandler;

import okhttp3.OkHttpClient;

/**
 * Starts the API calls: each ResponseHandler gets an HttpRetrier that sends it over the shared
 * OkHttp client and reports on the given handler's thread.
 */
public final class HttpRetrierFactory {
    private final OkHttpClient client;
    private final Handler handler;

    public HttpRetrierFactory(OkHttpClient client, Handler handler) {
        this.client = client;
        this.handler = handler;
    }

    public HttpRetrier create(ResponseHandler<?> responseHandler) {
        HttpRetrier retrier = new HttpRetrier(client, handler, responseHandler);
        retrier.start();
        return retrier;
    }
}
