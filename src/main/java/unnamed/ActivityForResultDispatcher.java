package unnamed;

import android.content.Intent;

/** Hands the result of a screen opened for a result to the one registered for where it was opened from. */
public interface ActivityForResultDispatcher {
    void register(ImageOpenSource source, ResultCallback callback);

    void unregister(ImageOpenSource source);

    interface ResultCallback {
        void onResult(int resultCode, Intent data);
    }
}
