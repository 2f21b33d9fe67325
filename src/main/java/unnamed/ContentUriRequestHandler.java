/*
 * Request handler for content URIs and for file URIs for which fn.g(data) is false. It loads data
 * through u96.f with the Android context.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

public class ContentUriRequestHandler extends mi8 {
    public final Context context;

    public ContentUriRequestHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean a(ii8 data) {
        String scheme = data.k().getScheme();
        return "content".equals(scheme) || ("file".equals(scheme) && !fn.g(data));
    }

    @Override
    public mi8.a c(ii8 data) throws IOException {
        Uri contentUri = data.k();
        // Forwards the context, the URI and three request values to u96.f and wraps the result.
        return new mi8.a(u96.f(this.context, contentUri, data.m(), data.e(), data.i()));
    }

    @Override
    public boolean d() {
        return true;
    }
}
