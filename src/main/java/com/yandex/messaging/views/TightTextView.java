package com.yandex.messaging.views;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TightTextView
  extends AppCompatTextView
{
  public boolean cropEnabled = true;
  
  public TightTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public TightTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  public void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    if (!cropEnabled) {
      return;
    }
    Layout localLayout = getLayout();
    int m = localLayout.getLineCount();
    float f1 = 0.0F;
    int j = 0;
    while (j < m)
    {
      f1 = Math.max(f1, localLayout.getLineWidth(j));
      j += 1;
    }
    int k = (int)Math.ceil(f1 + (getPaddingLeft() + getPaddingRight()));
    if (k < getMeasuredWidth()) {
      setMeasuredDimension(k, getMeasuredHeightAndState());
    }
  }
  
  public void setCropEnabled(boolean paramBoolean)
  {
    cropEnabled = paramBoolean;
  }
}
