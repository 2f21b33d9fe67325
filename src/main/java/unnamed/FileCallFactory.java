package unnamed;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Makes the file calls of the messenger API, beside the JSON calls of ApiCallFactory: GETs of
 * {@code <base>/<path>} with query params, and uploads that POST a body to {@code <base>/<path>}.
 * The user's token goes in the Authorization header of each.
 */
public final class FileCallFactory {
    private final HttpUrl baseUrl;
    private final kotlin.jvm.functions.Function0<AuthToken> authToken;

    public FileCallFactory(HttpUrl baseUrl, kotlin.jvm.functions.Function0<AuthToken> authToken) {
        this.baseUrl = baseUrl;
        this.authToken = authToken;
    }

    public Request.Builder apiFileRequest(String path, Iterable<? extends QueryParam> queryParams) {
        HttpUrl.Builder url = baseUrl.newBuilder().addPathSegments(path);
        for (QueryParam param : queryParams) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        return authorized(new Request.Builder().url(url.build()).get());
    }

    public Request.Builder newUploadRequest(String path, RequestBody body) {
        return authorized(new Request.Builder().url(baseUrl.newBuilder().addPathSegments(path).build()).post(body));
    }

    /** An upload whose params go in the query of the URL. */
    public Request.Builder newUploadRequestWithParams(String path, RequestBody body, Map<String, String> params) {
        HttpUrl.Builder url = baseUrl.newBuilder().addPathSegments(path);
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        return authorized(new Request.Builder().url(url.build()).post(body));
    }

    private Request.Builder authorized(Request.Builder builder) {
        AuthToken token = authToken.invoke();
        if (token != null) {
            token.applyToRequest(builder);
        }
        return builder;
    }
}
