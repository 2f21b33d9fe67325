/*
 * Implements c from ng.a by building a new vih from the context, looper, settings, callbacks and
 * failure listener.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends ng.a {
    @Override
    public final ng.f c(Context context, Looper looper, v12 settings,
                     Object options, ic2 callbacks, sr8 failureListener){
        ng.d.d_2 apiOptions = (ng.d.d_2) options;
        return new vih(context, looper, settings, callbacks, failureListener);
    }
}
