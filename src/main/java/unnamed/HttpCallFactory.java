/*
 * Declares one operation that starts an HTTP call for a URI with headers, a body, options and a
 * callback. A shared default implementation is exposed as a constant.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface HttpCallFactory {
  public static final HttpCallFactory DEFAULT_FACTORY = new DefaultHttpCallFactory();

  HttpCallResponse newCall(
          Uri uri,
          HttpRequestHeaders requestHeaders,
          List<HttpRequestHeaders> requestHeadersList,
          HttpRequestBody requestBody,
          Map<String, List<String>> responseHeaders,
          HttpCallOptions httpCallOptions,
          HttpCallCallback listener)
      throws IOException;
}
