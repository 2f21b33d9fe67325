/*
 * Measures how long each connection lasts and how much of that time overlapped with the app being
 * in the foreground, and reports both, with the socket name, when the connection ends. A timestamp
 * of 0 means not connected or not in the foreground.
 */
package unnamed;

import android.os.Looper;

public class ConnectionHealthTracker implements ConnectionMonitor.Listener {
    public final BrickProvider<Dispatcher> brickProvider;
    public final Clock clock;
    public long connectedSince;
    /**
     * Captured at construction; every lifecycle callback asserts it runs on this same looper.
     */
    public final Looper looper = Looper.myLooper();
    public long foregroundSince;
    public final Analytics analytics;
    public long onscreenDuration;

    public ConnectionHealthTracker(Clock clock, ConnectionMonitor connectionMonitor, Analytics analytics, BrickProvider<Dispatcher> brickProvider) {
        this.clock = clock;
        this.analytics = analytics;
        this.brickProvider = brickProvider;
        connectionMonitor.addListener(this);
    }

    public void onStart() {
        Assertions.assertEquals(looper, Looper.myLooper());
        if (foregroundSince == 0) {
            foregroundSince = clock.now();
        }
    }

    public void onStop() {
        Assertions.assertEquals(looper, Looper.myLooper());
        long since = foregroundSince;
        // accumulate the time spent both connected and in the foreground
        if (!(since == 0 || connectedSince == 0)) {
            // The overlap starts at the later of the two start times. Example: connected at 1000,
            // in the foreground from 1500 and stopped at 2000 adds 500.
            onscreenDuration += clock.now() - Math.max(connectedSince, since);
        }
        foregroundSince = 0;
    }

    public void onConnected() {
        Assertions.assertEquals(looper, Looper.myLooper());
        // Repeated connect calls keep the first start time and the running total.
        if (connectedSince == 0) {
            connectedSince = clock.now();
            onscreenDuration = 0;
        }
    }

    public void onDisconnected() {
        Assertions.assertEquals(looper, Looper.myLooper());
        long since = foregroundSince;
        if (!(since == 0 || connectedSince == 0)) {
            onscreenDuration += clock.now() - Math.max(connectedSince, since);
        }
        if (connectedSince != 0) {
            long connectedDuration = clock.now() - connectedSince;
            String socketName = brickProvider.get().getSocketName();
            // Without a socket name nothing is reported, but the state below is still reset.
            if (socketName != null) {
                this.analytics.reportEvent("connection health", "connected", onscreenDuration, "onscreen", connectedDuration, "socket", socketName);
            }
            connectedSince = 0;
            onscreenDuration = 0;
        }
    }

    @Override
    public void onConnectionClosed() {
        onDisconnected();
    }
}
