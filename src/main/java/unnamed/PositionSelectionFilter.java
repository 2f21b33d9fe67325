package unnamed;

/**
 * Returns whether the position may be selected.
 */
public interface PositionSelectionFilter {
    boolean canSelectPosition(int position);
}
