/*
 * Implements MessageSender by passing each message and request straight to a Dispatcher, and
 * returns the dispatcher's Cancellable unchanged.
 */
package unnamed;

import com.yandex.messaging.internal.entities.message.ClientMessage;

public class DelegatingMessageSender implements MessageSender {

    public final Dispatcher delegate;

    public DelegatingMessageSender(Dispatcher delegate) {
        this.delegate = delegate;
    }

    @Override
    public void sendMessage(ClientMessage message) {
        delegate.sendMessage(message);
    }

    @Override
    public <TResponse> Cancellable sendRequest(Request<TResponse> request) {
        return delegate.sendRequest(request);
    }
}
