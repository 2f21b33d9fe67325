package unnamed;

import okhttp3.HttpUrl;

/**
 * The setting that points the messenger's HTTP calls at its backend: the system property
 * {@code app.messenger.url} holds the base URL (the stand-in of stubs/chatbackend gives its own
 * with {@code baseUrl()}). There is no built-in address.
 */
public final class MessengerBackend {
    public static final String URL_PROPERTY = "app.messenger.url";

    private MessengerBackend() {
    }

    public static HttpUrl baseUrl() {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("no messenger backend set: -D" + URL_PROPERTY + "=<url>");
        }
        return HttpUrl.get(url.endsWith("/") ? url : url + "/");
    }
}
