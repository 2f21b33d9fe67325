/*
 * Runs a retry timer on a Handler. schedule posts timeoutTask after the next backoff delay. Each
 * timeout that fires while the controller is active and unconfirmed increments attempts and
 * notifies every listener. A matching call id in onCallIdReceived confirms the call, resets the
 * counter and cancels the pending task. isScheduled stops the task being posted twice, and
 * markInactive makes the next timeout reset the backoff instead of counting an attempt.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class CallRetryController {
    public static final long LONG_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(2);
    public static final long SHORT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(5);
    public int attempts;
    /**
     * The backoff is built from the 5 s and 2 min bounds. A new one replaces it whenever a timeout
     * finds the controller confirmed or inactive, so a later schedule starts the delay sequence
     * over.
     */
    public ExponentialBackoff backoff = new ExponentialBackoff(SHORT_TIMEOUT_MILLIS, LONG_TIMEOUT_MILLIS);

    public final CallMachine idProvider;
    public boolean isActive;

    public boolean isConfirmed;

    public final Handler handler;

    public final ArrayList<Listener> listeners = new ArrayList<>();

    public boolean isScheduled;

    public final Runnable timeoutTask = () -> handleTimeout();

    public interface Listener {
        void onAttempt(boolean limitReached);
    }

    public CallRetryController(CallMachine idProvider, Handler handler) {
        this.idProvider = idProvider;
        this.handler = handler;
    }

    public void addListener(Listener listener) {
        this.listeners.add(listener);
    }

    public final void handleTimeout() {
        this.isScheduled = false;
        // When the controller is confirmed or inactive, no attempt is counted. The confirmation
        // flag is cleared and the backoff is rebuilt so the next schedule starts from the first
        // delay.
        if (this.isConfirmed || !this.isActive) {
            this.isConfirmed = false;
            this.backoff = new ExponentialBackoff(SHORT_TIMEOUT_MILLIS, LONG_TIMEOUT_MILLIS);
            return;
        }
        this.attempts++;
        // Listeners are told once the third unanswered attempt is reached.
        Iterator<Listener> it = this.listeners.iterator();
        while (it.hasNext()) {
            // For example, attempts 1 and 2 pass false. Attempt 3 and every later one pass true
            // until a matching call id resets attempts to 0.
            it.next().onAttempt(this.attempts >= 3);
        }
    }

    public void onCallIdReceived(String callId) {
        // Ids for other calls are ignored. callId must be non-null, because equals is called on
        // it.
        if (!callId.equals(this.idProvider.getCallUuid())) {
            return;
        }
        this.attempts = 0;
        this.isConfirmed = true;
        this.handler.removeCallbacks(this.timeoutTask);
        // isConfirmed is now true, so this direct call takes the reset branch at once: it clears
        // isScheduled and the flag and rebuilds the backoff.
        handleTimeout();
    }

    public void schedule() {
        if (this.isScheduled) {
            return;
        }
        this.handler.postDelayed(this.timeoutTask, this.backoff.nextDelay());
        this.isScheduled = true;
        this.isActive = true;
    }

    public void removeListener(Listener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Only stops the pending timer. isActive, attempts and the backoff are left as they are.
     */
    public void cancel() {
        this.handler.removeCallbacks(this.timeoutTask);
        this.isScheduled = false;
    }

    public void markInactive() {
        this.isActive = false;
    }
}
