/*
 * Mutable width-by-height pair with value equality, printed as e.g. 3x4.
 */
package unnamed;

public final class GridSize {
  public int width;
  public int height;

  public int getHeight() {
    return this.height;
  }

  public int getWidth() {
    return this.width;
  }

  public boolean equals(Object o) {
    if (!(o instanceof GridSize)) {
      return false;
    } else {
      GridSize otherGS = (GridSize)o;
      return this.width == otherGS.width && this.height == otherGS.height;
    }
  }

  public int hashCode() {
    // Example: 2x5 hashes to 2*32713+5 = 65431; large widths wrap around in int arithmetic.
    return this.width * 32713 + this.height;
  }

  public String toString() {
    return this.width + "x" + this.height;
  }
}
