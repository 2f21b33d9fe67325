package app.host;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import app.startup.metrics.Timestamp;
import app.startup.metrics.TrackerRegistry;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.DaggerPassportProcessGlobalComponent;
import config.PassportConfig;
import example.push.PushTransport;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import unnamed.MessengerComponents;

/** The program's start: the process-wide set-up of the parts that the plug-ins and screens use. */
public class App extends Application {
    /** The start-up metrics of the launcher, measured from the process start (cold start). */
    public TrackerRegistry startupMetrics;

    @Override
    public void onCreate() {
        super.onCreate();
        // Scored on the main looper, where the results are reported: nothing of a start outlives its process.
        startupMetrics = TrackerRegistry.create(TrackerRegistry.Config.newBuilder(new MetricaStartupReporter(), Timestamp.now())
                .setExecutor(new Handler(Looper.getMainLooper())::post).build());
        registerActivityLifecycleCallbacks(new LauncherMetrics());
        // The device's push transport gives the push token its accounts are subscribed with.
        PassportConfig.INSTANCE.getPassportProperties().setSenderIdResolver(new PushTransport(this));
        // The sign-in library's process component: its screens and services reach it through PassportDi.
        PassportDi.setComponent(DaggerPassportProcessGlobalComponent.builder()
                .setApplicationContext(this)
                .setIReporterInternal(YandexMetricaInternal.getReporter(this, "passport"))
                .setProperties(PassportConfig.INSTANCE.getPassportProperties())
                .build());
        MessengerComponents.init(this);
        // Emoji in the system's downloadable emoji font, as emoji2's own start-up sets it up; a device
        // without a provider of it fails the load (the messenger then shows no emoji of that font).
        EmojiCompat.Config emoji = DefaultEmojiCompatConfig.create(this);
        EmojiCompat.init(emoji != null ? emoji : new EmojiCompat.Config(loader ->
                loader.onFailed(new IllegalStateException("EmojiCompat font provider not available on this device."))) { });
    }

    /**
     * Feeds the launcher's lifecycle to the start-up metrics: its creation, first frame and content, its leaving, and
     * its restarts (shown again after it was stopped: a hot start, measured to its next first frame).
     */
    private class LauncherMetrics implements ActivityLifecycleCallbacks {
        private final Set<Activity> stopped = Collections.newSetFromMap(new WeakHashMap<>());

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (!(activity instanceof MainActivity)) return;
            startupMetrics.onCreate((MainActivity) activity, savedInstanceState, Timestamp.now(), null);
            awaitFirstFrame((MainActivity) activity);
        }

        private void awaitFirstFrame(MainActivity window) {
            ViewTreeObserver observer = window.getWindow().getDecorView().getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    window.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                    startupMetrics.onFirstFrameStart(window, Timestamp.now());
                    // The launcher sets its content in onCreate, so its first frame shows it.
                    startupMetrics.onFirstContentStart(window, Timestamp.now());
                    return true;
                }
            });
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Once the launcher is left, no first input can come in this start.
            if (activity instanceof MainActivity) startupMetrics.onFirstInputEnd((MainActivity) activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            stopped.remove(activity);
            if (activity instanceof MainActivity) startupMetrics.remove((MainActivity) activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (!stopped.remove(activity)) return;
            startupMetrics.onStartupRestart((MainActivity) activity, Timestamp.now());
            awaitFirstFrame((MainActivity) activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity instanceof MainActivity) stopped.add(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
