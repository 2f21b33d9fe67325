/*
 * Declares one factory method that builds an AuthClient from a context and three configuration
 * objects.
 */
package unnamed;

import android.content.Context;

public interface ClientFactory3 {
    AuthClient createClient(Context context, ClientConfig clientConfig, ClientOptions clientOptions, CustomMediaConfig customMediaConfig);
}
