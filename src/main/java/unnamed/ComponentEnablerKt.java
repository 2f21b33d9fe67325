/*
 * Enables or disables an app component through the package manager, writing only when the current
 * state differs from the requested one. The try variant turns an IllegalArgumentException into a
 * false result instead of letting it propagate.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import kotlin.jvm.internal.Intrinsics;

public final class ComponentEnablerKt {
    public static final void setComponentEnabled(
            Context context,
            ComponentName name,
            boolean enabled
    ) throws IllegalArgumentException {
        PackageManager packageManager = context.getPackageManager();
        int componentState = packageManager.getComponentEnabledSetting(name);
        // A component in its default state counts as not enabled, so asking for enabled still
        // writes an explicit enabled state; DONT_KILL_APP keeps the running app alive after the
        // change.
        if (enabled && componentState != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            context.getPackageManager().setComponentEnabledSetting(
                    name,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
            );
        } else if (!enabled && componentState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            context.getPackageManager().setComponentEnabledSetting(
                    name,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
            );
        }
    }

    /**
     * Takes the component first, unlike setComponentEnabled; returns true whenever no exception
     * was thrown, including when nothing needed to change.
     */
    public static final boolean trySetComponentEnabled(ComponentName componentName, Context context, boolean enabled) {
        Intrinsics.checkNotNullParameter(componentName, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        boolean isSuccessful = true;
        try {
            setComponentEnabled(context, componentName, enabled);
        } catch (IllegalArgumentException e) {
            isSuccessful = false;
        }
        return isSuccessful;
    }
}
