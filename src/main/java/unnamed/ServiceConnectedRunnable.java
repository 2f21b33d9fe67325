package unnamed;

/**
 * Clears the connecting flag and, unless the session controller is already connected,
 * logs the connection and passes the request on to it.
 */
public final class ServiceConnectedRunnable implements Runnable {

    public final ServiceConnection connection;
    public final ServiceRequest request;

    public ServiceConnectedRunnable(ServiceConnection connection, ServiceRequest request) {
        this.connection = connection;
        this.request = request;
    }

    @Override
    public final void run() {
        // Locking on the connection makes clearing the flag and checking the state one step for
        // code using the same lock.
        synchronized (this.connection) {
            ServiceConnection.setConnecting(this.connection, false);
            // The request is submitted only when not yet connected. Otherwise it is dropped here,
            // but the flag is still cleared.
            if (!this.connection.sessionController.isConnected()) {
                this.connection.sessionController.config
                        .getLogger()
                        .getVerbose()
                        .info("Connected to service");
                this.connection.sessionController.submit(this.request);
            }
        }
    }
}
