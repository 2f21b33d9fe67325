// Stand-in for the Flutter engine's host activity (not served): it creates the engine, lets the app attach its
// plug-ins, binds them to the activity and forwards activity results. In place of the rendered Dart UI it shows
// a line of text naming the attached plug-ins.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.common.PluginRegistry;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FlutterActivity extends ComponentActivity {
    private FlutterEngine engine;
    private final Set<PluginRegistry.ActivityResultListener> resultListeners = new LinkedHashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine(this);
        configureFlutterEngine(engine);
        engine.getPlugins().attachToActivity(binding);
        List<String> names = new ArrayList<>();
        for (FlutterPlugin p : engine.getPlugins().getAll()) names.add(p.getClass().getSimpleName());
        TextView view = new TextView(this);
        view.setText("Flutter engine: " + names.size() + " plug-ins attached " + names);
        setContentView(view);
    }

    /** Where the app attaches its plug-ins to the engine. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return engine;
    }

    @Override
    protected void onDestroy() {
        engine.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (PluginRegistry.ActivityResultListener l : new ArrayList<>(resultListeners)) {
            // Here the first listener that returns true ends the loop, so later listeners never
            // see the result, while Flutter calls every listener and reports whether any consumed
            // it.
            if (l.onActivityResult(requestCode, resultCode, data)) return;
        }
    }

    private final ActivityPluginBinding binding = new ActivityPluginBinding() {
        @Override
        public Activity getActivity() {
            return FlutterActivity.this;
        }

        @Override
        public Object getLifecycle() {
            return new HiddenLifecycleReference(FlutterActivity.this.getLifecycle());
        }

        @Override
        public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
            resultListeners.add(listener);
        }

        @Override
        public void removeActivityResultListener(PluginRegistry.ActivityResultListener listener) {
            resultListeners.remove(listener);
        }
    };
}
