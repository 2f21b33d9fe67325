package unnamed;

/**
 * This produces nearly everything needed to generate a barcode using the codabar format.
 */
public final class CodabarWriter extends OneDimensionalWriter {

  public static final char[] startGuards = {'A', 'B', 'C', 'D'};
  public static final char[] altStartGuards = {'T', 'N', '*', 'E'};
  public static final char[] delimiters = {'/', ':', '+', '.'};
  public static final char guardChar = startGuards[0];

  @Override
  public boolean[] encode(String contents) {
    // For example, "1" becomes "A1A".
    if (contents.length() < 2) {
      // Can't have a start/end guard, so tentatively add default guards
      contents = guardChar + contents + guardChar;
    } else {
      // Verify input and calculate decoded length.
      char startchar = Character.toUpperCase(contents.charAt(0));
      char endchar = Character.toUpperCase(contents.charAt(contents.length() - 1));
      boolean startsNormal = CodabarUtils.contains(startGuards, startchar);
      boolean endsNormal = CodabarUtils.contains(startGuards, endchar);
      boolean startsAlt = CodabarUtils.contains(altStartGuards, startchar);
      boolean endsAlt = CodabarUtils.contains(altStartGuards, endchar);
      // Start and end must come from the same guard set, and letters match in either case.
      if (startsNormal) {
        if (!endsNormal) {
          throw new IllegalArgumentException("Invalid start/end guards: " + contents);
        }
        // else already has valid start/end
      } else if (startsAlt) {
        if (!endsAlt) {
          throw new IllegalArgumentException("Invalid start/end guards: " + contents);
        }
        // else already has valid start/end
      } else {
        // Doesn't start with a guard
        if (endsNormal || endsAlt) {
          throw new IllegalArgumentException("Invalid start/end guards: " + contents);
        }
        // else doesn't end with guard either, so add a default
        contents = guardChar + contents + guardChar;
      }
    }

    // The start character and the end character are decoded to 10 length each.
    int resultLength = 20;
    // Digits, '-' and '$' take 9 modules and delimiters take 10, so "A1/A" gives 20 + 9 + 10 + 3
    // gaps = 42. A letter in the middle throws, since only the ends may be guards.
    for (int i = 1; i < contents.length() - 1; i++) {
      if (Character.isDigit(contents.charAt(i)) || contents.charAt(i) == '-'
          || contents.charAt(i) == '$') {
        resultLength += 9;
      } else if (CodabarUtils.contains(delimiters, contents.charAt(i))) {
        resultLength += 10;
      } else {
        throw new IllegalArgumentException("Cannot encode : '" + contents.charAt(i) + '\'');
      }
    }
    // A blank is placed between each character.
    resultLength += contents.length() - 1;

    boolean[] result = new boolean[resultLength];
    int position = 0;
    for (int index = 0; index < contents.length(); index++) {
      char c = Character.toUpperCase(contents.charAt(index));
      if (index == 0 || index == contents.length() - 1) {
        // The start/end chars are not in CodabarUtils.ALPHABET.
        switch (c) {
          case 'T':
            // Alternate guards T, N, * and E encode like A, B, C and D.
            c = 'A';
            break;
          case 'N':
            c = 'B';
            break;
          case '*':
            c = 'C';
            break;
          case 'E':
            c = 'D';
            break;
        }
      }
      int code = 0;
      for (int i = 0; i < CodabarUtils.ALPHABET.length; i++) {
        // Found any, because I checked above.
        if (c == CodabarUtils.ALPHABET[i]) {
          code = CodabarUtils.CHARACTER_ENCODINGS[i];
          break;
        }
      }
      // Elements alternate between bar (true) and space, starting with a bar.
      boolean color = true;
      int counter = 0;
      int bit = 0;
      while (bit < 7) { // A character consists of 7 digit.
        result[position] = color;
        position++;
        // Bits are read from bit 6 down. A 1 makes the element wide (two modules) and a 0 makes it
        // narrow (one). Seven elements with two wide ones give 9 modules and with three give 10,
        // matching the length count.
        if (((code >> (6 - bit)) & 1) == 0 || counter == 1) {
          color = !color; // Flip the color.
          bit++;
          counter = 0;
        } else {
          counter++;
        }
      }
      // A one-module space separates characters; none follows the last.
      if (index < contents.length() - 1) {
        result[position] = false;
        position++;
      }
    }
    return result;
  }

}
