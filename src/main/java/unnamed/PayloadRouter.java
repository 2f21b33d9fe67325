/*
 * Hands a UriPayload's uri string to MessengerRouter.open; a null uri fails the not-null check
 * before open is called.
 */
package unnamed;

public final class PayloadRouter {
    public final MessengerRouter router;

    public PayloadRouter(MessengerRouter router) {
        Intrinsics.checkNotNullParameter(router, "router");
        this.router = router;
    }

    public final void route(UriPayload payload) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        MessengerRouter messengerRouter = this.router;
        String uri = payload.uri;
        Intrinsics.checkNotNullExpressionValue(uri, "payload.uri");
        messengerRouter.open(uri);
    }
}
