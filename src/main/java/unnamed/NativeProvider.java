package unnamed;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;

/** A native side of a Flutter plug-in: its method-call handler, its event stream and the activity it works with. */
public interface NativeProvider {
    MethodChannel.MethodCallHandler getMethodCallHandler();

    EventStreamHandler getEventStreamHandler();

    /** The activity the provider starts screens from; null when there is none. */
    void onAttachedToActivity(ActivityPluginBinding binding);

    void dispose();
}
