package unnamed;

/**
 * Formats a time value as a String.
 */
public interface TimeFormatter extends BaseFormatter {
  /**
   * Prints the given time as String.
   *
   * @param time the time to convert
   * @return human-readable time presentation.
   */
  String formatTime(long time);
}
