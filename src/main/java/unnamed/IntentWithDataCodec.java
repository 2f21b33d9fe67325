package unnamed;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.Map;
import java.util.NoSuchElementException;

public final class IntentWithDataCodec {
    public static final IntentWithDataCodec INSTANCE = new IntentWithDataCodec();

    /**
     * Output is "intent_with_data|" followed by a JSON object with service_id, visit_id and
     * click_id. Each value may be null.
     */
    public final String encode(Intention.IntentWithData intentWithData) {
        Intrinsics.checkNotNullParameter(intentWithData, "intentWithData");
        Map map = CollectionUtils.mapOf(TuplesKt.to("service_id", intentWithData.getServiceId()), TuplesKt.to("visit_id", intentWithData.getVisitId()), TuplesKt.to("click_id", intentWithData.getClickId()));
        JsonConfig.Default json = JsonConfig.Default;
        json.getSerializersModule();
        StringSerializer serializer = StringSerializer.INSTANCE;
        return "intent_with_data|" + json.encodeToString(new LinkedHashMapSerializer<>(serializer, BuiltinSerializers.getNullable(serializer)), map);
    }

    public final Intention.IntentWithData parse(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        // A string without the prefix is not an error; it returns null.
        if (!StringPrefixKt.startsWith$default(str, "intent_with_data|", false, 2, null)) {
            return null;
        }
        // 17 is the length of "intent_with_data|".
        String substring = str.substring(17);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
        try {
            JsonConfig.Default json = JsonConfig.Default;
            json.getSerializersModule();
            StringSerializer serializer = StringSerializer.INSTANCE;
            Map map = json.decodeFromString(new LinkedHashMapSerializer<>(serializer, BuiltinSerializers.getNullable(serializer)), substring);
            // Missing keys give null fields.
            return new Intention.IntentWithData((String) map.get("service_id"), (String) map.get("visit_id"), (String) map.get("click_id"));
        } catch (NoSuchElementException e) {
            Assertions.fail(e);
            return null;
        } catch (ClientException e2) {
            Assertions.fail(e2);
            return null;
        }
    }
}
