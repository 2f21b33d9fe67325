/*
 * On/off switch that reports active only for position 0, and only while enabled and when a
 * CacheFeature was found at construction.
 */
package unnamed;

public class SwitchableFilter {

    public boolean enabled = false;

    public final boolean hasFeature;

    public SwitchableFilter(FeatureRegistry featureRegistry) {
        // Looked up once, so a feature registered later does not change this.
        hasFeature = featureRegistry.find(CacheFeature.class) != null;
    }

    public void disable() {
        enabled = false;
    }

    public void enable() {
        enabled = true;
    }

    public boolean isActiveAt(int position) {
        return enabled && position == 0 && hasFeature;
    }

}
