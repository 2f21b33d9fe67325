/*
 * Checks that the waveform view reduces raw voice-message bytes to one value per bar once it is
 * laid out, and that touches and drags set a progress held between 0 and 1. The test sets the
 * samples, lays the view out, inspects the renderer's bars, then drives the gesture callbacks and
 * compares both the view's progress and every value passed to its listener.
 */
package com.yandex.messaging.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class WaveformViewTest {

    @Test
    public void voiceMessageWaveformIsFittedToTheBarsAndSeekingIsClamped() {
        WaveformView view = new WaveformView(RuntimeEnvironment.getApplication(), null);
        List<Float> seeks = new ArrayList<>();
        view.setOnProgressChanged(p -> { seeks.add(p); return Unit.INSTANCE; });
        // 200 samples alternating 0 and 200 (stored as a negative signed byte), so each pair of
        // samples averages to the same value.
        byte[] samples = new byte[200];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) (i % 2 == 0 ? 0 : 200);
        }
        view.setWaveform(samples);
        // If the view shared this array, bar 0 would average 0 and 0 instead of 0 and 200.
        samples[1] = 0; // the view keeps its own copy

        view.layout(0, 0, 300, 40); // density 1: 2 px bars, 1 px gaps -> 100 bars
        assertEquals(100, view.renderer.samples.length);
        // The mask reads the bar as unsigned, so (0 + 200) / 2 gives 100, not a value based on the
        // signed byte -56.
        assertEquals(100, view.renderer.samples[0] & 0xFF); // mean of 0 and 200

        long t = SystemClock.uptimeMillis();
        // A touch at x = 75 on a 300 px wide view gives progress 75 / 300 = 0.25.
        view.onDown(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 75f, 10f, 0));
        assertEquals(0.25f, view.getProgress(), 1e-6);
        // A negative distance moves right, so the progress would pass 1 and is held at 1.
        view.onScroll(null, null, -600f, 0f); // drag far past the end
        assertEquals(1f, view.getProgress(), 1e-6);
        view.onScroll(null, null, 900f, 0f); // and far before the start
        assertEquals(0f, view.getProgress(), 1e-6);
        // The listener got exactly one value per gesture step, in order, including the one from
        // the touch down.
        assertArrayEquals(new Object[] {0.25f, 1f, 0f}, seeks.toArray());
    }
}
