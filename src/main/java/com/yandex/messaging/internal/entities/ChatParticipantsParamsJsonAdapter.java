/*
 * Reads and writes ChatParticipantsParams as a JSON object through Moshi. The constructor looks up
 * one delegate adapter per field type plus a table of the five JSON names; fromJson matches each
 * incoming name to an index in that table, decodes its value with the matching delegate, and only
 * once the object is closed checks that chat_id, limit and expand_groups were all seen before
 * calling the constructor. toJson writes the five names in a fixed order from the getters.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;

public final class ChatParticipantsParamsJsonAdapter extends JsonAdapter<ChatParticipantsParams> {
    private final JsonAdapter<Boolean> booleanAdapter;
    private final JsonAdapter<Integer> intAdapter;
    private final JsonReader.Options options;
    private final JsonAdapter<String[]> nullableArrayOfStringAdapter;
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<String> stringAdapter;

    public ChatParticipantsParamsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The order of these names fixes the indices selectName returns, 0 for chat_id through 4
        // for expand_groups, which fromJson's switch depends on; reordering them without the
        // switch would store values in the wrong fields.
        JsonReader.Options of = JsonReader.Options.of("chat_id", "limit", "roles", "guid_offset", "expand_groups");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"chat_id\", \"limit\", \"\u2026offset\", \"expand_groups\")");
        this.options = of;
        JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "chatId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026ptySet(),\n      \"chatId\")");
        this.stringAdapter = adapter;
        JsonAdapter<Integer> adapter2 = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "limit");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Int::class\u2026ava, emptySet(), \"limit\")");
        this.intAdapter = adapter2;
        JsonAdapter<String[]> adapter3 = moshi.adapter(Types.arrayOf(String.class), SetsKt.emptySet(), "roles");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Types.arra\u2026va), emptySet(), \"roles\")");
        this.nullableArrayOfStringAdapter = adapter3;
        // This and stringAdapter come from the same String lookup; they differ only in use, since
        // fromJson throws on a null chat_id but keeps a null guid_offset.
        JsonAdapter<String> adapter4 = moshi.adapter(String.class, SetsKt.emptySet(), "guidOffset");
        Intrinsics.checkNotNullExpressionValue(adapter4, "moshi.adapter(String::cl\u2026emptySet(), \"guidOffset\")");
        this.nullableStringAdapter = adapter4;
        JsonAdapter<Boolean> adapter5 = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "expandGroups");
        Intrinsics.checkNotNullExpressionValue(adapter5, "moshi.adapter(Boolean::c\u2026(),\n      \"expandGroups\")");
        this.booleanAdapter = adapter5;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(44);
        sb.append("GeneratedJsonAdapter(");
        sb.append("ChatParticipantsParams");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    @Override
    public ChatParticipantsParams fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Every local starts null so that after the loop a null means the name never appeared,
        // which is how required keys are detected.
        String chatId = null;
        Integer limit = null;
        String[] roles = null;
        String guidOffset = null;
        Boolean expandGroups = null;
        while (true) {
            if (!reader.hasNext()) {
                reader.endObject();
                // Required keys are checked in the order chat_id, limit, expand_groups, and the
                // first absent one is thrown; for {"limit":5} the error names chat_id even though
                // expand_groups is also absent.
                if (chatId == null) {
                    JsonDataException missingProperty = Util.missingProperty("chatId", "chat_id", reader);
                    Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"chatId\", \"chat_id\", reader)");
                    throw missingProperty;
                } else if (limit == null) {
                    JsonDataException missingProperty2 = Util.missingProperty("limit", "limit", reader);
                    Intrinsics.checkNotNullExpressionValue(missingProperty2, "missingProperty(\"limit\", \"limit\", reader)");
                    throw missingProperty2;
                } else {
                    int intValue = limit.intValue();
                    if (expandGroups != null) {
                        // roles and guidOffset pass through as they are, null when absent or sent
                        // as null.
                        return new ChatParticipantsParams(chatId, intValue, roles, guidOffset, expandGroups.booleanValue());
                    }
                    JsonDataException missingProperty3 = Util.missingProperty("expandGroups", "expand_groups", reader);
                    Intrinsics.checkNotNullExpressionValue(missingProperty3, "missingProperty(\"expandG\u2026ups\",\n            reader)");
                    throw missingProperty3;
                }
            } else {
                // A name not in the table gives -1 and is skipped along with its value; a name
                // given twice keeps its last value.
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        chatId = this.stringAdapter.fromJson(reader);
                        // An explicit JSON null for a required key fails at once with an
                        // unexpected-null error, distinct from the missing-property error raised
                        // after the loop.
                        if (chatId == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("chatId", "chat_id", reader);
                            Intrinsics.checkNotNullExpressionValue(unexpectedNull, "unexpectedNull(\"chatId\",\u2026       \"chat_id\", reader)");
                            throw unexpectedNull;
                        }
                        // continue and break end up in the same place, the next hasNext check,
                        // because the switch is the whole else branch at the end of the loop body.
                        continue;
                    case 1:
                        limit = this.intAdapter.fromJson(reader);
                        if (limit == null) {
                            JsonDataException unexpectedNull2 = Util.unexpectedNull("limit", "limit", reader);
                            Intrinsics.checkNotNullExpressionValue(unexpectedNull2, "unexpectedNull(\"limit\", \u2026mit\",\n            reader)");
                            throw unexpectedNull2;
                        }
                        continue;
                    case 2:
                        // Optional fields take null without complaint.
                        roles = this.nullableArrayOfStringAdapter.fromJson(reader);
                        break;
                    case 3:
                        guidOffset = this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 4:
                        expandGroups = this.booleanAdapter.fromJson(reader);
                        if (expandGroups == null) {
                            JsonDataException unexpectedNull3 = Util.unexpectedNull("expandGroups", "expand_groups", reader);
                            Intrinsics.checkNotNullExpressionValue(unexpectedNull3, "unexpectedNull(\"expandGr\u2026 \"expand_groups\", reader)");
                            throw unexpectedNull3;
                        }
                        continue;
                }
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, ChatParticipantsParams params) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws NullPointerException instead of producing JSON null.
        Objects.requireNonNull(params, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        // All five names are written every time, in table order, and the nullable ones are passed
        // to their delegates even when null.
        writer.name("chat_id");
        this.stringAdapter.toJson(writer, params.getChatId());
        writer.name("limit");
        this.intAdapter.toJson(writer, Integer.valueOf(params.getLimit()));
        writer.name("roles");
        this.nullableArrayOfStringAdapter.toJson(writer, params.getRoles());
        writer.name("guid_offset");
        this.nullableStringAdapter.toJson(writer, params.getGuidOffset());
        writer.name("expand_groups");
        this.booleanAdapter.toJson(writer, Boolean.valueOf(params.getExpandGroups()));
        writer.endObject();
    }
}
