package unnamed;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;

public class FlutterLifecycleAdapter {
  /**
   * Returns the lifecycle held by the hidden lifecycle reference of the given binding.
   *
   * @param activityPluginBinding binding whose lifecycle is a {@link HiddenLifecycleReference}.
   */
  public static androidx.lifecycle.Lifecycle getActivityLifecycle(
      ActivityPluginBinding activityPluginBinding) {
    HiddenLifecycleReference reference =
        (HiddenLifecycleReference) activityPluginBinding.getLifecycle();
    return reference.getLifecycle();
  }
}
