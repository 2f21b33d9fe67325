/*
 * Adapts the finished-response callback to a ResponseHandler by passing on the status code, error
 * and body together with the fixed tag given at construction. The URL and the additional data are
 * dropped.
 */
package unnamed;

import java.util.Map;

/**
 * Forwards a finished response to a {@link ResponseHandler} together with a tag.
 */
public final class TagResponseCallback implements ResponseCallback {

    public final ResponseHandler delegate;
    public final String tag;

    public TagResponseCallback(final ResponseHandler delegate, final String tag) {
        this.delegate = delegate;
        this.tag = tag;
    }

    @Override
    public final void onFinished(
            final String url,
            final int statusCode,
            final Throwable error,
            final byte[] response,
            final Map additionalData) {
        delegate.onResponse(statusCode, error, response, tag);
    }
}
