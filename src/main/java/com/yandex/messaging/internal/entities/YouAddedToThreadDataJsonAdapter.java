/*
 * Converts between YouAddedToThreadData and JSON objects with the keys "thread_id" and
 * "chat_member", using Moshi. The constructor looks up a String adapter and a ChatMember adapter
 * once. fromJson reads the object key by key and records in a bit mask whether chat_member
 * appeared. It then builds the result with the two-argument constructor when chat_member appeared,
 * or otherwise with a reflectively found constructor that also takes the mask. toJson writes both
 * keys back, always in the same order.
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

public final class YouAddedToThreadDataJsonAdapter extends JsonAdapter<YouAddedToThreadData> {
    /**
     * Set on the first read that lacks chat_member and reused afterwards. It is volatile so that a
     * constructor stored by one thread is visible to others.
     */
    private volatile Constructor<YouAddedToThreadData> constructorRef;
    /**
     * The key order here fixes the indexes that selectName returns: 0 for thread_id and 1 for
     * chat_member.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<ChatMember> nullableChatMemberAdapter;

    public YouAddedToThreadDataJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("thread_id", "chat_member");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"thread_id\", \"chat_member\")");
        this.options = of;
        // The third argument is the property name that Moshi reports if no adapter can be found.
        JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "threadId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026ySet(),\n      \"threadId\")");
        this.stringAdapter = adapter;
        JsonAdapter<ChatMember> adapter2 = moshi.adapter(ChatMember.class, SetsKt.emptySet(), "chatMember");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(ChatMember\u2026emptySet(), \"chatMember\")");
        this.nullableChatMemberAdapter = adapter2;
    }

    @Override // com.squareup.moshi.JsonAdapter
    public YouAddedToThreadData fromJson(JsonReader reader) {
        try {
            YouAddedToThreadData youAddedToThreadData;
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            String threadId = null;
            ChatMember chatMember = null;
            // Bits are cleared for optional properties present in the JSON
            int mask = -1;
            while (reader.hasNext()) {
                // A result of -1 means the key is not in options. Its name and value are both
                // skipped, so unknown keys never fail the read.
                int selectName = reader.selectName(this.options);
                if (selectName != -1) {
                    if (selectName != 0) {
                        if (selectName == 1) {
                            chatMember = this.nullableChatMemberAdapter.fromJson(reader);
                            // -3 has every bit set except bit 1 (value 2), which is the bit for
                            // the second constructor argument. A JSON null for chat_member still
                            // counts as present and clears that bit. If the key is repeated, the
                            // last value wins.
                            mask &= -3;
                        }
                    } else {
                        // A JSON null here is rejected at once, unlike chat_member, so threadId is
                        // never null after this branch.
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
            // Only bit 1 is ever cleared, so mask ends up either -3 (chat_member seen) or -1 (not
            // seen). thread_id has no bit of its own, so it is checked separately here.
            if (mask == -3) {
                if (threadId != null) {
                    return new YouAddedToThreadData(threadId, chatMember);
                }
                JsonDataException missingProperty = Util.missingProperty("threadId", "thread_id", reader);
                Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"threadId\", \"thread_id\", reader)");
                throw missingProperty;
            }
            Constructor<YouAddedToThreadData> constructor = this.constructorRef;
            if (constructor == null) {
                // The signature is the two properties, then an int mask, then Moshi's marker type.
                // The lookup runs before the thread_id check below, so an empty object {} still
                // triggers it and then fails with missingProperty.
                constructor = YouAddedToThreadData.class.getDeclaredConstructor(String.class, ChatMember.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "YouAddedToThreadData::cl\u2026his.constructorRef = it }");
            }
            Object[] args = new Object[4];
            if (threadId != null) {
                args[0] = threadId;
                args[1] = chatMember;
                // With mask -1 every bit is set, bit 1 included, so chat_member is flagged as
                // absent while args[1] holds null.
                args[2] = Integer.valueOf(mask);
                args[3] = null;
                YouAddedToThreadData newInstance = constructor.newInstance(args);
                Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                youAddedToThreadData = newInstance;
            } else {
                JsonDataException missingProperty2 = Util.missingProperty("threadId", "thread_id", reader);
                Intrinsics.checkNotNullExpressionValue(missingProperty2, "missingProperty(\"threadId\", \"thread_id\", reader)");
                throw missingProperty2;
            }
            return youAddedToThreadData;
        } catch (Throwable thrown) {
            // Lets reflective and I/O exceptions leave a method that declares none, without
            // wrapping them.
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter writer, YouAddedToThreadData youAddedToThreadData) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value fails here with a NullPointerException and nothing is written.
        Objects.requireNonNull(youAddedToThreadData, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("thread_id");
        this.stringAdapter.toJson(writer, youAddedToThreadData.getThreadId());
        writer.name("chat_member");
        // A null chat member is passed to the adapter, which emits a JSON null; the writer's null
        // setting decides whether that key is kept.
        this.nullableChatMemberAdapter.toJson(writer, youAddedToThreadData.getChatMember());
        writer.endObject();
    }

    @Override // java.lang.Object
    public String toString() {
        // 42 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 20 for
        // the class name, and 1 for ")".
        StringBuilder sb = new StringBuilder(42);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("YouAddedToThreadData");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at runtime and the throwable leaves
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
