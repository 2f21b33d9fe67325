/*
 * Bridges the WebView support library's boundary callback to a WebPort.Callback. It advertises one
 * supported feature, and for each message it wraps the port handler and converts the message
 * handler before forwarding both.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageCallbackBoundaryInterface;

public class WebMessageCallbackAdapter implements WebMessageCallbackBoundaryInterface {

    public WebPort.Callback callback;

    public WebMessageCallbackAdapter(WebPort.Callback callback) {
        this.callback = callback;
    }

    @Override
    public String[] getSupportedFeatures() {
        // A new array on each call, naming the one feature this adapter implements, the onMessage
        // callback.
        return new String[]{"WEB_MESSAGE_CALLBACK_ON_MESSAGE"};
    }

    @Override
    public void onMessage(InvocationHandler invocationHandler, InvocationHandler invocationHandler2) {
        // The first handler becomes the port, wrapped as a WebPortAdapter. The second handler is
        // cast to WebMessageBoundaryInterface by BoundaryProxies and then turned into a message by
        // WebMessageConverter. A null callback field makes this line throw.
        this.callback.onMessage(new WebPortAdapter(invocationHandler), WebMessageConverter.fromBoundary(BoundaryProxies.castTo(WebMessageBoundaryInterface.class, invocationHandler2)));
    }
}
