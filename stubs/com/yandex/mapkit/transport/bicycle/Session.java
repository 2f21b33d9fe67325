// Stand-in for the map SDK (the maker's, not used): a plain stand-in. A routing request: its answer comes on the
// main thread unless it is cancelled first; retry asks again.
package com.yandex.mapkit.transport.bicycle;

import android.os.Handler;
import android.os.Looper;
import java.util.List;

public final class Session {
    public interface RouteListener {
        void onBicycleRoutes(List<Route> routes);

        void onBicycleRoutesError(RoutingError error);
    }

    /** Why no route came. */
    public static final class RoutingError {
        private final String message;

        RoutingError(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BicycleRouter.Request request;
    private Runnable pending;

    Session(BicycleRouter.Request request, RouteListener listener) {
        this.request = request;
        submit(listener);
    }

    private void submit(RouteListener listener) {
        cancel();
        pending = () -> {
            pending = null;
            request.answer(listener);
        };
        handler.post(pending);
    }

    public void cancel() {
        if (pending != null) handler.removeCallbacks(pending);
        pending = null;
    }

    public void retry(RouteListener listener) {
        submit(listener);
    }
}
