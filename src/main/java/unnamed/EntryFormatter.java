/*
 * Renders one map entry as a JSON text fragment: invoke writes the key through
 * JsonStrings.printQuoted, then appends a colon and the value's toString(). The Object overload
 * casts its argument to Map.Entry and forwards it, so the shared INSTANCE can be passed anywhere a
 * Function1 is expected, as JsonObjectMap.toString does.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.Map;

public final class EntryFormatter extends Lambda implements Function1 {
    public static final EntryFormatter INSTANCE = new EntryFormatter();

    public EntryFormatter() {
        super(1);
    }

    public final CharSequence invoke(Map.Entry<String, ? extends JsonElement> entry) {
        Intrinsics.checkNotNullParameter(entry, "<name for destructuring parameter 0>");
        String key = entry.getKey();
        JsonElement value = entry.getValue();
        StringBuilder builder = new StringBuilder();
        JsonStrings.printQuoted(builder, key);
        String result = builder.append(':').append(value).toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder().apply(builderAction).toString()");
        return result;
    }

    @Override
    public Object invoke(Object obj) {
        return invoke((Map.Entry) obj);
    }
}
