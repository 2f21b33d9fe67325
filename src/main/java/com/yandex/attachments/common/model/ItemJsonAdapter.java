/*
 * Converts between a JSON object with keys id, title and payload and an Item, and all three are
 * required and non-null. The constructor asks Moshi once for one adapter per field type, and
 * fromJson and toJson reuse them. fromJson matches each key against the prepared options by index,
 * stores the value in a local, skips keys it does not know, and then checks that every field
 * arrived. toJson writes the three keys back in a fixed order. title is a string-to-string map,
 * and payload goes to whatever adapter Moshi supplies for Payload.
 */
package com.yandex.attachments.common.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;

/**
 * JSON (de)serializer for {@link Item}
 */
public final class ItemJsonAdapter extends JsonAdapter<Item> {
    private final JsonReader.Options options;

    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Map<String, String>> mapOfStringStringAdapter;
    private final JsonAdapter<Payload> payloadAdapter;

    public ItemJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // fromJson branches on each name's position here: id is 0, title is 1 and payload is 2, so
        // reordering or adding names means changing those branches too.
        JsonReader.Options of = JsonReader.Options.of("id", "title",
                "payload");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"id\", \"title\", \"payload\")");
        this.options = of;

        // The empty annotation set asks Moshi for the plain String adapter with no qualifier
        // annotations.
        JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
        this.stringAdapter = adapter;

        // A parameterized Map<String, String> type is needed because the raw Map class would not
        // tell Moshi the key and value types.
        Type parameterizedType = Types.newParameterizedType(Map.class, String.class, String.class);
        JsonAdapter adapter2 = moshi.adapter(parameterizedType, SetsKt.emptySet(), "title");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Types.newP…va), emptySet(), \"title\")");
        this.mapOfStringStringAdapter = adapter2;

        JsonAdapter adapter3 = moshi.adapter(Payload.class, SetsKt.emptySet(), "payload");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Payload::c…tySet(),\n      \"payload\")");
        this.payloadAdapter = adapter3;

    }

    /**
     * The reader must be positioned at the start of an object. The locals start as null, so a null
     * after the loop means the key never appeared.
     */
    public Item fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        reader.beginObject();
        String id = null;
        Map title = null;
        Payload payload = null;
        while (reader.hasNext()) {
            // Returns -1 for any key not in options, and that key is skipped below, so extra
            // fields are ignored. A key that appears twice keeps its last value.
            int selectName = reader.selectName(this.options);
            if (selectName != -1) {
                if (selectName == 0) {
                    String fromJson = this.stringAdapter.fromJson(reader);
                    // An explicit JSON null for id is rejected at once with an error naming both
                    // the property and the JSON key, rather than being treated as absent.
                    if (fromJson != null) {
                        id = fromJson;
                    } else {
                        JsonDataException unexpectedNull = Util.unexpectedNull("id", "id", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull, "unexpectedNull(\"id\", \"id\", reader)");
                        throw unexpectedNull;
                    }
                } else if (selectName == 1) {
                    Map fromJson2 = this.mapOfStringStringAdapter.fromJson(reader);
                    if (fromJson2 != null) {
                        title = fromJson2;
                    } else {
                        JsonDataException unexpectedNull2 = Util.unexpectedNull("title", "title", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull2, "unexpectedNull(\"title\",\n…         \"title\", reader)");
                        throw unexpectedNull2;
                    }
                } else if (selectName == 2) {
                    Payload fromJson3 = this.payloadAdapter.fromJson(reader);
                    if (fromJson3 != null) {
                        payload = fromJson3;
                    } else {
                        JsonDataException unexpectedNull3 = Util.unexpectedNull("payload", "payload", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull3, "unexpectedNull(\"payload\"…       \"payload\", reader)");
                        throw unexpectedNull3;
                    }
                } else {
                    continue;
                }
            } else {
                // Both calls are needed: skipName consumes the unmatched key and skipValue
                // consumes its value, which may be a nested object or array.
                reader.skipName();
                reader.skipValue();
            }
        }
        // The required-field checks run only after the whole object is consumed, in the order id,
        // title, payload, so a body missing both id and title reports id. Example:
        // {"id":"a","title":{}} passes id and title (an empty map is non-null) and fails on
        // payload.
        reader.endObject();
        if (id == null) {
            JsonDataException missingProperty = Util.missingProperty("id", "id", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"id\", \"id\", reader)");
            throw missingProperty;
        }
        if (title == null) {
            JsonDataException missingProperty2 = Util.missingProperty("title", "title", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty2, "missingProperty(\"title\", \"title\", reader)");
            throw missingProperty2;
        }
        if (payload == null) {
            JsonDataException missingProperty3 = Util.missingProperty("payload", "payload", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty3, "missingProperty(\"payload\", \"payload\", reader)");
            throw missingProperty3;
        }
        return new Item(id, title, payload);
    }

    /**
     * Writes id, title and payload in the same order fromJson expects. A null item throws
     * NullPointerException with the message shown; to write null instead, wrap the adapter with
     * nullSafe().
     */
    public void toJson(JsonWriter writer, Item item) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(item, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("id");
        this.stringAdapter.toJson(writer, item.getId());
        writer.name("title");
        this.mapOfStringStringAdapter.toJson(writer, item.getTitle());
        writer.name("payload");
        this.payloadAdapter.toJson(writer, item.getPayload());
        writer.endObject();
    }

    public String toString() {
        // A capacity of 26 is the exact length of the result: 21 characters of prefix, 4 of Item
        // and 1 closing parenthesis.
        StringBuilder sb = new StringBuilder(26);
        sb.append("GeneratedJsonAdapter(");
        sb.append("Item");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }
}
