/*
 * Converts between a JSON object holding one required, non-null packs array and a Packs value. The
 * constructor asks Moshi once for a List<Pack> adapter. fromJson reads the packs key, skips any
 * other key, and after the object closes returns Packs only if packs was seen. toJson writes that
 * single key back.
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
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;

/**
 * JSON (de)serializer for {@link Packs}
 */
public final class PacksJsonAdapter extends JsonAdapter<Packs> {
    private final JsonReader.Options options;

    private final JsonAdapter<List<Pack>> listOfPackAdapter;

    public PacksJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // With only one name, a match always has index 0, and any other key gets -1.
        JsonReader.Options of = JsonReader.Options.of("packs");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"packs\")");
        this.options = of;

        Type type = Types.newParameterizedType(List.class, Pack.class);
        JsonAdapter adapter = moshi.adapter(type, SetsKt.emptySet(), "packs");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…mptySet(),\n      \"packs\")");
        this.listOfPackAdapter = adapter;

    }

    public Packs fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        reader.beginObject();
        List packs = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            if (selectName != -1) {
                if (selectName == 0) {
                    // A JSON null for packs is rejected here. An empty array gives an empty list
                    // and is accepted.
                    List fromJson = this.listOfPackAdapter.fromJson(reader);
                    if (fromJson != null) {
                        packs = fromJson;
                    } else {
                        JsonDataException unexpectedNull = Util.unexpectedNull("packs", "packs", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull, "unexpectedNull(\"packs\",\n…         \"packs\", reader)");
                        throw unexpectedNull;
                    }
                }
            } else {
                // Unknown keys and their whole values are skipped, so extra fields do not break
                // parsing.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Example: {} or {"other":1} leaves packs null and reaches the missing-property error
        // below.
        if (packs != null) {
            return new Packs(packs);
        }
        JsonDataException missingProperty = Util.missingProperty("packs", "packs", reader);
        Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"packs\", \"packs\", reader)");
        throw missingProperty;
    }

    public void toJson(JsonWriter writer, Packs packs) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws NullPointerException; callers that need null output must wrap the
        // adapter with nullSafe().
        Objects.requireNonNull(packs, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("packs");
        this.listOfPackAdapter.toJson(writer, packs.getPacks());
        writer.endObject();
    }

    public String toString() {
        // A capacity of 27 is the exact length: 21 characters of prefix, 5 for Packs and 1 closing
        // parenthesis.
        StringBuilder sb = new StringBuilder(27);
        sb.append("GeneratedJsonAdapter(");
        sb.append("Packs");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).…builderAction).toString()");
        return sb2;
    }
}
