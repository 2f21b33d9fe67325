package unnamed;

/**
 * Marks a container view that counts as a tap target itself when no child under the touch does
 * (TapAwareGestureListener.findTouchTarget).
 */
public interface TapTargetLayout {
}
