// Stand-in for the Flutter engine (not served): only the members that this code calls.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import io.flutter.plugin.common.PluginRegistry;

public interface ActivityPluginBinding {
    Activity getActivity();

    /** A HiddenLifecycleReference to the activity's lifecycle. */
    Object getLifecycle();

    void addActivityResultListener(PluginRegistry.ActivityResultListener listener);

    void removeActivityResultListener(PluginRegistry.ActivityResultListener listener);
}
