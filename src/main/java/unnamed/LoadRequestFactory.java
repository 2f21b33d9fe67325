/*
 * Starts loads of a URL and reports the outcome to a LoadCallback on the thread that made the
 * request. requestLoad wraps the URL and callback in a Request and registers it with the
 * ComponentScopeManager, and the Request's createComponent starts the load through the scope's
 * Loader. Success and error must arrive on the factory's looper, and each is reposted through the
 * Request's Handler. Closing the Request clears the callback, so posts that run afterwards notify
 * nobody.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class LoadRequestFactory {

    public interface LoadCallback {
        void onSuccess();

        void onError();
    }

    public final ComponentScopeManager dispatcher;
    public final Looper looper;

    public LoadRequestFactory(Looper looper, ComponentScopeManager dispatcher) {
        this.dispatcher = dispatcher;
        this.looper = looper;
    }

    public Subscription requestLoad(String uri, LoadCallback callback) {
        return dispatcher.addDelegate(new Request(uri, callback));
    }

    public class Request implements ComponentScopeManager.ComponentDelegate, Loader.LoaderListener {
        public final String url;
        public final Handler handler;
        public LoadCallback callback;

        public Request(String url, LoadCallback callback) {
            // Must run on the UI thread: the no-argument Handler below binds to the current
            // thread's looper, and that looper is where the callbacks are delivered.
            MainThreadChecks.assertUiThread();
            this.url = url;
            this.callback = callback;
            handler = new Handler();
        }

        @Override
        public Subscription createComponent(UserScope scope) {
            return scope.getLoader().load(url, this);
        }

        @Override
        public void onSuccess() {
            // Loader results must arrive on the factory's looper. The callback itself runs later,
            // from the handler, after this method returns.
            Assertions.assertEquals(looper, Looper.myLooper());
            handler.post(this::notifySuccess);
        }

        @Override
        public void onError() {
            Assertions.assertEquals(looper, Looper.myLooper());
            handler.post(this::notifyError);
        }

        private void notifyError() {
            LoadCallback callback = this.callback;
            if (callback != null) {
                callback.onError();
            }
        }

        private void notifySuccess() {
            LoadCallback callback = this.callback;
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void close() {
            // The notify methods read this field when they run, so clearing it here makes any
            // result that is already posted skip the callback.
            callback = null;
        }
    }

}
