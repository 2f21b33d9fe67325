/*
 * Converts an IntentWithData to and from a link string. The string is the prefix
 * "intent_with_data|" followed by a JSON object of service_id, visit_id and click_id, each a
 * nullable string. encode and parse build the same map serializer, so a link from encode parses
 * back to the same three values. parse returns null for any other prefix. For malformed JSON it
 * hands the error to Assertions.fail and then returns null.
 */
package unnamed;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;
import kotlin.jvm.internal.Intrinsics;
import java.util.Map;
import java.util.NoSuchElementException;

public final class IntentWithDataCodec {
    public static final IntentWithDataCodec INSTANCE = new IntentWithDataCodec();

    public final String encode(Intention.IntentWithData intentWithData) {
        Intrinsics.checkNotNullParameter(intentWithData, "intentWithData");
        // Values may be null. The nullable value serializer writes them as JSON null.
        Map<String, String> map = MapsKt.mapOf(TuplesKt.to("service_id", intentWithData.getServiceId()), TuplesKt.to("visit_id", intentWithData.getVisitId()), TuplesKt.to("click_id", intentWithData.getClickId()));
        Json.Default json = Json.Default;
        json.getSerializersModule();
        KSerializer<String> serializer = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
        // Example: service "s1", visit null and click "c" give
        // intent_with_data|{"service_id":"s1","visit_id":null,"click_id":"c"}.
        return "intent_with_data|" + json.encodeToString(BuiltinSerializersKt.MapSerializer(serializer, BuiltinSerializersKt.getNullable(serializer)), map);
    }

    public final Intention.IntentWithData parse(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        if (!link.startsWith("intent_with_data|")) {
            return null;
        }
        // 17 is the length of "intent_with_data|", so the payload starts at the JSON text.
        String payload = link.substring(17);
        Intrinsics.checkNotNullExpressionValue(payload, "this as java.lang.String).substring(startIndex)");
        try {
            Json.Default json = Json.Default;
            json.getSerializersModule();
            KSerializer<String> serializer = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
            Map map = json.decodeFromString(BuiltinSerializersKt.MapSerializer(serializer, BuiltinSerializersKt.getNullable(serializer)), payload);
            // map.get returns null for a missing key, so an absent field becomes null instead of
            // failing the parse.
            return new Intention.IntentWithData((String) map.get("service_id"), (String) map.get("visit_id"), (String) map.get("click_id"));
        } catch (NoSuchElementException e) {
            Assertions.fail(String.valueOf(e));
            return null;
        } catch (SerializationException e) {
            Assertions.fail(String.valueOf(e));
            return null;
        }
    }
}
