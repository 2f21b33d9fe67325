/*
 * When run, passes a new mc2 built from 4 to onResult of the listener
 * ConnectionHandler.getListener returns for the held handler.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final ConnectionHandler handler;

    public DispatchRunnable(ConnectionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        ConnectionHandler.getListener(this.handler).onResult(new mc2(4));
    }
}
