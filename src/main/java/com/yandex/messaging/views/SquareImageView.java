/*
 * Image view measured as a square: the width constraint is passed as both measure specs, so both
 * dimensions are measured against the same limit.
 */
package com.yandex.messaging.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public final class SquareImageView
  extends AppCompatImageView
{
  public SquareImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
