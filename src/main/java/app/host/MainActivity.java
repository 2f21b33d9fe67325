/*
 * Hosts the Flutter engine, adding four plug-ins to it when it is configured. It also acts as the
 * window that the start-up metrics track: it supplies itself as the context and its simple class
 * name as the name. Each touch and key event is passed to the App's TrackerRegistry before normal
 * dispatch.
 */
package app.host;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import app.startup.metrics.TrackedWindow;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import plugin.analytics.AppMetricaPlugin;
import unnamed.MessengerPlugin;
import unnamed.PassportFlutterPlugin;
import unnamed.SharedPreferencesPlugin;

/** The launcher: the Flutter host, with the plug-ins of this code attached to its engine. */
public class MainActivity extends FlutterActivity implements TrackedWindow {
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new AppMetricaPlugin());
        flutterEngine.getPlugins().add(new SharedPreferencesPlugin());
        // The messenger plug-in is a shared instance; the other three are created anew each time
        // an engine is configured.
        flutterEngine.getPlugins().add(MessengerPlugin.INSTANCE);
        flutterEngine.getPlugins().add(new PassportFlutterPlugin());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    /**
     * Returns super's result unchanged, so reporting to the metrics never alters whether the event
     * is consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ((App) getApplication()).startupMetrics.onMotionEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        ((App) getApplication()).startupMetrics.onKeyEvent(this, event);
        return super.dispatchKeyEvent(event);
    }
}
