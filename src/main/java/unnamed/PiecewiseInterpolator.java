/*
 * Interpolator that maps input in [0,1] linearly between evenly spaced sample values, clamping
 * inputs outside that range to 0 or 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class PiecewiseInterpolator implements Interpolator {

  public final float[] values;
  public final float step;

  public PiecewiseInterpolator(float[] values) {
    this.values = values;
    this.step = 1.0f / (values.length - 1);
  }

  @Override
  public float getInterpolation(float input) {
    if (input >= 1.0f) {
      return 1.0f;
    }
    if (input <= 0.0f) {
      return 0.0f;
    }

    // With 5 values, input 0.6 gives i=2 and alpha=(0.6-0.5)/0.25=0.4; min keeps i at most
    // length-2 so i+1 stays in range.
    int i = Math.min((int) (input * (values.length - 1)), values.length - 2);
    float alpha = (input - i * step) / step;
    return values[i] + alpha * (values[i + 1] - values[i]);
  }
}
