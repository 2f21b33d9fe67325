/*
 * Supplies the user agent from a holder whose value is built by a lambda that runs
 * UserAgentBuilder on the stored context; getUserAgent casts that value to a String.
 */
package unnamed;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class UserAgentProvider implements UserAgentSource {
    public final Context context;
    public final LazyImageManager userAgent = LazyFactory.create(
            () -> new UserAgentBuilder(getContext(UserAgentProvider.this)).build());

    public UserAgentProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override 
    public String getUserAgent() {
        return (String) this.userAgent.getValue();
    }

    /**
     * Static accessor through which the lambda reaches the stored context.
     */
    public static final Context getContext(UserAgentProvider userAgentProvider) {
        return userAgentProvider.context;
    }
}
