/*
 * Builder for a UriRequest from a config and a URI; each setter returns the builder for chaining.
 */
package unnamed;

import android.net.Uri;

public interface RequestBuilder3 {
    RequestBuilder3 setConfig(UriRequest config);

    RequestBuilder3 setUri(Uri uri);

    UriRequest build();
}
