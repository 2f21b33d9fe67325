/*
 * Builds a DetectorClient, passing the context, looper, settings and both connection listeners
 * straight through. The options object must be a NoOptions, or the cast fails.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ApiClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
    Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions)obj;
    return new DetectorClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
  }
}
