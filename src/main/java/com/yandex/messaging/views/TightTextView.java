/*
 * Text view that, after normal measuring, narrows its measured width to its widest laid-out line
 * plus horizontal padding, unless cropping has been switched off.
 */
package com.yandex.messaging.views;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TightTextView
  extends AppCompatTextView
{
  public boolean cropEnabled = true;
  
  public TightTextView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public TightTextView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (!cropEnabled) {
      return;
    }
    Layout layout = getLayout();
    int lineCount = layout.getLineCount();
    float maxLineWidth = 0.0F;
    int line = 0;
    while (line < lineCount)
    {
      maxLineWidth = Math.max(maxLineWidth, layout.getLineWidth(line));
      line += 1;
    }
    // Line widths are floats, so the sum is rounded up. Example: lines of 80.3 and 120.6 px with 8
    // px padding per side give ceil(136.6) = 137. Only a smaller width replaces the measured one,
    // and the measured height and state are kept.
    int width = (int)Math.ceil(maxLineWidth + (getPaddingLeft() + getPaddingRight()));
    if (width < getMeasuredWidth()) {
      setMeasuredDimension(width, getMeasuredHeightAndState());
    }
  }
  
  public void setCropEnabled(boolean enabled)
  {
    cropEnabled = enabled;
  }
}
