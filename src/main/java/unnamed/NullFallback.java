package unnamed;

import java.util.Objects;

public final class NullFallback {

  /**
   * Returns {@code first} if it is non-null; otherwise returns {@code second} if it is non-null;
   * otherwise throws a {@link NullPointerException}.
   *
   * @param first the first-choice value, to be returned if this is non-null
   * @param second the second-choice value, to be returned if the first is null
   * @return {@code first} if it is non-null; {@code second} if {@code first} is null
   * @throws NullPointerException if both {@code first} and {@code second} are null
   */
  public static <T extends Object> T firstNonNull(T first, T second) {
      // If first is non-null it wins even when second is also non-null, and second is never
      // checked.
      if (first != null) {
          return first;
      }

      // Reached only when first is null.
      return Objects.requireNonNull(second, "Both parameters are null");
  }
}
