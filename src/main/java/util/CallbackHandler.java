package util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A handler on the main looper that hands each message to its callback. */
public class CallbackHandler extends Handler {

    public interface MessageCallback {
        void handleMessage(Message msg);
    }

    private final MessageCallback callback;

    public CallbackHandler(MessageCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.handleMessage(msg);
    }
}
