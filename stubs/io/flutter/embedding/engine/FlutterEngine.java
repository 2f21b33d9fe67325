// Stand-in for the Flutter engine (not served): no Dart VM and no renderer. It keeps the plug-ins attached to it
// and a messenger that hands a method call to the handler registered on its channel and gives back the reply.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterEngine {
    private final Messenger messenger = new Messenger();
    private final Plugins plugins;

    public FlutterEngine(Context context) {
        // Flutter's engine registers the generated plug-ins when built by default, but this one
        // starts empty, so only add attaches any.
        plugins = new Plugins(new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), messenger));
    }

    /** The Dart side of the channels. */
    public Messenger getDartExecutor() {
        return messenger;
    }

    public Plugins getPlugins() {
        return plugins;
    }

    public void destroy() {
        plugins.removeAll();
    }

    public static final class Messenger implements BinaryMessenger {
        private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            // Here send reaches the handler registered under the channel on this side, not the
            // Dart side as in Flutter, and with no handler a non-null callback gets a null reply.
            BinaryMessageHandler handler = handlers.get(channel);
            if (handler != null) handler.onMessage(message, callback);
            else if (callback != null) callback.reply(null);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) handlers.remove(channel);
            else handlers.put(channel, handler);
        }

        /** Calls a method as the Dart side would; a channel with no handler answers notImplemented. */
        public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
            BinaryMessageHandler handler = handlers.get(channel);
            if (handler instanceof MethodChannel.IncomingMethodCallHandler) {
                ((MethodChannel.IncomingMethodCallHandler) handler).onMethodCall(new MethodCall(method, arguments), result);
            } else {
                result.notImplemented();
            }
        }

        /** Listens to an event channel as the Dart side would; false where no stream handler is registered. */
        public boolean listen(String channel, Object arguments, EventChannel.EventSink events) {
            BinaryMessageHandler handler = handlers.get(channel);
            if (!(handler instanceof EventChannel.IncomingStreamRequestHandler)) return false;
            ((EventChannel.IncomingStreamRequestHandler) handler).handler.onListen(arguments, events);
            return true;
        }

        public boolean cancel(String channel, Object arguments) {
            BinaryMessageHandler handler = handlers.get(channel);
            if (!(handler instanceof EventChannel.IncomingStreamRequestHandler)) return false;
            ((EventChannel.IncomingStreamRequestHandler) handler).handler.onCancel(arguments);
            return true;
        }
    }

    /** The plug-ins attached to this engine. */
    public static final class Plugins {
        private final FlutterPlugin.FlutterPluginBinding binding;
        private final List<FlutterPlugin> attached = new ArrayList<>();
        private ActivityPluginBinding activity;

        Plugins(FlutterPlugin.FlutterPluginBinding binding) {
            this.binding = binding;
        }

        public void add(FlutterPlugin plugin) {
            // A plug-in added twice is attached twice here, while Flutter's registry ignores a
            // second plug-in of a class already added.
            attached.add(plugin);
            plugin.onAttachedToEngine(binding);
            if (activity != null && plugin instanceof ActivityAware) ((ActivityAware) plugin).onAttachedToActivity(activity);
        }

        public List<FlutterPlugin> getAll() {
            return new ArrayList<>(attached);
        }

        public void attachToActivity(ActivityPluginBinding activity) {
            this.activity = activity;
            for (FlutterPlugin p : attached) if (p instanceof ActivityAware) ((ActivityAware) p).onAttachedToActivity(activity);
        }

        public void detachFromActivity() {
            for (FlutterPlugin p : attached) if (p instanceof ActivityAware) ((ActivityAware) p).onDetachedFromActivity();
            activity = null;
        }

        void removeAll() {
            if (activity != null) detachFromActivity();
            for (FlutterPlugin p : attached) p.onDetachedFromEngine(binding);
            attached.clear();
        }
    }
}
