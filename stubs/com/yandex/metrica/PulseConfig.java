// Stand-in for the analytics SDK (the maker's, not used): a small working replacement with the members this
// code calls. The histogram settings given at activation: prefix of the histogram names, channel, variations.
package com.yandex.metrica;

import android.content.Context;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PulseConfig {
    public final String histogramPrefix;
    public final int channelId;
    public final Map<String, String> variations;

    private PulseConfig(Builder builder) {
        histogramPrefix = builder.histogramPrefix;
        channelId = builder.channelId;
        variations = Collections.unmodifiableMap(new LinkedHashMap<>(builder.variations));
    }

    public static Builder newBuilder(Context context, String histogramPrefix) {
        return new Builder(histogramPrefix);
    }

    public static final class Builder {
        private final String histogramPrefix;
        private int channelId;
        private final Map<String, String> variations = new LinkedHashMap<>();

        private Builder(String histogramPrefix) {
            this.histogramPrefix = histogramPrefix;
        }

        public Builder withChannelId(int channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder addVariation(String experiment, String variationId) {
            variations.put(experiment, variationId);
            return this;
        }

        public PulseConfig build() {
            return new PulseConfig(this);
        }
    }
}
