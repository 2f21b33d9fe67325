/*
 * Reads and writes YouRemovedFromThreadData as a JSON object with "thread_id" and "chat_member",
 * through Moshi. Adapters for both property types are resolved in the constructor and shared by
 * fromJson and toJson. fromJson requires a non-null thread_id and notes in a mask whether
 * chat_member was present. When chat_member is present, the result comes from the plain
 * constructor. Otherwise it comes from a cached reflective constructor that receives the mask.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class YouRemovedFromThreadDataJsonAdapter extends JsonAdapter<YouRemovedFromThreadData> {
    /**
     * Looked up lazily and cached. Concurrent first reads may each look it up; volatile makes the
     * stored reference visible across threads.
     */
    private volatile Constructor<YouRemovedFromThreadData> constructorRef;
    /**
     * Index 0 is thread_id and index 1 is chat_member; the branches below rely on this order.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<ChatMember> nullableChatMemberAdapter;

    public YouRemovedFromThreadDataJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("thread_id", "chat_member");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"thread_id\", \"chat_member\")");
        this.options = of;
        JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "threadId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026ySet(),\n      \"threadId\")");
        this.stringAdapter = adapter;
        // Stored as nullable because the read below accepts a JSON null for chat_member, and
        // toJson may write one.
        JsonAdapter<ChatMember> adapter2 = moshi.adapter(ChatMember.class, SetsKt.emptySet(), "chatMember");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(ChatMember\u2026emptySet(), \"chatMember\")");
        this.nullableChatMemberAdapter = adapter2;
    }

    @Override // com.squareup.moshi.JsonAdapter
    public YouRemovedFromThreadData fromJson(JsonReader reader) {
        try {
            YouRemovedFromThreadData youRemovedFromThreadData;
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            String threadId = null;
            ChatMember chatMember = null;
            // Bits are cleared for optional properties present in the JSON
            int mask = -1;
            while (reader.hasNext()) {
                // Unknown keys come back as -1, and their names and values are skipped.
                int selectName = reader.selectName(this.options);
                if (selectName != -1) {
                    if (selectName != 0) {
                        if (selectName == 1) {
                            chatMember = this.nullableChatMemberAdapter.fromJson(reader);
                            // Clears bit 1 (value 2): -1 & -3 gives -3. Reading the key again
                            // leaves the mask at -3, and the later value replaces the earlier one.
                            mask &= -3;
                        }
                    } else {
                        // A present but null thread_id throws unexpectedNull right away. A missing
                        // thread_id is caught only after the whole object has been read.
                        threadId = this.stringAdapter.fromJson(reader);
                        if (threadId == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("threadId", "thread_id", reader);
                            Intrinsics.checkNotNullExpressionValue(unexpectedNull, "unexpectedNull(\"threadId\u2026     \"thread_id\", reader)");
                            throw unexpectedNull;
                        }
                    }
                } else {
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            // -3 means chat_member was seen, so no default is needed. For example,
            // {"thread_id":"t"} leaves the mask at -1 and takes the reflective path instead.
            if (mask == -3) {
                if (threadId != null) {
                    return new YouRemovedFromThreadData(threadId, chatMember);
                }
                JsonDataException missingProperty = Util.missingProperty("threadId", "thread_id", reader);
                Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"threadId\", \"thread_id\", reader)");
                throw missingProperty;
            }
            Constructor<YouRemovedFromThreadData> constructor = this.constructorRef;
            if (constructor == null) {
                // Matches a constructor taking (String, ChatMember, int, marker). Moshi's marker
                // type keeps it distinct from any public constructor.
                constructor = YouRemovedFromThreadData.class.getDeclaredConstructor(String.class, ChatMember.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "YouRemovedFromThreadData\u2026his.constructorRef = it }");
            }
            Object[] args = new Object[4];
            if (threadId != null) {
                args[0] = threadId;
                args[1] = chatMember;
                // The unchanged mask of -1 keeps bit 1 set, which flags chat_member as not
                // supplied.
                args[2] = Integer.valueOf(mask);
                // The marker argument is only there to pick the constructor and is always null.
                args[3] = null;
                YouRemovedFromThreadData newInstance = constructor.newInstance(args);
                Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                youRemovedFromThreadData = newInstance;
            } else {
                JsonDataException missingProperty2 = Util.missingProperty("threadId", "thread_id", reader);
                Intrinsics.checkNotNullExpressionValue(missingProperty2, "missingProperty(\"threadId\", \"thread_id\", reader)");
                throw missingProperty2;
            }
            return youRemovedFromThreadData;
        } catch (Throwable thrown) {
            // Any exception from reading or from reflection leaves this method as is, without
            // being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter writer, YouRemovedFromThreadData youRemovedFromThreadData) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Null values are refused; the message points callers to nullSafe() for nullable input.
        Objects.requireNonNull(youRemovedFromThreadData, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("thread_id");
        // thread_id is always written first, then chat_member, whatever order the fields had when
        // read.
        this.stringAdapter.toJson(writer, youRemovedFromThreadData.getThreadId());
        writer.name("chat_member");
        this.nullableChatMemberAdapter.toJson(writer, youRemovedFromThreadData.getChatMember());
        writer.endObject();
    }

    @Override // java.lang.Object
    public String toString() {
        // 46 covers "GeneratedJsonAdapter(" (21), "YouRemovedFromThreadData" (24) and ")" (1)
        // exactly.
        StringBuilder sb = new StringBuilder(46);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("YouRemovedFromThreadData");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, this throws the given throwable untouched even when it is checked.
        // The declared return value is never produced.
        throw (T) thrown;
    }
}
