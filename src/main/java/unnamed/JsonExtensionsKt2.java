/*
 * Lookups on org.json objects that return null for an absent key instead of throwing. A key that
 * is present still goes through the throwing getters, so optJsonObject raises JSONException when
 * the value is not an object.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonExtensionsKt2 {
    public static final JSONObject optJsonObject(final JSONObject jsonObject, final String key) throws JSONException {
        Intrinsics.checkNotNullParameter(jsonObject, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        if (jsonObject.has(key)) {
            return jsonObject.getJSONObject(key);
        }
        return null;
    }

    public static final String optString(final JSONObject jsonObject, final String key) throws JSONException {
        Intrinsics.checkNotNullParameter(jsonObject, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        if (!jsonObject.has(key)) {
            return null;
        }
        final String string = jsonObject.getString(key);
        Intrinsics.checkNotNullExpressionValue(string, "");
        String result = null;
        Label_0059: {
            // An empty string is mapped to null as well; for example, {"a":""} gives null for key
            // "a", so callers cannot tell empty from absent.
            if (string.length() <= 0) {
                break Label_0059;
            }
            result = string;
            if (true) {
                return result;
            }
        }
        result = null;
        return result;
    }
}
