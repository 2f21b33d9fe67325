package unnamed;

import android.content.Context;
import android.graphics.Color;

/** Provides color overlays based on elevation. */
public class uy3 {
  /**
   * Alpha for the accent color in b(); 5.1 rounds to 5.
   */
  public static final int f =
      (int) Math.round(5.1d); // 2% of 255 alpha, rounded to nearest integer

  public final boolean a;
  public final int b;
  public final int c;

  public final int d;

  public final float e;

  /**
   * Display density is kept so that a() can turn elevation into dp.
   */
  public uy3(Context context) {
    this(
        bg7.b(context, d6a.q, false),
        hg7.b(context, d6a.p, 0),
        hg7.b(context, d6a.o, 0),
        hg7.b(context, d6a.m, 0),
        context.getResources().getDisplayMetrics().density);
  }

  public uy3(
      boolean themeElevationOverlayEnabled,
      int elevationOverlayColor,
      int elevationOverlayAccentColor,
      int surfaceColor,
      float displayDensity) {
    this.a = themeElevationOverlayEnabled;
    this.b = elevationOverlayColor;
    this.c = elevationOverlayAccentColor;
    this.d = surfaceColor;
    this.e = displayDensity;
  }

  /** Returns the background color blended with the overlay color based on an elevation level. */
  public int b(int backgroundColor, float elevation) {
    float overlayAlphaFraction = a(elevation);
    int backgroundAlpha = Color.alpha(backgroundColor);
    int compositeColor =
        hg7.h(
            d62.j(backgroundColor, 255), b, overlayAlphaFraction);
    // The accent is applied only when some overlay is drawn and an accent color is set;
    // Color.TRANSPARENT (0) means no accent.
    if (overlayAlphaFraction > 0.0f && c != Color.TRANSPARENT) {
      // Composite the overlay accent color atop the background after overlaying the overlay color.
      compositeColor =
          hg7.g(
              compositeColor, d62.j(c, f));
    }
    return d62.j(compositeColor, backgroundAlpha);
  }

  /**
   * If overlays are enabled and the provided backgroundColor is the theme surface color, composite
   * the elevation overlay on top of the background color and return it. Otherwise, return the
   * original background color.
   */
  public int c(int backgroundColor, float elevation) {
    // Only a color matching the theme surface color gets an overlay, and only while overlays are
    // enabled.
    if (a && e(backgroundColor)) {
      return b(backgroundColor, elevation);
    }

    return backgroundColor;
  }

  public boolean d() {
    return a;
  }

  /**
   * Returns overlay alpha as a fraction. Zero or negative density or elevation gives 0.
   */
  public float a(float elevation) {
    if (e <= 0 || elevation <= 0) {
      return 0;
    }

    float dp = elevation / e;

    // For example, 8 px at density 2 is 4 dp: 4.5 * ln(5) + 2 ≈ 9.24 percent, so 0.0924. The
    // result is capped at 1.
    float alphaPercent = 4.5f * (float) Math.log1p(dp) + 2;
    return Math.min(alphaPercent / 100, 1f);
  }

  public final boolean e(int color) {
    return d62.j(color, 255) == d;
  }
}
