package unnamed;

/**
 * Common supertype of the formatters (TimeFormatter); it declares no members.
 */
public interface BaseFormatter {
}
