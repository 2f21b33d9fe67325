package unnamed;

/**
 * Static utility methods pertaining to {@code Object} instances.
 */
public final class NullSafeEquals extends UtilityBase {

  /**
   * Determines whether two possibly-null objects are equal. Returns:
   *
   * <ul>
   * <li>{@code true} if {@code a} and {@code b} are both null.
   * <li>{@code true} if {@code a} and {@code b} are both non-null and they are
   *     equal according to {@link Object#equals(Object)}.
   * <li>{@code false} in all other situations.
   * </ul>
   *
   * @param a an object
   * @param b another object
   * @return whether the objects are equal
   */
  public static boolean equal(Object a, Object b) {
    // a == b covers both-null and same-instance. equals is called only when a is non-null, so b
    // may be null.
    return a == b || (a != null && a.equals(b));
  }

}
