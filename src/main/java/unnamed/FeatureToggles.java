/*
 * Reports whether a feature is enabled and whether it is locked.
 */
package unnamed;

public interface FeatureToggles {
    boolean isEnabled();

    boolean isLocked();
}
