package app.host;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowLooper;
import unnamed.BuiltActivities;

/** For tests: starts the launcher and makes method calls on its engine's channels as the Dart side would. */
public final class DartSide {
    public final MainActivity activity;

    /** The launcher built by {@code activities}, so that it ends with the test. */
    public DartSide(BuiltActivities activities) {
        activity = activities.build(MainActivity.class).setup().get();
    }

    /** What a call got back: "success" with a value, "error" with code, message and details, or "notImplemented". */
    public static final class Reply implements MethodChannel.Result {
        public String kind;
        public Object value;
        public String code;
        public String message;
        public Object details;
        public int replies;

        @Override
        public void success(Object result) {
            replies++;
            kind = "success";
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            replies++;
            kind = "error";
            code = errorCode;
            message = errorMessage;
            details = errorDetails;
        }

        @Override
        public void notImplemented() {
            replies++;
            kind = "notImplemented";
        }

        @Override
        public String toString() {
            return kind + " " + (kind == null ? "" : kind.equals("error") ? code + ": " + message : String.valueOf(value));
        }
    }

    /** Calls and waits (up to 20 s) until the reply has come, running the main looper meanwhile. */
    public Reply call(String channel, String method, Object args) {
        Reply reply = new Reply();
        activity.getFlutterEngine().getDartExecutor().invokeMethod(channel, method, args, reply);
        long end = System.currentTimeMillis() + 20_000;
        while (reply.kind == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (reply.kind == null) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        ShadowLooper.shadowMainLooper().idle();
        return reply;
    }

    /** Listens to the event channel as the Dart side would: its events (an error as its code) gather in the list. */
    public List<Object> listen(String channel) {
        List<Object> events = new ArrayList<>();
        boolean listening = activity.getFlutterEngine().getDartExecutor().listen(channel, null, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                events.add(errorCode);
            }

            @Override
            public void endOfStream() {
            }
        });
        if (!listening) throw new AssertionError("nothing streams on " + channel);
        return events;
    }

}
