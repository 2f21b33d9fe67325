package unnamed;

import okhttp3.HttpUrl;

/**
 * The balancer host of the messenger API, which MessengerApi keeps beside its other call
 * factories; none of its calls go there yet.
 */
public final class BalancerApiCallFactory {
    private final HttpUrl baseUrl;

    public BalancerApiCallFactory(HttpUrl baseUrl) {
        this.baseUrl = baseUrl;
    }

    public HttpUrl getBaseUrl() {
        return baseUrl;
    }
}
