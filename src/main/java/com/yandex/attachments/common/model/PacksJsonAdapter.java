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

import unnamed.ei6;
import unnamed.kdb;

/**
 * JSON (de)serializer for {@link Packs}
 */
public final class PacksJsonAdapter extends JsonAdapter<Packs> {
    /**
     * The only known key is "packs", at index 0.
     */
    private final JsonReader.Options options;

    private final JsonAdapter<List<Pack>> listOfPackAdapter;

    public PacksJsonAdapter(Moshi moshi) {
        ei6.f(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("packs");
        ei6.e(of, "of(\"packs\")");
        this.options = of;

        Type type = Types.newParameterizedType(List.class, Pack.class);
        JsonAdapter adapter = moshi.adapter(type, kdb.d(), "packs");
        ei6.e(adapter, "moshi.adapter(Types.newP…mptySet(),\n      \"packs\")");
        this.listOfPackAdapter = adapter;

    }

    /**
     * "packs" is required and must be non-null. Other keys are skipped. If "packs" repeats, the
     * last value wins. An empty array is accepted.
     */
    public Packs fromJson(JsonReader reader) throws IOException {
        ei6.f(reader, "reader");

        reader.beginObject();
        List list = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            // -1 means the name is not "packs", so both the name and its value are skipped.
            if (selectName != -1) {
                if (selectName == 0) {
                    List fromJson = this.listOfPackAdapter.fromJson(reader);
                    if (fromJson != null) {
                        list = fromJson;
                    } else {
                        JsonDataException unexpectedNull = Util.unexpectedNull("packs", "packs", reader);
                        ei6.e(unexpectedNull, "unexpectedNull(\"packs\",\n…         \"packs\", reader)");
                        throw unexpectedNull;
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        // The object is closed before the missing-property check.
        reader.endObject();
        if (list != null) {
            return new Packs(list);
        }
        JsonDataException missingProperty = Util.missingProperty("packs", "packs", reader);
        ei6.e(missingProperty, "missingProperty(\"packs\", \"packs\", reader)");
        throw missingProperty;
    }

    public void toJson(JsonWriter writer, Packs packs) throws IOException {
        ei6.f(writer, "writer");
        // A null Packs is rejected. Callers that need to write null must use nullSafe().
        Objects.requireNonNull(packs, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("packs");
        this.listOfPackAdapter.toJson(writer, packs.getPacks());
        writer.endObject();
    }

    public String toString() {
        // Capacity is 21 for "GeneratedJsonAdapter(" plus 5 for "Packs" plus 1 for ')', giving 27.
        StringBuilder sb = new StringBuilder(27);
        sb.append("GeneratedJsonAdapter(");
        sb.append("Packs");
        sb.append(')');
        String sb2 = sb.toString();
        ei6.e(sb2, "StringBuilder(capacity).…builderAction).toString()");
        return sb2;
    }
}
