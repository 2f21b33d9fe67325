package unnamed;

/** Number parsing helpers for strings. */
public class StringNumbers extends StringConversions {

  /**
   * @return the {@code double} value represented by {@code string}, or {@code null} if {@code
   *     string} is not a valid floating point number
   */
  public static final Double parseDoubleOrNull(String string) {
      try {
          // The pattern screens the input first, and the catch still maps any remaining parse
          // failure to null.
          return (!FloatPattern.REGEX.matches(string))
                  ? null
                  : Double.parseDouble(string);
      }
      catch (NumberFormatException e) {
          return null;
      }
  }
}
