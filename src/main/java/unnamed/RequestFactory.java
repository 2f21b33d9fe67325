/*
 * Singleton helpers: one wraps the data of request arguments in a RequestImpl, and the other views
 * a ChatId2 as a ChatRequest.
 */
package unnamed;

public final class RequestFactory {
    public static final RequestFactory INSTANCE = new RequestFactory();

    public final ChatId2 createRequest(RequestArguments arguments) {
        NullChecks.checkNotNullParameter(arguments, "arguments");
        return new RequestImpl(arguments.getData());
    }

    public final ChatRequest asBaseRequest(ChatId2 request) {
        NullChecks.checkNotNullParameter(request, "request");
        // Returns the same object; only its static type widens.
        return request;
    }
}
