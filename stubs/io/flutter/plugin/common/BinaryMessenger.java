// Stand-in for the Flutter engine (not served): only the members that this code calls.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Carries messages between the host and the handlers registered on named channels. */
public interface BinaryMessenger {
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
