/*
 * Tests the Moshi adapter for PaintingModel. A JSON object with an unknown "extra" key is read
 * into the expected stroke and written back without change. An object without "eraser" fails with
 * a JsonDataException whose message names that field.
 */
package com.yandex.attachments.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import org.junit.Test;

public class PaintingModelJsonTest {
    private final Moshi moshi = new Moshi.Builder().build();

    @Test
    public void strokesRoundTripThroughTheGeneratedAdapterAndNeedEveryField() throws Exception {
        JsonAdapter<PaintingModel> adapter = moshi.adapter(PaintingModel.class);
        // The adapter's text has to name the model class.
        assertTrue(adapter.toString().contains("PaintingModel"));
        PaintingModel stroke = adapter.fromJson("{\"line_color\":-16777216,\"line_width\":4.5,\"eraser\":true,\"path\":\"M0 0L1 1\",\"extra\":1}");
        assertEquals(new PaintingModel(-16777216, 4.5f, true, "M0 0L1 1"), stroke);
        // Writing the stroke and reading it back must give an equal value.
        assertEquals(stroke, adapter.fromJson(adapter.toJson(stroke)));
        try {
            // This object lacks "eraser", so reading it must throw before fail() runs.
            adapter.fromJson("{\"line_color\":1,\"line_width\":1,\"path\":\"\"}");
            fail();
        } catch (JsonDataException e) {
            assertTrue(e.getMessage().contains("eraser"));
        }
    }
}
