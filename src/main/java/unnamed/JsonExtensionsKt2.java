package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonExtensionsKt2 {
    public static final JSONObject optJsonObject(final JSONObject jsonObject, final String s) throws JSONException {
        Intrinsics.checkNotNullParameter(jsonObject, "<this>");
        Intrinsics.checkNotNullParameter(s, "key");
        if (jsonObject.has(s)) {
            return jsonObject.getJSONObject(s);
        }
        return null;
    }

    public static final String optString(final JSONObject jsonObject, final String s) throws JSONException {
        Intrinsics.checkNotNullParameter(jsonObject, "<this>");
        Intrinsics.checkNotNullParameter(s, "key");
        if (!jsonObject.has(s)) {
            return null;
        }
        final String string = jsonObject.getString(s);
        Intrinsics.checkNotNullExpressionValue(string, "");
        String s2 = null;
        Label_0059: {
            if (string.length() <= 0) {
                break Label_0059;
            }
            s2 = string;
            if (true) {
                return s2;
            }
        }
        s2 = null;
        return s2;
    }
}
