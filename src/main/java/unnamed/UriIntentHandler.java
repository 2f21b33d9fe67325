/*
 * Callback taking a URI and its intent and returning a boolean.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

public interface UriIntentHandler {
    boolean handle(Uri uri, Intent intent);
}
