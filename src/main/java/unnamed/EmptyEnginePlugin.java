/*
 * Flutter plugin whose attach and detach callbacks do nothing, so registering it with an engine
 * adds no behaviour.
 */
package unnamed;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class EmptyEnginePlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {

    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {

    }
}
