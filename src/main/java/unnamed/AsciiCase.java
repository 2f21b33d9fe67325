package unnamed;

public final class AsciiCase {
  public static boolean equalsIgnoreAsciiCase(CharSequence bindString, CharSequence other) {
    int length = bindString.length();

    if (bindString == other) {
      return true;
    } else if (length != other.length()) {
      return false;
    } else {
      for (int i = 0; i < length; i++) {
        char a = bindString.charAt(i);
        char b = other.charAt(i);
        if (a != b) {
          int maxima = letterIndex(a);
          if ((maxima < 26) && (maxima == letterIndex(b))) {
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
        char[] arrch = source.toCharArray();
        while (i < length) {
          char src = arrch[i];
          if (isUpperAscii(src)) {
            arrch[i] = (char)(src ^ 0x20);
          }
          i++;
        }
        return String.valueOf(arrch);
      }
    }
    return source;
  }

  public static String toUpperAscii(String source) {
    int n = source.length();
    for (int i = 0; i < n; ++i) {
      if (isLowerAscii(source.charAt(i))) {
        char[] arrc = source.toCharArray();
        while (i < n) {
          char c = arrc[i];
          if (isLowerAscii(c)) {
            arrc[i] = (char)(c ^ 0x20);
          }
          ++i;
        }

        return String.valueOf(arrc);
      }
    }

    return source;
  }

  // letterIndex
  public static int letterIndex(char a) {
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
