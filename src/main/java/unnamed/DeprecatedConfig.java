/*
 * Deprecated BaseConfig subclass that adds nothing: its constructor passes all twelve arguments,
 * unchanged and in order, to BaseConfig.
 */
package unnamed;

import java.util.List;
import java.util.Map;

@Deprecated
public final class DeprecatedConfig extends BaseConfig {
    @Deprecated
    public DeprecatedConfig(String name, List<String> values, List<Feature> features, List<Rule> firstRules, List<Rule> secondRules, List<Rule> thirdRules, List<Rule> fourthRules,
                            MediaSample mediaSample, List<MediaSample> mediaSamples, boolean flag, Map<String, String> properties, List<ConfigExtra> configExtras) {
        super(name, values, features, firstRules, secondRules, thirdRules, fourthRules, mediaSample, mediaSamples, flag, properties, configExtras);
    }
}
