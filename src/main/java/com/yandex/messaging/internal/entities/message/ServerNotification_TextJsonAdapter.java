/*
 * Moshi adapter that converts ServerNotification.Text to and from a JSON object whose only key is
 * NotificationText. The constructor builds the key-matching options and a String adapter once, and
 * fromJson and toJson both pass the value through that String adapter. Reading requires the key to
 * be present with a non-null value and throws JsonDataException otherwise, while unknown keys are
 * skipped.
 */
package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;

public final class ServerNotification_TextJsonAdapter extends JsonAdapter<ServerNotification.Text> {
    /**
     * Index 0 of these options matches NotificationText, and selectName returns -1 for any other
     * name.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;

    public ServerNotification_TextJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("NotificationText");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"NotificationText\")");
        this.options = options;
        // The empty annotation set asks Moshi for its plain String adapter, and the last argument
        // names the property for Moshi's error reporting.
        JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "notificationText");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…      \"notificationText\")");
        this.stringAdapter = adapter;
    }

    @Override
    public ServerNotification.Text fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String notificationText = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // Unknown keys are skipped together with their values, so
            // {"NotificationText":"hi","X":1} still parses to the text "hi".
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0 && (notificationText = this.stringAdapter.fromJson(jsonReader)) == null) {
                JsonDataException unexpectedNull = Util.unexpectedNull("notificationText", "NotificationText", jsonReader);
                Intrinsics.checkNotNullExpressionValue(unexpectedNull, "unexpectedNull(\"notifica…otificationText\", reader)");
                throw unexpectedNull;
            }
        }
        jsonReader.endObject();
        // An absent key leaves notificationText null, so it is reported as a missing property
        // rather than an unexpected null.
        if (notificationText != null) {
            return new ServerNotification.Text(notificationText);
        }
        JsonDataException missingProperty = Util.missingProperty("notificationText", "NotificationText", jsonReader);
        Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"notific…otificationText\", reader)");
        throw missingProperty;
    }

    @Override
    public void toJson(JsonWriter jsonWriter, ServerNotification.Text text) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Objects.requireNonNull(text, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        // Writes {"NotificationText": value}, the same shape that fromJson accepts.
        jsonWriter.beginObject();
        jsonWriter.name("NotificationText");
        this.stringAdapter.toJson(jsonWriter, text.getNotificationText());
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        // Produces "GeneratedJsonAdapter(ServerNotification.Text)", and the capacity of 45 only
        // presizes the builder.
        StringBuilder sb = new StringBuilder(45);
        sb.append("GeneratedJsonAdapter(");
        sb.append("ServerNotification.Text");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }
}
