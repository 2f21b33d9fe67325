/*
 * Each test attaches a handler to a named `EventChannel` on the Flutter engine's Dart executor,
 * then plays the Dart side through the executor's `listen` and `cancel`. Everything a sink
 * receives is recorded in an `Events` list, and the assertions compare that list in order. Events
 * sent before a listen or after a cancel must be absent from it. The last test reaches its stream
 * through the messenger plugin's `openChat` method call and feeds it from the user's storage set
 * up by `UserScopeFixture`.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import app.host.DartSide;
import io.flutter.plugin.common.EventChannel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StreamHandlersTest {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    /** What the Dart side's stream gets. */
    static final class Events implements EventChannel.EventSink {
        /**
         * Successes are stored as they are, errors as one formatted string and end-of-stream as
         * "end", so a single list shows every kind of call in the order it arrived.
         */
        final List<Object> got = new ArrayList<>();

        @Override
        public void success(Object event) {
            got.add(event);
        }

        @Override
        public void error(String code, String message, Object details) {
            // The volume test's null-audio case expects exactly this "error code: message" form.
            got.add("error " + code + ": " + message);
        }

        @Override
        public void endOfStream() {
            got.add("end");
        }
    }

    private final DartSide dart = new DartSide(activities);

    private EventChannel channel(String name, EventChannel.StreamHandler handler) {
        // The returned channel need not be kept: `setStreamHandler` registers the handler on the
        // executor under `name`, which `listen` and `cancel` then address.
        EventChannel channel = new EventChannel(dart.activity.getFlutterEngine().getDartExecutor(), name);
        channel.setStreamHandler(handler);
        return channel;
    }

    @Test
    public void eventStreamHandlerKeepsOnlyTheLastEventUntilSomeoneListens() {
        EventStreamHandler handler = new EventStreamHandler();
        channel("events", handler);
        handler.emit("first");
        // Both emits happen with nobody listening; the test expects only "second" to reach the
        // first listener.
        handler.emit("second");
        Events events = new Events();
        // `listen` returns true here because a handler is registered under "events".
        assertTrue(dart.activity.getFlutterEngine().getDartExecutor().listen("events", null, events));
        handler.emit("third");
        dart.activity.getFlutterEngine().getDartExecutor().cancel("events", null);
        // Emitted after the cancel, so "fourth" must not appear.
        handler.emit("fourth");
        assertEquals(List.of("second", "third"), events.got);
    }

    @Test
    public void stickyValueGivesANewListenerTheLastValue() {
        StickyValue<String> sticky = new StickyValue<>();
        channel("sticky", sticky);
        Events early = new Events();
        dart.activity.getFlutterEngine().getDartExecutor().listen("sticky", null, early);
        // The `null` is delivered to `early` and also kept as the last value, which `late` then
        // receives when it starts listening.
        sticky.emit(null);
        Events late = new Events();
        dart.activity.getFlutterEngine().getDartExecutor().listen("sticky", null, late);
        sticky.emit("v");
        assertEquals(java.util.Arrays.asList(null, "v"), early.got);
        assertEquals(java.util.Arrays.asList(null, "v"), late.got);
    }

    @Test
    public void listenersStreamHandlerAddsAndRemovesTheListeningSink() {
        List<EventChannel.EventSink> listeners = new ArrayList<>();
        ListenersStreamHandler<String> handler = new ListenersStreamHandler<>(new StreamListenersProvider<String>() {
            @Override
            public void addListener(EventChannel.EventSink sink) {
                listeners.add(sink);
            }

            @Override
            public void removeListener(EventChannel.EventSink sink) {
                listeners.remove(sink);
            }
        });
        channel("listeners", handler);
        // A cancel before any listen must leave the provider's list untouched.
        dart.activity.getFlutterEngine().getDartExecutor().cancel("listeners", null);
        Events events = new Events();
        dart.activity.getFlutterEngine().getDartExecutor().listen("listeners", null, events);
        // The sink passed to `addListener` is the very `Events` object given to `listen`; `Events`
        // has no `equals`, so this compares identity.
        assertEquals(List.of(events), listeners);
        dart.activity.getFlutterEngine().getDartExecutor().cancel("listeners", null);
        assertTrue(listeners.isEmpty());
    }

    @Test
    public void brightnessChangesReachTheListenerUntilCancel() {
        Context context = dart.activity.getApplicationContext();
        // The first lambda sends -1.0 when a listener arrives. The second reads the system
        // brightness setting, e.g. 51 / 255.0 = 0.2. Both return `kotlin.Unit.INSTANCE` because
        // they implement Kotlin function types from Java.
        BrightnessStreamHandler handler = new BrightnessStreamHandler(context,
                sink -> { sink.success(-1.0); return kotlin.Unit.INSTANCE; },
                sink -> {
                    int level = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
                    sink.success(level / 255.0);
                    return kotlin.Unit.INSTANCE;
                });
        channel("brightness", handler);
        Events events = new Events();
        dart.activity.getFlutterEngine().getDartExecutor().listen("brightness", null, events);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        // Idling the main looper delivers the settings change to the handler, which then sends
        // 0.2.
        ShadowLooper.idleMainLooper();
        handler.sendBrightness(0.5);
        dart.activity.getFlutterEngine().getDartExecutor().cancel("brightness", null);
        // After the cancel, neither 200 / 255 nor the 0.9 below may arrive.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        ShadowLooper.idleMainLooper();
        handler.sendBrightness(0.9);
        assertEquals(List.of(-1.0, 0.2, 0.5), events.got);
    }

    @Test
    public void volumeObserverSendsTheShareOfTheMaximumOnRealChangesOnly() {
        AudioManager audio = (AudioManager) dart.activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starting from 0 makes the change to `max / 2` a real change.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        Events events = new Events();
        VolumeObserver observer = new VolumeObserver(new Handler(Looper.getMainLooper()), events, audio);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
        observer.onChange(false);
        // A second `onChange` at the same volume sends nothing.
        observer.onChange(false);
        // The expected share uses integer halving before the division; for a maximum of 15 it is 7
        // / 15.0.
        assertEquals(List.of((double) (max / 2) / max), events.got);

        Events noAudio = new Events();
        // With no `AudioManager` the observer reports an error event with this code and message
        // instead of a volume.
        new VolumeObserver(new Handler(Looper.getMainLooper()), noAudio, null).onChange(false);
        assertEquals(List.of("error system_volume/event_channel/error: AudioManager is null"), noAudio.got);
    }

    /** T11: the chat Dart opens on the messenger's channel streams the chat's unread count from the user's storage, until cancelled. */
    @Test
    public void openChatStreamSendsTheChatsUnreadCountFromStorage() throws Exception {
        UserScopeFixture scope = new UserScopeFixture();
        try {
            scope.signIn(scope.getBackend().registerUser("Anna"), ExperimentConfig.Companion.createEmpty());
            com.yandex.messaging.internal.storage.AppDatabaseRoom db = scope.getDb();
            scope.io(() -> {
                // Chat internal id 7 is the row the SQL updates and the change notice below refer
                // to.
                db.getLocalStorage().insert(new ChatRecord(7L, "0/0/anna_bob", 0.0, "bob", "Bob", 0, 1, false));
                // With this row in place, the stream's first value is 2, equal to `last_seq_no`.
                db.getOpenHelper().getWritableDatabase().execSQL("UPDATE chats SET last_seq_no = 2 WHERE chat_internal_id = 7");
                return null;
            });
            // The "channel" argument names the `EventChannel` the plugin opens for this chat; the
            // chat JSON refers to the existing chat by its id.
            DartSide.Reply reply = dart.call(MessengerPlugin.CHANNEL, "openChat", java.util.Map.of("channel", "chat_unread",
                    "chat", "{\"runtimeType\":\"existing\",\"chat_id\":\"0/0/anna_bob\",\"source\":\"test\",\"callback_icons\":[]}"));
            assertEquals("success", reply.kind);
            Events events = new Events();
            assertTrue(dart.activity.getFlutterEngine().getDartExecutor().listen("chat_unread", null, events));
            // The count is read from storage asynchronously, so the test idles until it arrives.
            Looping.idleUntil(() -> events.got.equals(List.of(2)));

            // Another message comes: the storage tells the chat changed.
            scope.io(() -> {
                db.getOpenHelper().getWritableDatabase().execSQL("UPDATE chats SET last_seq_no = 3 WHERE chat_internal_id = 7");
                return null;
            });
            // The hub is built on the profile's logic looper, so the change notice for chat 7 is
            // posted there.
            new Handler(scope.getProfile().getAppDispatchers().getLogicLooper()).post(() ->
                    scope.getChatEventHub().onChatInternalIdsChanged(new java.util.HashSet<>(List.of(7L))));
            Looping.idleUntil(() -> events.got.equals(List.of(2, 3)));

            dart.activity.getFlutterEngine().getDartExecutor().cancel("chat_unread", null);
            // Once cancelled, the chat's stream handler is no longer registered, so a fresh
            // `listen` is refused.
            assertTrue(!dart.activity.getFlutterEngine().getDartExecutor().listen("chat_unread", null, new Events()));
        } finally {
            scope.close();
        }
    }
}
