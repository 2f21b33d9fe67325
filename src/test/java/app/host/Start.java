/*
 * Each call in the calls property is parsed and sent through the engine's Dart executor, with a
 * result that prints the reply. The test waits for each reply by running the main looper. toJava
 * turns the JSON arguments into the maps, lists and plain values the method channel expects.
 */
package app.host;

import android.view.ViewGroup;
import android.widget.TextView;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.BuiltActivities;

/**
 * The README's start command: {@code mvn test -Dtest=Start -Dcalls='channel method {"arg":1};...'}.
 * Starts the launcher under Robolectric, prints what the screen shows, then makes each method call on the
 * engine's channels as the Dart side would and prints the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void start() throws Exception {
        MainActivity activity = activities.build(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("screen: " + ((TextView) content.getChildAt(0)).getText());
        // An unset property gives an empty string, which splits into one empty call that the
        // length check skips.
        for (String call : System.getProperty("calls", "").split(";")) {
            // Splitting into at most three parts keeps spaces inside the JSON argument, so channel
            // and method are the first two words and the rest is the argument.
            String[] parts = call.trim().split("\\s+", 3);
            if (parts.length < 2) continue;
            // Wrapping the text as the value of key a lets a bare number, string, array or null
            // parse too, not only an object.
            Object args = parts.length == 3 ? toJava(new JSONObject("{\"a\":" + parts[2] + "}").get("a")) : null;
            // A one-element array lets the anonymous result set the flag, since captured locals
            // must be effectively final.
            boolean[] replied = {false};
            activity.getFlutterEngine().getDartExecutor().invokeMethod(parts[0], parts[1], args, new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    replied[0] = true;
                    System.out.println(parts[0] + " " + parts[1] + " -> success: " + result);
                }

                @Override
                public void error(String code, String message, Object details) {
                    replied[0] = true;
                    System.out.println(parts[0] + " " + parts[1] + " -> error " + code + ": " + message);
                }

                @Override
                public void notImplemented() {
                    replied[0] = true;
                    System.out.println(parts[0] + " " + parts[1] + " -> not implemented");
                }
            });
            // A reply may come later (from a background thread through the main looper): wait up to 5 s.
            for (long end = System.currentTimeMillis() + 5000; !replied[0] && System.currentTimeMillis() < end; Thread.sleep(2)) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
            // One more idle runs work posted by the reply itself before the next call starts.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }

    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            JSONObject o = (JSONObject) json;
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                map.put(k, toJava(o.get(k)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(toJava(((JSONArray) json).get(i)));
            return list;
        }
        // JSON null becomes Java null; numbers, strings and booleans pass as JSONObject gave them.
        return json == JSONObject.NULL ? null : json;
    }
}
