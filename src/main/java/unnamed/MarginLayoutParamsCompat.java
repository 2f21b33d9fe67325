/*
 * Reads and writes start and end margins of MarginLayoutParams across Android versions. From API
 * 17 (JELLY_BEAN_MR1) calls go through Api17Impl to the platform's relative-margin methods, which
 * respect layout direction. On older versions start maps to leftMargin and end to rightMargin,
 * which matches left-to-right layout only. Api17Impl keeps the API 17 calls in a separate class so
 * older devices never touch them.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

public final class MarginLayoutParamsCompat {
  public static int getMarginEnd(ViewGroup.MarginLayoutParams params) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return Api17Impl.getMarginEnd(params);
    }
    // Pre-17 fallback treats end as right, so a right-to-left layout gets the physical right
    // margin.
    return params.rightMargin;
  }

  public static int getMarginStart(ViewGroup.MarginLayoutParams params) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return Api17Impl.getMarginStart(params);
    }
    return params.leftMargin;
  }

  public static void setMarginEnd(ViewGroup.MarginLayoutParams params, int marginEnd) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      Api17Impl.setMarginEnd(params, marginEnd);
    } else {
      // Writing rightMargin here means a later getMarginEnd on the same old device returns this
      // value.
      params.rightMargin = marginEnd;
    }
  }

  public static void setMarginStart(ViewGroup.MarginLayoutParams params, int marginStart) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      Api17Impl.setMarginStart(params, marginStart);
    } else {
      params.leftMargin = marginStart;
    }
  }

  /**
   * Its layout-direction helpers are not called by the outer class; only the margin getters and
   * setters are.
   */
  public static class Api17Impl {

    public static int getLayoutDirection(ViewGroup.MarginLayoutParams params) {
      return params.getLayoutDirection();
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams params) {
      return params.getMarginEnd();
    }

    public static int getMarginStart(ViewGroup.MarginLayoutParams params) {
      return params.getMarginStart();
    }

    public static boolean isMarginRelative(ViewGroup.MarginLayoutParams params) {
      return params.isMarginRelative();
    }

    public static void resolveLayoutDirection(ViewGroup.MarginLayoutParams params, int layoutDirection) {
      params.resolveLayoutDirection(layoutDirection);
    }

    public static void setLayoutDirection(ViewGroup.MarginLayoutParams params, int layoutDirection) {
      params.setLayoutDirection(layoutDirection);
    }

    public static void setMarginEnd(ViewGroup.MarginLayoutParams params, int marginEnd) {
      params.setMarginEnd(marginEnd);
    }

    public static void setMarginStart(ViewGroup.MarginLayoutParams params, int marginStart) {
      params.setMarginStart(marginStart);
    }
  }
}
