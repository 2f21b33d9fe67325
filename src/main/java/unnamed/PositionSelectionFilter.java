package unnamed;

/**
 * Returns whether position i may be selected.
 */
public interface PositionSelectionFilter {
    boolean canSelectPosition(int i);
}
