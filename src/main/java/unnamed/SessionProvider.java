/*
 * Provider for AuthorizeByPasswordRequest.ResultTransformer that builds a new transformer on each
 * get from the TrackReporter its source provides.
 */
package unnamed;

public final class SessionProvider implements Provider3<AuthorizeByPasswordRequest.ResultTransformer> {
    public final Provider2<TrackReporter> source;

    public SessionProvider(Provider2<TrackReporter> source) {
        this.source = source;
    }

    public static SessionProvider create(Provider2<TrackReporter> source) {
        return new SessionProvider(source);
    }

    public static AuthorizeByPasswordRequest.ResultTransformer newInstance(TrackReporter trackReporter) {
        return new AuthorizeByPasswordRequest.ResultTransformer(trackReporter);
    }

    @Override
    public AuthorizeByPasswordRequest.ResultTransformer get() {
        // Asks the source for a TrackReporter on every call; nothing is cached.
        return SessionProvider.newInstance(this.source.get());
    }
}
