/*
 * Delivers per-stream readiness to listeners on the main thread. Delivery sets the stream's ready
 * flag. If a listener is registered for that stream, it is fired at once, which clears the flag.
 * Otherwise the flag stays set, so the next registration for that stream fires as soon as it is
 * created. enqueueDelivery must be called on the looper given to the constructor and posts the
 * delivery to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class ResultDispatcher {
    public final SparseArray<Registration> callbacks = new SparseArray<>();
    public final SparseBooleanArray ready = new SparseBooleanArray();
    public final Looper looper;

    public final Handler handler;

    public ResultDispatcher(Looper looper) {
        this.looper = looper;
        // The handler always targets the main looper. The looper passed in is used only to check
        // which thread calls enqueueDelivery.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void deliverNow(final int streamId) {
        ThreadUtils.assertUiThread();
        // The flag is set before the lookup, so it stays set when no one is registered yet.
        this.ready.put(streamId, true);
        ResultDispatcher.Registration registration = this.callbacks.get(streamId);
        if (registration != null) {
            registration.fire();
        }
    }

    public void enqueueDelivery(final int streamId) {
        Assertions.assertEquals(this.looper, Looper.myLooper());
        this.handler.post(() -> {
            this.deliverNow(streamId);
        });
    }

    public Subscription register(Listener listener, int streamId) {
        ThreadUtils.assertUiThread();
        return new Registration(listener, streamId);
    }

    public interface Listener {
        void onReady();
    }

    public class Registration implements Subscription {
        public final Listener listener;
        public final int key;

        public Registration(Listener listener, int key) {
            this.listener = listener;
            this.key = key;
            // A readiness recorded before registration is consumed here, even before this
            // registration is stored in callbacks.
            if (ResultDispatcher.this.ready.get(key)) {
                this.fire();
            }

            // SparseArray.put replaces any earlier registration under the same key, so only the
            // latest listener for a stream receives deliveries.
            ResultDispatcher.this.callbacks.put(key, this);
        }

        public void fire() {
            // The flag is cleared before notifying, so each delivery fires a listener only once.
            ResultDispatcher.this.ready.put(this.key, false);
            this.listener.onReady();
        }

        @Override
        public void close() {
            ThreadUtils.assertUiThread();
            // Removes the key from callbacks only and leaves the ready flags as they are.
            ResultDispatcher.this.callbacks.remove(this.key);
        }
    }
}
