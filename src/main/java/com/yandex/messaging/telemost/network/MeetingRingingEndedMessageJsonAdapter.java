/*
 * Moshi adapter for MeetingRingingEndedMessage, a message with no fields. Reading consumes one
 * JSON object and discards every member, so any object, including {}, yields a new empty message.
 * Writing a non-null message emits {}. The name options are built once in the constructor and
 * reused by every read.
 */
package com.yandex.messaging.telemost.network;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class MeetingRingingEndedMessageJsonAdapter extends JsonAdapter<MeetingRingingEndedMessage> {

    private final JsonReader.Options options;

    public MeetingRingingEndedMessageJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // No names are registered, so selectName can never match and every incoming name counts as
        // unknown.
        JsonReader.Options options = JsonReader.Options.of();
        Intrinsics.checkNotNullExpressionValue(options, "of()");
        this.options = options;
    }

    @Override
    public MeetingRingingEndedMessage fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        while (reader.hasNext()) {
            // A result of -1 marks an unknown name; skipping both the name and its value leaves
            // the reader at the next member.
            if (reader.selectName(this.options) == -1) {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        return new MeetingRingingEndedMessage();
    }

    @Override
    public void toJson(JsonWriter writer, MeetingRingingEndedMessage meetingRingingEndedMessage) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null message throws NullPointerException with this text; wrap the adapter with
        // nullSafe() to accept null.
        Objects.requireNonNull(meetingRingingEndedMessage, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.endObject();
    }

    @Override
    public String toString() {
        String result = new StringBuilder(48).append("GeneratedJsonAdapter(").append("MeetingRingingEndedMessage").append(')').toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }
}
