/*
 * Converts between a JSON object with the snake_case keys line_color, line_width, eraser and path
 * and a PaintingModel built from an int, a float, a boolean and a String. The constructor asks
 * Moshi once for one adapter per type, taking the primitive forms of int, float and boolean.
 * fromJson reads each value by its key index and skips unknown keys. It then checks that each
 * value was present, unboxes the values and builds the model. toJson boxes the getter values and
 * writes the four keys in the same order. Error messages name both the camelCase property, such as
 * lineColor, and the JSON key, such as line_color.
 */
package com.yandex.attachments.common.model;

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

/**
 * JSON (de)serializer for {@link PaintingModel}
 */
public final class PaintingModelJsonAdapter extends JsonAdapter<PaintingModel> {
    private final JsonReader.Options options;

    private final JsonAdapter<Integer> intAdapter;
    private final JsonAdapter<Float> floatAdapter;
    private final JsonAdapter<Boolean> booleanAdapter;
    private final JsonAdapter<String> stringAdapter;

    public PaintingModelJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // fromJson branches on these positions: line_color is 0, line_width is 1, eraser is 2 and
        // path is 3. The JSON keys differ from the property names passed to the error helpers.
        JsonReader.Options of = JsonReader.Options.of("line_color", "line_width", "eraser", "path");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"line_color\", \"line_w…,\n      \"eraser\", \"path\")");
        this.options = of;

        // Integer.TYPE requests the adapter for primitive int rather than boxed Integer, and
        // Float.TYPE and Boolean.TYPE below do the same for their types.
        JsonAdapter adapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "lineColor");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class… emptySet(), \"lineColor\")");
        this.intAdapter = adapter;

        JsonAdapter adapter2 = moshi.adapter(Float.TYPE, SetsKt.emptySet(), "lineWidth");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Float::cla…Set(),\n      \"lineWidth\")");
        this.floatAdapter = adapter2;

        JsonAdapter adapter3 = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "eraser");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Boolean::c…ptySet(),\n      \"eraser\")");
        this.booleanAdapter = adapter3;

        JsonAdapter adapter4 = moshi.adapter(String.class, SetsKt.emptySet(), "path");
        Intrinsics.checkNotNullExpressionValue(adapter4, "moshi.adapter(String::cl…emptySet(),\n      \"path\")");
        this.stringAdapter = adapter4;

    }

    public PaintingModel fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        reader.beginObject();
        // Boxed locals let null stand for "not seen yet", which primitive locals could not
        // express.
        Integer lineColor = null;
        Float lineWidth = null;
        Boolean eraser = null;
        String path = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            if (selectName != -1) {
                if (selectName == 0) {
                    // The adapter result goes straight into the local. If it is null, parsing
                    // stops with an error naming both lineColor and line_color, so a matched key
                    // never leaves the local null.
                    lineColor = this.intAdapter.fromJson(reader);
                    if (lineColor == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("lineColor", "line_color", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull, "unexpectedNull(\"lineColo…    \"line_color\", reader)");
                        throw unexpectedNull;
                    }
                } else if (selectName == 1) {
                    lineWidth = this.floatAdapter.fromJson(reader);
                    if (lineWidth == null) {
                        JsonDataException unexpectedNull2 = Util.unexpectedNull("lineWidth", "line_width", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull2, "unexpectedNull(\"lineWidt…    \"line_width\", reader)");
                        throw unexpectedNull2;
                    }
                } else if (selectName == 2) {
                    eraser = this.booleanAdapter.fromJson(reader);
                    if (eraser == null) {
                        JsonDataException unexpectedNull3 = Util.unexpectedNull("eraser", "eraser", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull3, "unexpectedNull(\"eraser\",…        \"eraser\", reader)");
                        throw unexpectedNull3;
                    }
                } else if (selectName == 3) {
                    String fromJson = this.stringAdapter.fromJson(reader);
                    if (fromJson != null) {
                        path = fromJson;
                    } else {
                        JsonDataException unexpectedNull4 = Util.unexpectedNull("path", "path", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull4, "unexpectedNull(\"path\", \"path\",\n            reader)");
                        throw unexpectedNull4;
                    }
                }
            } else {
                // An unmatched key and its full value are skipped, so unknown fields are ignored.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Each boxed value is checked before it is unboxed, because unboxing a null Integer would
        // throw NullPointerException. The checks run in key order, so {"path":"p"} reports
        // lineColor first.
        if (lineColor == null) {
            JsonDataException missingProperty = Util.missingProperty("lineColor", "line_color", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"lineColor\", \"line_color\", reader)");
            throw missingProperty;
        }
        int intValue = lineColor.intValue();
        if (lineWidth == null) {
            JsonDataException missingProperty2 = Util.missingProperty("lineWidth", "line_width", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty2, "missingProperty(\"lineWidth\", \"line_width\", reader)");
            throw missingProperty2;
        }
        float floatValue = lineWidth.floatValue();
        if (eraser == null) {
            JsonDataException missingProperty3 = Util.missingProperty("eraser", "eraser", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty3, "missingProperty(\"eraser\", \"eraser\", reader)");
            throw missingProperty3;
        }
        boolean booleanValue = eraser.booleanValue();
        // path is the last check, so reaching the constructor means all four values were present.
        // Example: {"line_color":255,"line_width":4.5,"eraser":false,"path":"p"} builds
        // PaintingModel(255, 4.5f, false, "p").
        if (path != null) {
            return new PaintingModel(intValue, floatValue, booleanValue, path);
        }
        JsonDataException missingProperty4 = Util.missingProperty("path", "path", reader);
        Intrinsics.checkNotNullExpressionValue(missingProperty4, "missingProperty(\"path\", \"path\", reader)");
        throw missingProperty4;
    }

    public void toJson(JsonWriter writer, PaintingModel paintingModel) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null model throws NullPointerException; use nullSafe() to allow null output.
        Objects.requireNonNull(paintingModel, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("line_color");
        // The getters' primitive results are boxed because these adapters are typed on the wrapper
        // classes.
        this.intAdapter.toJson(writer, Integer.valueOf(paintingModel.getLineColor()));
        writer.name("line_width");
        this.floatAdapter.toJson(writer, Float.valueOf(paintingModel.getLineWidth()));
        writer.name("eraser");
        this.booleanAdapter.toJson(writer, Boolean.valueOf(paintingModel.getEraser()));
        writer.name("path");
        this.stringAdapter.toJson(writer, paintingModel.getPath());
        writer.endObject();
    }

    public String toString() {
        // A capacity of 35 is the exact length: 21 characters of prefix, 13 for PaintingModel and
        // 1 closing parenthesis.
        StringBuilder sb = new StringBuilder(35);
        sb.append("GeneratedJsonAdapter(");
        sb.append("PaintingModel");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }
}
