/*
 * Stateless singleton helpers: one casts a HostActivity to an Android Activity after a null check,
 * the other reads the ChatRequest from ChatScreenArguments.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;

public final class ActivityHelper {
    public static final ActivityHelper INSTANCE = new ActivityHelper();

    public final Activity unwrapActivity(HostActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        // The cast throws ClassCastException if the HostActivity object is not an Activity.
        return (Activity)activity;
    }

    public final ChatRequest extractArguments(ChatScreenArguments arguments) {
        Intrinsics.checkNotNullParameter(arguments, "arguments");

        return arguments.getChatRequest();
    }
}
