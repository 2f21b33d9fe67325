/*
 * Each channel call is dispatched by its method name in onMethodCall. Writes build an Editor on
 * the caller's thread, then commitAsync commits it on a single background thread and posts the
 * boolean result to the main looper. getAll and clear read synchronously through getAllPrefs,
 * which turns marker-prefixed strings back into lists, big integers and doubles. getAllPrefs also
 * rewrites any old string-set entry it meets. dispose() ends the worker and drops queued replies,
 * so no call should follow it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The key-value calls of the Dart side on one SharedPreferences file. Keys come with the Dart side's "flutter."
 * prefix; getAll and clear touch only such keys. Values that SharedPreferences cannot hold as they are (string
 * lists, doubles, big integers) are kept as strings behind a marker prefix. Writes are committed on a background
 * thread and answered on the main thread.
 */
public class PreferencesHandler implements MethodChannel.MethodCallHandler {
    /**
     * Opened in private mode; every key the Dart side sees lives in this one file.
     */
    private static final String SHARED_PREFERENCES_NAME = "FlutterSharedPreferences";
    private static final String KEY_PREFIX = "flutter.";
    // Markers (base64 of a plain sentence each) in front of a value kept as a string.
    private static final String LIST_IDENTIFIER = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu";
    private static final String BIG_INTEGER_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBCaWdJbnRlZ2Vy";
    private static final String DOUBLE_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu";

    private final SharedPreferences preferences;
    /**
     * One thread runs the commits in the order the calls arrived, so a later write to a key cannot
     * be overtaken by an earlier one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Replies are posted here so they reach the channel on the main thread, whatever thread ran
     * the commit.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PreferencesHandler(Context context) {
        preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Calls such as getAll, clear and commit carry no key; their cases never read it.
        String key = call.argument("key");
        try {
            switch (call.method) {
                case "setBool":
                    commitAsync(preferences.edit().putBoolean(key, (boolean) call.argument("value")), result);
                    break;
                case "setDouble": {
                    // The marker is followed by Java's decimal text of the double, e.g. 1.5 is
                    // kept as DOUBLE_PREFIX + "1.5", which Double.valueOf reads back in
                    // getAllPrefs.
                    double value = ((Number) call.argument("value")).doubleValue();
                    commitAsync(preferences.edit().putString(key, DOUBLE_PREFIX + value), result);
                    break;
                }
                case "setInt": {
                    Number number = call.argument("value");
                    // A value too large for a long arrives as a BigInteger. It is written in base
                    // 36 behind its marker, e.g. 36 is kept as BIG_INTEGER_PREFIX + "10", and
                    // getAllPrefs parses it with the same radix.
                    if (number instanceof BigInteger) {
                        commitAsync(preferences.edit().putString(key, BIG_INTEGER_PREFIX + ((BigInteger) number).toString(Character.MAX_RADIX)), result);
                    } else {
                        // Any other number is widened to a long, so an int set from Dart reads
                        // back as a Long.
                        commitAsync(preferences.edit().putLong(key, number.longValue()), result);
                    }
                    break;
                }
                case "setString": {
                    String value = call.argument("value");
                    // A plain string that starts with a marker would read back as a list, big
                    // integer or double. It is therefore refused with an error reply, and nothing
                    // is written.
                    if (value.startsWith(LIST_IDENTIFIER) || value.startsWith(BIG_INTEGER_PREFIX) || value.startsWith(DOUBLE_PREFIX)) {
                        result.error("StorageError", "This string cannot be stored as it clashes with special identifier prefixes.", null);
                        return;
                    }
                    commitAsync(preferences.edit().putString(key, value), result);
                    break;
                }
                case "setStringList": {
                    List<String> list = call.argument("value");
                    // The list is Java-serialized and base64-encoded, then put behind the list
                    // marker; decodeList undoes these steps in reverse.
                    commitAsync(preferences.edit().putString(key, LIST_IDENTIFIER + encodeList(list)), result);
                    break;
                }
                case "commit":
                    // Every write is committed as it comes; nothing is left to do.
                    result.success(true);
                    break;
                case "getAll":
                    result.success(getAllPrefs());
                    return;
                case "remove":
                    commitAsync(preferences.edit().remove(key), result);
                    break;
                case "clear": {
                    // Only prefixed keys are removed, so other entries in the file survive.
                    // Building this set also runs getAllPrefs' set migration first.
                    Set<String> keys = getAllPrefs().keySet();
                    SharedPreferences.Editor clearEditor = preferences.edit();
                    for (String keyToDelete : keys) clearEditor.remove(keyToDelete);
                    commitAsync(clearEditor, result);
                    break;
                }
                default:
                    result.notImplemented();
                    break;
            }
        } catch (IOException e) {
            result.error("IOException encountered", call.method, e);
        }
    }

    /** Stops the background thread; replies still pending are dropped. */
    public void dispose() {
        handler.removeCallbacksAndMessages(null);
        executor.shutdown();
    }

    /**
     * The reply is the commit's boolean, so a failed commit answers false rather than an error.
     */
    private void commitAsync(final SharedPreferences.Editor editor, final MethodChannel.Result result) {
        executor.execute(() -> {
            final boolean committed = editor.commit();
            handler.post(() -> result.success(committed));
        });
    }

    private List<String> decodeList(String encoded) throws IOException {
        // Flag 0 is Base64.DEFAULT, the same flag encodeList writes with.
        try (ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, 0)))) {
            @SuppressWarnings("unchecked")
            List<String> list = (List<String>) stream.readObject();
            return list;
        } catch (ClassNotFoundException e) {
            // An unknown class in the stream is turned into IOException, so callers handle a
            // single error type.
            throw new IOException(e);
        }
    }

    private String encodeList(List<String> list) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try (ObjectOutputStream stream = new ObjectOutputStream(byteStream)) {
            stream.writeObject(list);
        }
        return Base64.encodeToString(byteStream.toByteArray(), 0);
    }

    /** Every "flutter." key with its value decoded to what the Dart side stored. */
    private Map<String, Object> getAllPrefs() throws IOException {
        Map<String, ?> allPrefs = preferences.getAll();
        Map<String, Object> filtered = new HashMap<>();
        for (String key : allPrefs.keySet()) {
            // Keys written without the Dart prefix are neither returned nor cleared.
            if (!key.startsWith(KEY_PREFIX)) continue;
            Object value = allPrefs.get(key);
            if (value instanceof String) {
                String stringValue = (String) value;
                if (stringValue.startsWith(LIST_IDENTIFIER)) {
                    value = decodeList(stringValue.substring(LIST_IDENTIFIER.length()));
                } else if (stringValue.startsWith(BIG_INTEGER_PREFIX)) {
                    // Parsed with the same base 36 that setInt wrote with.
                    value = new BigInteger(stringValue.substring(BIG_INTEGER_PREFIX.length()), Character.MAX_RADIX);
                } else if (stringValue.startsWith(DOUBLE_PREFIX)) {
                    value = Double.valueOf(stringValue.substring(DOUBLE_PREFIX.length()));
                }
            } else if (value instanceof Set) {
                // A list kept as a string set by an older version: rewrite it in the list form.
                List<String> listValue = new ArrayList<>((Set<String>) value);
                // The set is replaced by the encoded list and committed at once on the caller's
                // thread. The element order is the set's iteration order. If the commit fails, the
                // whole read fails.
                boolean committed = preferences.edit().remove(key).putString(key, LIST_IDENTIFIER + encodeList(listValue)).commit();
                if (!committed) throw new IOException("Could not migrate set to list");
                value = listValue;
            }
            filtered.put(key, value);
        }
        return filtered;
    }
}
