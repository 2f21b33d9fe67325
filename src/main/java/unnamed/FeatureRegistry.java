package unnamed;

/**
 * Looks up a registered feature by its class; null when none of that class is registered.
 */
public interface FeatureRegistry {
    <T> T find(Class<T> featureClass);
}
