/*
 * Draws an audio waveform as a row of vertical bars and lets the user seek along it by tapping or
 * dragging. The GestureDetector routes touches to onDown and onScroll, which turn the finger's x
 * position into a progress fraction, store it through setProgress and report it to
 * onProgressChanged. The nested renderer holds the paints, the view size and a copy of the
 * waveform resampled to one value per bar. Bars before the progress point are drawn in the active
 * colour.
 */
package com.yandex.messaging.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

import com.yandex.messaging.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import unnamed.ByteArrays;
import unnamed.ColorResolver;
import unnamed.DimenUtils;

public final class WaveformView
  extends View
  implements GestureDetector.OnGestureListener
{
  public final GestureDetector gestureDetector = new GestureDetector(getContext(), this);
  /**
   * While this is false, setProgress and setWaveform skip invalidate, so applyState can set both
   * values and then redraw once at the end.
   */
  public boolean ready = true;
  public float progress;
  public Function1<? super Float, Unit> onProgressChanged = WaveformView.NoOpProgressCallback.INSTANCE;
  public byte[] waveform = new byte[64];
  public final WaveformView.WaveformRenderer renderer;
  
  // Bit 2 of the mask drops the attributes, bit 4 falls back to the default style.
  public WaveformView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker)
  {
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }
  
  public WaveformView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0, 4, null);
  }
  
  public WaveformView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    renderer = new WaveformView.WaveformRenderer();
    TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WaveformView, 0, 0);
    try
    {
      renderer.setInactiveColor(attributes.getColor(R.styleable.WaveformView_waveformInactiveColor, ColorResolver.getColor(context, R.color.msg_waveform_inactive)));
      renderer.setActiveColor(attributes.getColor(R.styleable.WaveformView_waveformActiveColor, ColorResolver.getColor(context, R.color.msg_waveform_active)));
      return;
    }
    finally
    {
      attributes.recycle();
    }
  }
  
  /**
   * A null field in the state keeps the current value. Example: progress 0.4 with a null waveform
   * sets progress to 0.4, then setWaveform gets the current array and returns early on the
   * equality check.
   */
  public final void applyState(WaveformView.WaveformState state)
  {
    ready = false;
    Float stateProgress = state.getProgress();
    float newProgress;
    if (stateProgress != null) {
      newProgress = stateProgress.floatValue();
    } else {
      newProgress = progress;
    }
    setProgress(newProgress);
    byte[] newWaveform = state.getWaveform();
    if (newWaveform == null) {
      newWaveform = waveform;
    }
    setWaveform(newWaveform);
    ready = true;
    invalidate();
  }
  
  public final void updateState(Function1<? super WaveformView.WaveformState, Unit> update)
  {
    WaveformView.WaveformState state = new WaveformView.WaveformState();
    update.invoke(state);
    applyState(state);
  }
  
  public final Function1<Float, Unit> getOnProgressChanged()
  {
    return (Function1<Float, Unit>) onProgressChanged;
  }
  
  public final float getProgress()
  {
    return progress;
  }
  
  public final byte[] getWaveform()
  {
    return waveform;
  }
  
  /**
   * Maps the touch x to a fraction of the width, so x 50 on a 200 px view gives 0.25. Returning
   * true claims the gesture, so the detector goes on to deliver scroll events.
   */
  public boolean onDown(MotionEvent event)
  {
    setProgress(event.getX() / getWidth());
    onProgressChanged.invoke(Float.valueOf(progress));
    return true;
  }
  
  public boolean onFling(MotionEvent down, MotionEvent move, float velocityX, float velocityY)
  {
    return false;
  }
  
  public void onLongPress(MotionEvent event)
  {
  }
  
  public void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (canvas == null) {
      return;
    }
    renderer.drawBars(canvas, progress);
  }
  
  public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY)
  {
    // distanceX is the movement since the previous scroll event and is positive when the finger
    // moves left, so it is negated and scaled by the width. Example: width 200 and distanceX -20
    // give +0.1, and from progress 0.95 the sum of 1.05 is clamped to 1.
    distanceX = -distanceX / getWidth();
    float current = this.progress;
    float moved = distanceX + current;
    if (moved > 1.0F)
    {
      distanceX = 1.0F;
    }
    else
    {
      if (moved < 0.0F) {
        distanceX = 0.0F;
      } else {
        distanceX += current;
      }
    }
    setProgress(distanceX);
    this.onProgressChanged.invoke(Float.valueOf(this.progress));
    return true;
  }
  
  public void onShowPress(MotionEvent event)
  {
  }
  
  public boolean onSingleTapUp(MotionEvent event)
  {
    return false;
  }
  
  public void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    // The bar count depends on the width, so samples are rebuilt here. Until the first size change
    // the width is 0 and there are no bars.
    renderer.setSize(width, height);
    renderer.setSamples(waveform);
  }
  
  public boolean onTouchEvent(MotionEvent event)
  {
    if (gestureDetector.onTouchEvent(event)) {
      return true;
    }
    return super.onTouchEvent(event);
  }
  
  public final void setOnProgressChanged(Function1<? super Float, Unit> callback)
  {
    onProgressChanged = callback;
  }
  
  public final void setProgress(float newProgress)
  {
    if (progress == newProgress) {
      return;
    }
    progress = newProgress;
    if (ready) {
      invalidate();
    }
  }
  
  public final void setWaveform(byte[] newWaveform)
  {
    if (Arrays.equals(waveform, newWaveform)) {
      return;
    }
    // A copy is stored, so later writes to the caller's array do not change the drawing.
    newWaveform = Arrays.copyOf(newWaveform, newWaveform.length);
    waveform = newWaveform;
    renderer.setSamples(waveform);
    if (ready) {
      invalidate();
    }
  }
  
  public static final class NoOpProgressCallback
    extends Lambda<Unit>
    implements Function1<Float, Unit>
  {
    public static final NoOpProgressCallback INSTANCE = new NoOpProgressCallback();
    
    public NoOpProgressCallback()
    {
      super(1);
    }
    
    public Unit invoke(Float progress)
    {
      invoke(progress.floatValue());
      return Unit.INSTANCE;
    }
    
    public final void invoke(float progress) {}
  }
  
  public static final class WaveformRenderer
  {
    public int width;
    public int height;
    /**
     * At density 1 a bar is 2 px wide with a 1 px gap, giving a 3 px step.
     */
    public final float minBarHeight = DimenUtils.dpToPxFloat(2);
    public final float barWidth = DimenUtils.dpToPxFloat(2);
    public final int barGap = DimenUtils.dpToPxInt(1);
    public final Paint activePaint;
    public final Paint inactivePaint;
    public byte[] samples;
    
    public WaveformRenderer()
    {
      // Canvas.drawLine always strokes and ignores the paint style, so the stroke width set here
      // is the bar thickness.
      Paint paint = new Paint();
      paint.setStyle(Paint.Style.FILL);
      paint.setStrokeWidth(barWidth);
      activePaint = paint;
      paint = new Paint();
      paint.setStyle(Paint.Style.FILL);
      paint.setStrokeWidth(barWidth);
      inactivePaint = paint;
      samples = new byte[0];
    }
    
    public final void drawBar(Canvas canvas, float x, float top, float barHeight, Paint paint)
    {
      if (barHeight == 0.0F)
      {
        canvas.drawPoint(x, top, paint);
        return;
      }
      canvas.drawLine(x, top, x, top + barHeight, paint);
    }
    
    public final void drawBars(Canvas canvas, float progress)
    {
      canvas.drawColor(0);
      if (samples.length == 0) {
        return;
      }
      // Bars whose index is below this count are drawn active. The product is truncated, so 100
      // bars at progress 0.255 give 25 active bars.
      int activeCount = (int)(samples.length * progress);
      int slot = 0;
      byte[] bars = samples;
      int count = bars.length;
      for (int index = 0; index < count; index = slot)
      {
        // Samples are unsigned amplitudes in 0..255.
        float amplitude = bars[index] & 0xFF;
        float offset = minBarHeight;
        // Height scales linearly from minBarHeight at amplitude 0 to the full view height at 255,
        // and the offset centres the bar vertically. Example: height 40, a 2 px minimum and
        // amplitude 0 give a 2 px bar with its top at 19.
        float barHeight = amplitude / 255.0F;
        barHeight = offset + (height - offset) * barHeight;
        offset = (height - barHeight) / 2.0F;
        // Each slot is barWidth plus barGap wide, and the half-slot shift centres the stroke, so
        // with a 3 px step bar 0 is centred at 1.5 px.
        float x = (slot + 0.5F) * (barWidth + barGap);
        Paint paint;
        if (index < activeCount) {
          paint = activePaint;
        } else {
          paint = inactivePaint;
        }
        drawBar(canvas, x, offset, barHeight, paint);
        slot = index + 1;
      }
    }
    
    public final void setActiveColor(int color)
    {
      activePaint.setColor(color);
    }
    
    public final void setInactiveColor(int color)
    {
      inactivePaint.setColor(color);
    }
    
    public final void setSamples(byte[] waveform)
    {
      // The bar count is (width + barGap) / (barWidth + barGap), truncated, so a 299 px view at
      // density 1 gives 300 / 3 = 100 samples. Zero width or an empty waveform leaves no samples
      // to draw.
      if ((width == 0) || (waveform.length == 0)) {
        waveform = new byte[0];
      } else {
        waveform = ByteArrays.resample(waveform, (int)((width + barGap) / (barWidth + barGap)));
      }
      samples = waveform;
    }
    
    public final void setSize(int width, int height)
    {
      // Only stores the size; setSamples must run afterwards for the bar count to follow the new
      // width.
      this.width = width;
      this.height = height;
    }
  }
  
  /**
   * Optional new values for applyState, where null means keep the current value.
   */
  public static final class WaveformState
  {
    public Float progress;
    public byte[] waveform;
    
    public final Float getProgress()
    {
      return progress;
    }
    
    public final byte[] getWaveform()
    {
      return waveform;
    }
    
    public final void setProgress(Float progress)
    {
      this.progress = progress;
    }
    
    public final void setWaveform(byte[] waveform)
    {
      this.waveform = waveform;
    }
  }
}
