/*
 * Converts between a JSON object with keys id, title and items and a Pack, and each key is
 * required and non-null. The constructor asks Moshi once for a String adapter, a string-to-string
 * map adapter and a List<Item> adapter. fromJson reads each value by its key's index in the
 * prepared options and skips unknown keys. It then checks that all three values were set before
 * building the Pack. toJson writes the keys back in the same fixed order. Each element of items is
 * read by whatever adapter Moshi resolves for Item, and an exception from any element propagates,
 * so no Pack is built.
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
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;

/**
 * JSON (de)serializer for {@link Pack}
 */
public final class PackJsonAdapter extends JsonAdapter<Pack> {
    private final JsonReader.Options options;


    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Map<String, String>> mapOfStringStringAdapter;
    private final JsonAdapter<List<Item>> listOfItemAdapter;

    public PackJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // fromJson branches on these positions: id is 0, title is 1 and items is 2, so the names
        // and the index tests must change together.
        JsonReader.Options of = JsonReader.Options.of("id", "title", "items");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"id\", \"title\", \"items\")");
        this.options = of;

        JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
        this.stringAdapter = adapter;

        Type type = Types.newParameterizedType(Map.class, String.class, String.class);
        JsonAdapter adapter2 = moshi.adapter(type, SetsKt.emptySet(), "title");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Types.newP…va), emptySet(), \"title\")");
        this.mapOfStringStringAdapter = adapter2;

        // Building List<Item> as a parameterized type lets Moshi pick its collection adapter,
        // which reads a JSON array and hands each element to the Item adapter.
        Type type3 = Types.newParameterizedType(List.class, Item.class);
        JsonAdapter adapter3 = moshi.adapter(type3, SetsKt.emptySet(), "items");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Types.newP…mptySet(),\n      \"items\")");
        this.listOfItemAdapter = adapter3;

    }

    /**
     * The reader must be at the start of an object. A local that is still null after the loop
     * means its key was absent.
     */
    public Pack fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        reader.beginObject();
        String id = null;
        Map title = null;
        List items = null;
        while (reader.hasNext()) {
            // A matched key is read with the adapter for its index. -1 means an unknown key, which
            // is skipped below. A repeated key overwrites the earlier value.
            int selectName = reader.selectName(this.options);
            if (selectName != -1) {
                if (selectName == 0) {
                    String fromJson = this.stringAdapter.fromJson(reader);
                    // A JSON null for id fails immediately with an error naming the property and
                    // the key.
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
                    // A JSON null for items is an error here, but an empty array yields an empty
                    // list, which is non-null and passes the later check.
                    List fromJson3 = this.listOfItemAdapter.fromJson(reader);
                    if (fromJson3 != null) {
                        items = fromJson3;
                    } else {
                        JsonDataException unexpectedNull3 = Util.unexpectedNull("items", "items", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull3, "unexpectedNull(\"items\",\n…         \"items\", reader)");
                        throw unexpectedNull3;
                    }
                }
            } else {
                // skipName drops the unknown key and skipValue drops its entire value, including
                // any nested structure, so the loop stays aligned on the next key.
                reader.skipName();
                reader.skipValue();
            }
        }
        // The presence checks run after the object closes, in the order id, title, items. Example:
        // {"id":"p","items":[]} fails on title.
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
        if (items == null) {
            JsonDataException missingProperty3 = Util.missingProperty("items", "items", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty3, "missingProperty(\"items\", \"items\", reader)");
            throw missingProperty3;
        }
        return new Pack(id, title, items);
    }

    /**
     * Writes id, title and items in the order fromJson expects. A null pack throws
     * NullPointerException; use nullSafe() to allow null output.
     */
    public void toJson(JsonWriter writer, Pack pack) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(pack, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("id");
        this.stringAdapter.toJson(writer, pack.getId());
        writer.name("title");
        this.mapOfStringStringAdapter.toJson(writer, pack.getTitle());
        writer.name("items");
        this.listOfItemAdapter.toJson(writer, pack.getItems());
        writer.endObject();
    }

    public String toString() {
        // A capacity of 26 matches the result exactly: 21 characters of prefix, 4 for Pack and 1
        // closing parenthesis.
        StringBuilder sb = new StringBuilder(26);
        sb.append("GeneratedJsonAdapter(");
        sb.append("Pack");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }
}
