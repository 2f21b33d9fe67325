package com.yandex.attachments.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import org.junit.Test;

public class PaintingModelJsonAdapterTest {

    private final PaintingModelJsonAdapter adapter = new PaintingModelJsonAdapter(new Moshi.Builder().build());

    @Test
    public void paintingStrokesRoundTripAndAStrokeWithoutPathIsRejected() throws Exception {
        String json = "{\"line_color\":-65536,\"line_width\":4.5,\"eraser\":true,\"path\":\"M0 0L10 10\",\"extra\":1}";
        PaintingModel stroke = adapter.fromJson(json);
        assertEquals(new PaintingModel(-65536, 4.5f, true, "M0 0L10 10"), stroke);
        assertEquals("{\"line_color\":-65536,\"line_width\":4.5,\"eraser\":true,\"path\":\"M0 0L10 10\"}", adapter.toJson(stroke));

        JsonDataException missing = assertThrows(JsonDataException.class,
                () -> adapter.fromJson("{\"line_color\":1,\"line_width\":1.0,\"eraser\":false}"));
        assertEquals("Required value 'path' missing at $", missing.getMessage());
    }
}
