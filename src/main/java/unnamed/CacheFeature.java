package unnamed;

/**
 * The caching feature, whose presence in a FeatureRegistry SwitchableFilter checks.
 */
public class CacheFeature {
}
