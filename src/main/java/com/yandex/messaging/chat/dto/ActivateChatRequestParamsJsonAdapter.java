/*
 * Reads and writes ActivateChatRequestParams as a JSON object with one string field, chat_id, and
 * passes the value through a Moshi string adapter. fromJson skips any other names and throws
 * JsonDataException when chat_id is null or absent. toJson writes only that field. The constructor
 * builds the name table and the string adapter once, and both methods reuse them.
 */
package com.yandex.messaging.chat.dto;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActivateChatRequestParamsJsonAdapter extends JsonAdapter<ActivateChatRequestParams> {
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;

    public ActivateChatRequestParamsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The one name: chat_id has index 0 in fromJson.
        JsonReader.Options of = JsonReader.Options.of("chat_id");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"chat_id\")");
        this.options = of;
        // Fetched once here and used both to read and to write the chat id.
        JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "chatId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026ptySet(),\n      \"chatId\")");
        this.stringAdapter = adapter;
    }

    @Override
    public String toString() {
        // Capacity 48: 21 for the prefix, 26 for the class name and 1 for the closing paren.
        StringBuilder sb = new StringBuilder(48);
        sb.append("GeneratedJsonAdapter(");
        sb.append("ActivateChatRequestParams");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    @Override
    public ActivateChatRequestParams fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // Throws unless the next token starts an object, so an array or a bare value is refused.
        reader.beginObject();
        String chatId = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // -1 is a name outside the table; the name and its whole value, even a nested
                // object, are skipped, so reading goes on at the next name.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // If chat_id appears twice, it is read each time and the last value is kept.
                    chatId = this.stringAdapter.fromJson(reader);
                    // A JSON null is refused here, so the error reports a null value and not a
                    // missing field.
                    if (chatId == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("chatId", "chat_id", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull, "unexpectedNull(\"chatId\",\u2026       \"chat_id\", reader)");
                        throw unexpectedNull;
                    }
                    break;
            }
        }
        reader.endObject();
        // Still null only when the object had no chat_id at all, as in {} or {"other":1}.
        if (chatId == null) {
            JsonDataException missingProperty = Util.missingProperty("chatId", "chat_id", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"chatId\", \"chat_id\", reader)");
            throw missingProperty;
        }
        return new ActivateChatRequestParams(chatId);
    }

    @Override
    public void toJson(JsonWriter writer, ActivateChatRequestParams params) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Passing a null params object fails here; wrapping the adapter with nullSafe writes a
        // JSON null instead.
        Objects.requireNonNull(params, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("chat_id");
        this.stringAdapter.toJson(writer, params.getChatId());
        writer.endObject();
    }
}
