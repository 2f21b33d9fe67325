/*
 * Forwards a connection's owner and a component name to ConnectionSupervisor.handleComponent when
 * run; the owner is read from the connection only at that moment.
 */
package unnamed;

import android.content.ComponentName;

public final class ServiceBindRunnable implements Runnable {
    public final ConnectionRecord connection;
    public final ComponentName componentName;

    public ServiceBindRunnable(final ConnectionRecord connection, final ComponentName componentName) {
        this.connection = connection;
        this.componentName = componentName;
    }

    @Override
    public final void run() {
        ConnectionSupervisor.handleComponent(this.connection.owner, this.componentName);
    }
}
