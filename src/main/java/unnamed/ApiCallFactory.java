package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Makes and reads the calls of the messenger API: a call is {@code POST <base>/api/<method>} with
 * its params as a JSON body and the user's token in the Authorization header; the answer is the
 * JSON of the result, or on an error status an object whose "error" holds the message (and "code"
 * the backend's error code, if any).
 */
public final class ApiCallFactory {
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final HttpUrl baseUrl;
    private final Moshi moshi;
    private final Function0<AuthToken> authToken;

    public ApiCallFactory(HttpUrl baseUrl, Moshi moshi, Function0<AuthToken> authToken) {
        this.baseUrl = baseUrl;
        this.moshi = moshi;
        this.authToken = authToken;
    }

    /** The base URL comes from the setting of MessengerBackend. */
    public ApiCallFactory(Moshi moshi, Function0<AuthToken> authToken) {
        this(MessengerBackend.baseUrl(), moshi, authToken);
    }

    public HttpUrl getBaseUrl() {
        return baseUrl;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Request.Builder newRequest(String method, Object params) {
        // Params given as a map (any of its kinds) are written as a JSON object of its entries.
        Class<?> type = params instanceof java.util.Map ? java.util.Map.class : params == null ? null : params.getClass();
        String json = params == null ? "{}" : ((JsonAdapter) moshi.adapter(type)).toJson(params);
        Request.Builder builder = new Request.Builder()
                .url(baseUrl.newBuilder().addPathSegment("api").addPathSegments(method).build())
                .post(RequestBody.create(json, JSON));
        AuthToken token = authToken.invoke();
        if (token != null) {
            token.applyToRequest(builder);
        }
        return builder;
    }

    /**
     * Reads the answer of method as type. errorField names the field of an error answer that holds
     * the message.
     */
    public <T> ApiResponse<T> parse(String method, Type type, HttpResponse response, String errorField) throws IOException {
        String body = response.getBodyString();
        if (response.isSuccessful()) {
            JsonAdapter<T> adapter = moshi.adapter(type);
            T result = adapter.fromJson(body.isEmpty() ? "{}" : body);
            return ApiResponse.successResponse(result);
        }
        String message = response.getMessage();
        String code = null;
        try {
            Map<?, ?> error = moshi.adapter(Map.class).fromJson(body);
            if (error != null) {
                if (error.get(errorField) != null) {
                    message = String.valueOf(error.get(errorField));
                }
                if (error.get("code") != null) {
                    code = String.valueOf(error.get("code"));
                }
            }
        } catch (IOException | RuntimeException e) {
            // not JSON: the status line's message stands
        }
        return ApiResponse.error(new ApiResponse.ErrorInfo(response.getCode(), code, method + ": " + message));
    }

    /**
     * parse with its defaults filled in where the bits of mask say (8: errorField is "error");
     * the form in which the calls of MessengerApi reach it.
     */
    public static <T> ApiResponse<T> parse(ApiCallFactory factory, String method, Type type, HttpResponse response, String errorField, int mask, Object marker) throws IOException {
        if ((mask & 8) != 0) {
            errorField = "error";
        }
        return factory.parse(method, type, response, errorField);
    }
}
