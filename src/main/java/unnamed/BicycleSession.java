package unnamed;

import com.yandex.mapkit.transport.bicycle.Session;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/** A routing request of the Dart side under its session id: it can be cancelled, retried and closed. */
public class BicycleSession {
    public final int id;
    public final Session session;
    public final BinaryMessenger messenger;
    public final BicycleRoutesPlugin.SessionCleaner cleaner;

    public BicycleSession(int id, Session session, BinaryMessenger messenger, BicycleRoutesPlugin.SessionCleaner cleaner) {
        this.id = id;
        this.session = session;
        this.messenger = messenger;
        this.cleaner = cleaner;
    }

    public void cancel() {
        session.cancel();
    }

    public void retry(MethodChannel.Result result) {
        session.retry(new BicycleRouteListener(result));
    }

    /** Cancels the request and forgets the session. */
    public void close() {
        session.cancel();
        cleaner.removeSession(id);
    }
}
