/*
 * Stand-in: the factory of the call media engine (the rtc media plug-in, a device and renderer that is
 * not served). It makes the media connection of one call, which signals through the call's transport.
 */
package unnamed;

import android.os.Handler;

public interface MediaSessionFactory {
    /**
     * The media connection of a call: its signals go through transport, its events come on handler;
     * sessionId is the call's guid for an incoming call, null for an outgoing one (the connection
     * makes its own).
     */
    RealtimeConnection createConnection(CallTransport transport, Handler handler, String sessionId);
}
