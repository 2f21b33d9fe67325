/*
 * An immutable value of a row, a column, a padding and a scale factor that can be rebuilt from a
 * Bundle through BUNDLER or fromBundle. The two-argument constructor fills in padding 0 and scale
 * 1.0, and fromBundle uses the same defaults for absent keys, so a bundle holding only row and
 * column gives the same value as that constructor.
 */
package unnamed;

import android.os.Bundle;

public final class ScaledViewport implements Bundler {

  public final int row;
  public final int column;
  public final float scaleFactor;
  public final int padding;

  public ScaledViewport(int row, int column) {
    this(row, column, /* padding= */ 0, /* scaleFactor= */ 1.0f);
  }

  public ScaledViewport(int row, int column, int padding, float scaleFactor) {
    this.row = row;
    this.column = column;
    this.padding = padding;
    this.scaleFactor = scaleFactor;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof ScaledViewport) {
      ScaledViewport other = (ScaledViewport) obj;
      return this.row == other.row
          && this.column == other.column
          && this.padding == other.padding
          && this.scaleFactor == other.scaleFactor;
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = 7;
    result = 31 * result + row;
    result = 31 * result + column;
    result = 31 * result + padding;
    result = 31 * result + Float.floatToRawIntBits(scaleFactor);
    return result;
  }

  public static final ScaledViewport ZERO = new ScaledViewport(0,0);
  public static final String FIELD_ROW = NullSafe.toKey(0);
  public static final String FIELD_COLUMN = NullSafe.toKey(1);
  public static final String FIELD_PADDING = NullSafe.toKey(2);
  public static final String FIELD_SCALE = NullSafe.toKey(3);

  /**
   * Delegates to fromBundle, so both entry points share one set of defaults.
   */
  public static final Bundler.BundleFactory<ScaledViewport> BUNDLER = bundle -> fromBundle(bundle);

  /**
   * Reads only the FIELD_ keys, so the bundle must have been filled under those same keys. An
   * empty bundle gives row 0, column 0, padding 0 and scale 1.0, which equals ZERO.
   */
  public static ScaledViewport fromBundle(Bundle bundle) {
    int row = bundle.getInt(FIELD_ROW, /* defaultValue= */ 0);
    int column = bundle.getInt(FIELD_COLUMN, /* defaultValue= */ 0);
    int padding = bundle.getInt(FIELD_PADDING, /* defaultValue= */ 0);
    float scaleFactor = bundle.getFloat(FIELD_SCALE, /* defaultValue= */ 1.0f);
    return new ScaledViewport(row, column, padding, scaleFactor);
  }
}
