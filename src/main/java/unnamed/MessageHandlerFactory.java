/*
 * Builds a MessageHandler by passing a looper, a status converter, three BrickProviders and a
 * clock straight to its constructor, in the same order.
 */
package unnamed;

import android.os.Looper;

public final class MessageHandlerFactory implements Provider3<MessageHandler> {
    public static MessageHandler create(Looper looper, StatusMessageConverter statusProviderMessageConverter, BrickProvider<MessageStorage> brickProvider, BrickProvider<ConnectionMonitor> brickProvider2, BrickProvider<InboundDispatcher> brickProvider3, TimeSource clock) {
        return new MessageHandler(looper, statusProviderMessageConverter, brickProvider, brickProvider2, brickProvider3, clock);
    }
}
