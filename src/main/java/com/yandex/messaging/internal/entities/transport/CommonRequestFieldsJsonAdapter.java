/*
 * Converts CommonRequestFields to and from JSON with Moshi. The constructor resolves one delegate
 * adapter per field and a key table once, and every call reuses them. fromJson walks the object
 * once, collecting each key into a nullable local, then checks the required key and picks a
 * constructor. toJson always writes all three keys in a fixed order.
 */
package com.yandex.messaging.internal.entities.transport;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reads and writes CommonRequestFields as a JSON object with keys "IsRetry", "UserIp" and "Origin".
 * "IsRetry" must be present and non-null; "UserIp" may be absent or null; a missing "Origin" keeps
 * the constructor's default (the Android platform's code). Unknown keys are skipped.
 */
public final class CommonRequestFieldsJsonAdapter extends JsonAdapter<CommonRequestFields> {
    private final JsonReader.Options options;
    private final JsonAdapter<Boolean> booleanAdapter;
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<Integer> intAdapter;

    public CommonRequestFieldsJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Option indices match the selectName branches below: 0 IsRetry, 1 UserIp, 2 Origin.
        this.options = JsonReader.Options.of("IsRetry", "UserIp", "Origin");
        // The last argument names the property for Moshi when it reports a lookup failure for this
        // delegate.
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "isRetry");
        this.nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "userIp");
        this.intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "origin");
    }

    @Override
    public CommonRequestFields fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // Locals start as null so that "key never seen" can be told apart from any value read; a
        // key repeated in the object keeps its last value.
        Boolean isRetry = null;
        String userIp = null;
        Integer origin = null;
        reader.beginObject();
        while (reader.hasNext()) {
            // selectName gives the index of the matched key, or -1 for any other key, which lands
            // in the default branch.
            switch (reader.selectName(this.options)) {
                case 0:
                    isRetry = this.booleanAdapter.fromJson(reader);
                    // An explicit JSON null for IsRetry fails here as unexpectedNull, apart from a
                    // missing key, which fails after the loop.
                    if (isRetry == null) {
                        throw Util.unexpectedNull("isRetry", "IsRetry", reader);
                    }
                    break;
                case 1:
                    userIp = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 2:
                    origin = this.intAdapter.fromJson(reader);
                    if (origin == null) {
                        throw Util.unexpectedNull("origin", "Origin", reader);
                    }
                    break;
                default:
                    // The unknown key and its value are both skipped, so the next hasNext and
                    // selectName start at the following key.
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // IsRetry is still null only when the key never appeared, because an explicit null already
        // threw inside the loop.
        if (isRetry == null) {
            JsonDataException missing = Util.missingProperty("isRetry", "IsRetry", reader);
            throw missing;
        }
        // For example, {"IsRetry":true} uses the two-argument constructor and keeps its Origin
        // default, while {"IsRetry":false,"Origin":7} passes 7.
        return origin == null
                ? new CommonRequestFields(isRetry.booleanValue(), userIp)
                : new CommonRequestFields(isRetry.booleanValue(), userIp, origin.intValue());
    }

    @Override
    public void toJson(JsonWriter writer, CommonRequestFields value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws rather than writing JSON null, so any caller that holds a nullable
        // value must wrap this adapter first.
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("IsRetry");
        this.booleanAdapter.toJson(writer, value.isRetry);
        writer.name("UserIp");
        this.nullableStringAdapter.toJson(writer, value.userIp);
        writer.name("Origin");
        this.intAdapter.toJson(writer, value.origin);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(CommonRequestFields)";
    }
}
