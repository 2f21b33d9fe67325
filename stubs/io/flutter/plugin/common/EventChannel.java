// Stand-in for the Flutter engine (not served): only the members that this code calls.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** A named stream of events; its stream handler is registered on the messenger under the channel's name. */
public final class EventChannel {
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /** What the messenger holds for an event channel. */
    public static final class IncomingStreamRequestHandler implements BinaryMessenger.BinaryMessageHandler {
        public final StreamHandler handler;

        IncomingStreamRequestHandler(StreamHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
            throw new UnsupportedOperationException("listeners reach this handler through its stream handler");
        }
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new IncomingStreamRequestHandler(handler));
    }
}
