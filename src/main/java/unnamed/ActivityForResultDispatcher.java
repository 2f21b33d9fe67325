package unnamed;

import android.content.Intent;

import java.util.EnumMap;
import java.util.Map;

/** Hands the result of a screen opened for a result to the one registered for where it was opened from. */
public interface ActivityForResultDispatcher {
    void register(ImageOpenSource source, ResultCallback callback);

    void unregister(ImageOpenSource source);

    interface ResultCallback {
        void onResult(int resultCode, Intent data);
    }

    /**
     * The results of one screen (its fragment's onActivityResult): the router starts a screen for a
     * result under its source's request code (the source's ordinal).
     */
    final class OfRequestCodes implements ActivityForResultDispatcher {
        private final Map<ImageOpenSource, ResultCallback> callbacks = new EnumMap<>(ImageOpenSource.class);

        @Override
        public void register(ImageOpenSource source, ResultCallback callback) {
            callbacks.put(source, callback);
        }

        @Override
        public void unregister(ImageOpenSource source) {
            callbacks.remove(source);
        }

        /** Gives the result to the one registered for its request code's source; another request's result is not for it. */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            ImageOpenSource[] sources = ImageOpenSource.values();
            ResultCallback callback = requestCode >= 0 && requestCode < sources.length ? callbacks.get(sources[requestCode]) : null;
            if (callback != null) {
                callback.onResult(resultCode, data);
            }
        }
    }
}
