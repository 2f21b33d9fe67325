/*
 * Drives the shared-preferences plugin through its channel as Dart code would and checks what it
 * stores in the preferences file. Values of each kind come back from getAll with their type,
 * widened where needed. Only keys with the "flutter." prefix are read or cleared. The set helper
 * sends key and value as one argument map, and all returns getAll's map.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import app.host.DartSide;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesPluginTest {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    /**
     * The channel the plugin listens on; every call in these tests goes through it.
     */
    private static final String CHANNEL = "plugins.flutter.io/shared_preferences_android";
    private DartSide dart;

    @Before
    public void start() {
        dart = new DartSide(activities);
    }

    private DartSide.Reply set(String method, String key, Object value) {
        Map<String, Object> args = new HashMap<>();
        args.put("key", key);
        args.put("value", value);
        return dart.call(CHANNEL, method, args);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> all() {
        return (Map<String, Object>) dart.call(CHANNEL, "getAll", null).value;
    }

    @Test
    public void valuesComeBackAsTheyWereStored() {
        // A write answers with kind success and value true.
        assertEquals("success true", set("setBool", "flutter.dark", true).toString());
        set("setInt", "flutter.count", 42);
        set("setInt", "flutter.big", new BigInteger("123456789012345678901234567890"));
        set("setDouble", "flutter.ratio", 0.25);
        set("setString", "flutter.name", "Ann");
        set("setStringList", "flutter.tags", Arrays.asList("a", "b"));

        Map<String, Object> all = all();
        assertEquals(true, all.get("flutter.dark"));
        // An int comes back as a Long: 42 reads as 42L.
        assertEquals(42L, all.get("flutter.count"));
        // A number beyond the range of long comes back as the same BigInteger.
        assertEquals(new BigInteger("123456789012345678901234567890"), all.get("flutter.big"));
        assertEquals(0.25, all.get("flutter.ratio"));
        assertEquals("Ann", all.get("flutter.name"));
        assertEquals(Arrays.asList("a", "b"), all.get("flutter.tags"));
        assertEquals("success true", dart.call(CHANNEL, "commit", null).toString());

        set("remove", "flutter.name", null);
        // remove is sent with the key and a null value; after it, the key is gone from getAll.
        assertFalse(all().containsKey("flutter.name"));
    }

    @Test
    public void onlyTheDartKeysAreReadAndCleared() {
        SharedPreferences prefs = dart.activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        // These are written straight to the plugin's file: one key without the prefix and one
        // string set under the prefix.
        prefs.edit().putString("native", "kept").putStringSet("flutter.old", new HashSet<>(Arrays.asList("x"))).commit();
        set("setString", "flutter.a", "1");

        Map<String, Object> all = all();
        assertFalse(all.containsKey("native"));
        // A list kept as a string set is rewritten as a list.
        assertEquals(Arrays.asList("x"), all.get("flutter.old"));
        // After the read, the old key is stored as a non-empty string rather than a set.
        assertTrue(prefs.getString("flutter.old", "").length() > 0);

        // clear reports true and removes only the prefixed keys; the native key stays.
        assertEquals("success true", dart.call(CHANNEL, "clear", null).toString());
        assertTrue(all().isEmpty());
        assertEquals("kept", prefs.getString("native", null));
    }

    @Test
    public void aStringThatLooksLikeAMarkerIsRefused() {
        // A string value of this form is refused with the code StorageError instead of being
        // stored.
        DartSide.Reply reply = set("setString", "flutter.s", "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu-fake");
        assertEquals("StorageError", reply.code);
        // getKeys is not a method the plugin handles, so the reply's kind is notImplemented.
        assertEquals("notImplemented", dart.call(CHANNEL, "getKeys", null).kind);
    }
}
