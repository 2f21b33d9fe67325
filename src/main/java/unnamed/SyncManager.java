/*
 * Runs a timer-driven cycle that finishes sessions into a SessionReport, with storage under the
 * app's files directory. The constructor only stores its inputs, and start builds every
 * collaborator, restores and opens a session and raises a stored launch counter, so other instance
 * methods need start to have run. The timer calls onTimer, which reschedules, advances past an
 * empty session, or finishes a non-empty session and suspends until resume or setSuspended(false)
 * restarts the timer. Network-type changes and metric values come back through callbacks set up in
 * start. deactivate shuts everything down and closes storage last.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class SyncManager {
    /**
     * 5 minutes, which is 300000 ms; used unless the current network type is restricted.
     */
    public static final long SHORT_INTERVAL_MS;
    /**
     * 15 minutes, which is 900000 ms; used on restricted network types.
     */
    public static final long LONG_INTERVAL_MS;
    public final UploadHandler uploadHandler;
    public final SyncConfig config;
    /**
     * Normalized once in the constructor and copied into every SessionHeader.
     */
    public final String prefix;
    public final Executor executor;
    public final Context context;
    /**
     * This field and the ones below it through pendingUploads stay null until start assigns them.
     */
    public ConnectivityMonitor connectivityMonitor;
    public NetworkStateTracker networkStateTracker;
    public SyncStorage storage;
    public SessionController sessionController;
    public SessionReport sessionReport;
    public MetricsRegistry metricsRegistry;
    public SequenceProvider sequenceProvider;
    public UploadTimer uploadTimer;
    public StateFlag stateFlag;
    public PendingUploads pendingUploads;
    /**
     * Matches the stored launch counter after start, and createHeader copies it into each header.
     */
    public int launchCount;
    /**
     * False at first. onTimer sets it after finishing a non-empty session, and resume or
     * setSuspended(false) clears it.
     */
    public boolean suspended;

    static {
        TimeUnit timeUnit = TimeUnit.MINUTES;
        SHORT_INTERVAL_MS = timeUnit.toMillis(5L);
        LONG_INTERVAL_MS = timeUnit.toMillis(15L);
    }

    public SyncManager(Context context, Executor executor, SyncConfig config, UploadHandler uploadHandler, String str) {
        this.context = context;
        this.executor = executor;
        this.config = config;
        this.uploadHandler = uploadHandler;
        this.prefix = normalizePrefix(str);
    }

    // Empty stays empty; otherwise the prefix always ends with a dot.
    public static String normalizePrefix(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.endsWith(".")) {
            return str;
        }
        return str + ".";
    }

    /**
     * Called from onTimer and from deactivate. The header comes first and the current session is
     * attached last, after pending uploads are committed and metrics are flushed.
     */
    public final void finishSession() {
        this.sessionReport.setHeader(createHeader(1));
        this.sessionReport.getMetrics().attachNetworkTracker(this.networkStateTracker);
        this.pendingUploads.commit();
        MetricsUtils.flush(this.metricsRegistry);
        this.sessionReport.attachSession(getCurrentState());
    }

    public final SessionHeader createHeader(int kind) {
        // Each header takes a value from sequenceProvider.next(), plus the current launchCount and
        // prefix. In this class only finishSession calls this method, with kind 1.
        return new SessionHeader(this.context, this.sequenceProvider.next(), this.launchCount, kind, this.config, this.prefix);
    }

    public final long getUploadInterval() {
        // Restricted network types get the 15-minute interval and all others get 5 minutes. The
        // timer reads this method through a lambda, so it sees the network type at the time of
        // asking.
        if (ConnectivityMonitor.isRestrictedType(this.connectivityMonitor.getNetworkType())) {
            return LONG_INTERVAL_MS;
        }
        return SHORT_INTERVAL_MS;
    }

    public final void setSuspended(boolean z) {
        // Restarts the timer only on a change from suspended to not suspended. Setting false
        // twice, or setting true, leaves the timer alone. The restart runs before the flag is
        // cleared.
        if (!z && this.suspended) {
            restartTimer();
        }
        this.suspended = z;
    }

    public void start(boolean suspendUploads) {
        // Collaborators are built in dependency order. The tracker needs the monitor, and the
        // controller, sequence provider, state flag and pending uploads all take storage.
        this.connectivityMonitor = new ConnectivityMonitor(this.context, networkType -> onNetworkTypeChanged(networkType));
        this.networkStateTracker = new NetworkStateTracker(this.connectivityMonitor);
        this.storage = new SyncStorage(this.context.getFilesDir(), this.executor);
        this.sessionController = new SessionController(this.uploadHandler, this.storage);
        this.sessionReport = new SessionReport();
        this.metricsRegistry = new MetricsRegistry((metricsRecorder, metricValue) -> onMetric(metricsRecorder, metricValue));
        this.sequenceProvider = new SequenceProvider(this.storage);
        // The interval is passed as a lambda, not a value, so later network changes affect later
        // intervals.
        this.uploadTimer = new UploadTimer(() -> onTimer(), () -> getUploadInterval());
        this.stateFlag = new StateFlag(this.storage);
        this.pendingUploads = new PendingUploads(this.storage);
        // Runs before restore and before the launch-count increment, and acts only when the state
        // flag is unset.
        initializeOnce();
        this.sessionController.restore();
        incrementLaunchCount();
        this.sessionController.open();
        // With suspendUploads true, start goes through pause(), which clears the state flag,
        // resumes pending uploads, registers the monitor and starts the timer. Otherwise the
        // session is only held, and the monitor and timer are not started.
        if (suspendUploads) {
            pause();
        } else {
            this.sessionController.hold();
        }
    }

    // Reads the stored launch counter, increments it and persists it back.
    public final void incrementLaunchCount() {
        // A missing stored value counts as 0, so the first launch stores 1, and a stored 4 becomes
        // 5.
        Integer storedCount = this.storage.getState().launchCount;
        int count;
        if (storedCount != null) {
            count = storedCount;
        } else {
            count = 0;
        }
        this.launchCount = count;
        count++;
        this.launchCount = count;
        this.storage.getState().launchCount = this.launchCount;
        this.storage.save();
    }

    public final SyncSession getCurrentState() {
        return this.sessionController.getCurrentSession();
    }

    /**
     * The flag is set and the monitor and timer are stopped before the final finishSession.
     * Storage closes only after the session is closed, because the flag, sequence provider and
     * pending uploads were built over it.
     */
    public void deactivate() {
        this.stateFlag.set(true);
        this.connectivityMonitor.unregister();
        this.uploadTimer.cancel();
        this.sessionController.hold();
        finishSession();
        getCurrentState().close();
        this.storage.close();
    }

    /**
     * Clears the state flag, resumes pending uploads, registers the network monitor and restarts
     * the timer. start calls it when suspendUploads is true.
     */
    public void pause() {
        this.stateFlag.set(false);
        this.pendingUploads.resume();
        this.connectivityMonitor.register();
        restartTimer();
    }

    /**
     * Has an effect only when the cycle is suspended, in which case setSuspended restarts the
     * timer.
     */
    public void resume() {
        setSuspended(false);
    }

    public final void onNetworkTypeChanged(int networkType) {
        this.networkStateTracker.onNetworkTypeChanged(networkType);
    }

    /**
     * Acts only while the flag is unset: it sets the flag, then clears pending uploads and
     * persists them. deactivate sets the flag and pause clears it.
     */
    public final void initializeOnce() {
        if (this.stateFlag.isSet()) {
            return;
        }
        this.stateFlag.set(true);
        this.pendingUploads.clear();
        this.pendingUploads.persist();
    }

    public final void onMetric(MetricsRecorder metricsRecorder, MetricValue metricValue) {
        // Stores the value in the current report's metrics under the recorder's name. The registry
        // reaches this method through the lambda set in start.
        this.sessionReport.getMetrics().record(metricsRecorder.getName(), metricValue);
    }

    /**
     * Three cases. While suspended it only reschedules. An empty current session is advanced past
     * with no report. Otherwise the session is finished, advanced and rescheduled, and the cycle
     * suspends, so the timer finishes at most one non-empty session between resumes.
     */
    public final void onTimer() {
        if (this.suspended) {
            this.uploadTimer.cancel();
            this.uploadTimer.schedule();
        } else if (getCurrentState().isEmpty()) {
            this.sessionController.advance();
            this.uploadTimer.schedule();
        } else {
            finishSession();
            this.sessionController.advance();
            this.uploadTimer.schedule();
            // Later ticks take the first branch until resume or setSuspended(false) clears the
            // flag and restarts the timer.
            setSuspended(true);
        }
    }

    /**
     * Starts the timer and then advances the session controller. pause calls it, and so does
     * setSuspended when suspension ends.
     */
    public final void restartTimer() {
        this.uploadTimer.start();
        this.sessionController.advance();
    }
}
