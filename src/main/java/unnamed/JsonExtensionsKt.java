/*
 * Puts a string value under a key in a JSONObject. It first runs Kotlin null checks on the object,
 * the key and the value, so a null argument fails before JSONObject.put runs.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonExtensionsKt {
    public static final void putString(JSONObject object, String name, String value) throws JSONException {
        Intrinsics.checkNotNullParameter(object, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        object.put(name, value);
    }
}
