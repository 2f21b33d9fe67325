/*
 * Flutter plugin that serves shared-preferences calls from Dart. Attaching to an engine opens a
 * MethodChannel with a fixed name and binds a PreferencesHandler, built with the application
 * context, as its call handler. Detaching disposes the handler and unbinds it.
 */
package unnamed;

import android.content.Context;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public class SharedPreferencesPlugin implements FlutterPlugin {
    public MethodChannel channel;
    public PreferencesHandler preferences;

    public final void setup(BinaryMessenger messenger, Context context) {
        // The channel name must match the one used on the Dart side, or calls never reach this
        // handler.
        this.channel = new MethodChannel(messenger, "plugins.flutter.io/shared_preferences_android");
        PreferencesHandler preferencesHandler = new PreferencesHandler(context);
        this.preferences = preferencesHandler;
        this.channel.setMethodCallHandler(preferencesHandler);
    }

    /**
     * Requires an earlier setup. With no prior attach, the fields are null and the first call
     * throws NullPointerException.
     */
    public final void teardown() {
        this.preferences.dispose();
        this.preferences = null;
        // Removing the handler stops further calls from reaching the disposed PreferencesHandler.
        this.channel.setMethodCallHandler(null);
        this.channel = null;
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        setup(binding.getBinaryMessenger(), binding.getApplicationContext());
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        teardown();
    }
}
