package app.host;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import plugin.analytics.AppMetricaPlugin;
import unnamed.MessengerPlugin;
import unnamed.PassportFlutterPlugin;
import unnamed.SharedPreferencesPlugin;

/** The launcher: the Flutter host, with the plug-ins of this code attached to its engine. */
public class MainActivity extends FlutterActivity {
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new AppMetricaPlugin());
        flutterEngine.getPlugins().add(new SharedPreferencesPlugin());
        flutterEngine.getPlugins().add(MessengerPlugin.INSTANCE);
        flutterEngine.getPlugins().add(new PassportFlutterPlugin());
    }
}
