/*
 * ASCII-only case helpers: a case-insensitive comparison and lower/upper conversions that change
 * only A–Z and a–z and leave every other character, non-ASCII letters included, as it is.
 */
package unnamed;

public final class AsciiCase {
  public static boolean equalsIgnoreAsciiCase(CharSequence text, CharSequence other) {
    int length = text.length();

    // The length is read before the identity check, so a null text throws even when other is the
    // same null.
    if (text == other) {
      return true;
    } else if (length != other.length()) {
      return false;
    } else {
      for (int i = 0; i < length; i++) {
        char a = text.charAt(i);
        char b = other.charAt(i);
        if (a != b) {
          int letter = letterIndex(a);
          // letterIndex folds case, so 'A' and 'a' both give 0 and match, while '[' and '{' both
          // give 26 and are rejected.
          if ((letter < 26) && (letter == letterIndex(b))) {
            // same ASCII letter, differing only in case
          } else {
            return false;
          }
        }
      }
      return true;
    }
  }

  public static String toLowerAscii(String source) {
    int length = source.length();
    for (int i = 0; i < length; i++) {
      if (isUpperAscii(source.charAt(i))) {
        // The array copy is made only at the first uppercase character; a string with none is
        // returned as the same instance.
        char[] chars = source.toCharArray();
        while (i < length) {
          char src = chars[i];
          if (isUpperAscii(src)) {
            // Flipping bit 0x20 turns 'A' (65) into 'a' (97).
            chars[i] = (char)(src ^ 0x20);
          }
          i++;
        }
        return String.valueOf(chars);
      }
    }
    return source;
  }

  public static String toUpperAscii(String source) {
    int n = source.length();
    for (int i = 0; i < n; ++i) {
      if (isLowerAscii(source.charAt(i))) {
        char[] chars = source.toCharArray();
        while (i < n) {
          char c = chars[i];
          if (isLowerAscii(c)) {
            chars[i] = (char)(c ^ 0x20);
          }
          ++i;
        }

        return String.valueOf(chars);
      }
    }

    return source;
  }

  // letterIndex
  public static int letterIndex(char a) {
    // The char cast wraps negative differences to large values, e.g. '0' gives (48|32)-97 = -49,
    // which becomes 65487, so a single check against 26 rejects every non-letter.
    return (char)((a | 0x20) - 97);
  }

  // a-z
  public static boolean isLowerAscii(char a) {
    return a >= 97 && a <= 122;
  }

  // A-Z
  public static boolean isUpperAscii(char a) {
    return a >= 65 && a <= 90;
  }
}
